package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import me.didit.sdk.ui.components.FlowMarkTone;
import me.didit.sdk.ui.components.VfBlocksKt;

/** Restart block of VfMark: runs it again with the resolved sizes and the caller's original flags. */
public final class FlowMarkUpdater implements kotlin.jvm.functions.Function2<Composer, Integer, Unit> {
    private final int icon;
    private final FlowMarkTone tone;
    private final float size;
    private final float iconSize;
    private final int changed;
    private final int defaults;

    public FlowMarkUpdater(int icon, FlowMarkTone tone, float size, float iconSize, int changed, int defaults) {
        this.icon = icon;
        this.tone = tone;
        this.size = size;
        this.iconSize = iconSize;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return VfBlocksKt.restartVfMark(icon, tone, size, iconSize, changed, defaults, composer, force);
    }
}
