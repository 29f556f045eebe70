package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import me.didit.sdk.ui.components.VfBlocksKt;

/** Restart block of VfSmall (kind 3): runs it again with the resolved modifier and colour and the caller's original flags. */
public final class SmallTextUpdater implements kotlin.jvm.functions.Function2<Composer, Integer, Unit> {
    private final String text;
    private final Modifier modifier;
    private final long color;
    private final int changed;
    private final int defaults;
    private final int kind;

    public SmallTextUpdater(String text, Modifier modifier, long color, int changed, int defaults, int kind) {
        this.text = text;
        this.modifier = modifier;
        this.color = color;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return VfBlocksKt.restartVfSmall(text, modifier, color, changed, defaults, composer, force);
    }
}
