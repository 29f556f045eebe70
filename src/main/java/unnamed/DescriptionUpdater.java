package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.Unit;
import me.didit.sdk.ui.components.VfBlocksKt;

/**
 * Restart block of VfDescription: kind 1 = the AnnotatedString form, kind 2 = the String form;
 * runs it again with the resolved textAlign and the caller's original flags.
 */
public final class DescriptionUpdater implements kotlin.jvm.functions.Function2<Composer, Integer, Unit> {
    private final int textAlign;
    private final int changed;
    private final Object description;
    private final int defaults;
    private final int kind;

    public DescriptionUpdater(int textAlign, int changed, Object description, int defaults, int kind) {
        this.textAlign = textAlign;
        this.changed = changed;
        this.description = description;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        if (kind == 1) {
            return VfBlocksKt.restartVfDescriptionAnnotated((AnnotatedString) description, textAlign, changed, defaults,
                    composer, force);
        }
        return VfBlocksKt.restartVfDescription((String) description, textAlign, changed, defaults, composer, force);
    }
}
