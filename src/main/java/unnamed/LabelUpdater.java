package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import me.didit.sdk.ui.components.VfBlocksKt;

/** Restart block of VfLabel (kind 4): runs it again with the resolved modifier and the caller's original flags. */
public final class LabelUpdater implements kotlin.jvm.functions.Function2<Composer, Integer, Unit> {
    private final String text;
    private final Modifier modifier;
    private final int changed;
    private final int defaults;
    private final int kind;

    public LabelUpdater(String text, Modifier modifier, int changed, int defaults, int kind) {
        this.text = text;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return VfBlocksKt.restartVfLabel(text, modifier, changed, defaults, composer, force);
    }
}
