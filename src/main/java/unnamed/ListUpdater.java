package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import me.didit.sdk.ui.components.VfBlocksKt;

/** Restart block of VfList: runs it again with the resolved modifier and plain flag and the caller's original flags. */
public final class ListUpdater implements kotlin.jvm.functions.Function2<Composer, Integer, Unit> {
    private final Modifier modifier;
    private final boolean plain;
    private final kotlin.jvm.functions.Function1 content;
    private final int changed;
    private final int defaults;

    public ListUpdater(Modifier modifier, boolean plain, kotlin.jvm.functions.Function1 content, int changed,
            int defaults) {
        this.modifier = modifier;
        this.plain = plain;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return VfBlocksKt.restartVfList(modifier, plain, content, changed, defaults, composer, force);
    }
}
