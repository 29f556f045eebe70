package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.Unit;
import me.didit.sdk.ui.components.FlowMarkTone;
import me.didit.sdk.ui.components.VfBlocksKt;

/**
 * Restart block of VfNote: kind 2 = the AnnotatedString form, kind 3 = the String form; runs it
 * again with the resolved arguments and the caller's original flags.
 */
public final class NoteUpdater implements kotlin.jvm.functions.Function2<Composer, Integer, Unit> {
    private final Object text;
    private final Modifier modifier;
    private final int icon;
    private final FlowMarkTone tone;
    private final kotlin.jvm.functions.Function3 content;
    private final int changed;
    private final int defaults;
    private final int kind;

    public NoteUpdater(Object text, Modifier modifier, int icon, FlowMarkTone tone,
            kotlin.jvm.functions.Function3 content, int changed, int defaults, int kind) {
        this.text = text;
        this.modifier = modifier;
        this.icon = icon;
        this.tone = tone;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        if (kind == 2) {
            return VfBlocksKt.restartVfNote((AnnotatedString) text, modifier, icon, tone, content, changed, defaults,
                    composer, force);
        }
        return VfBlocksKt.restartVfNoteText((String) text, modifier, icon, tone, content, changed, defaults, composer,
                force);
    }
}
