package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import me.didit.sdk.ui.components.VerticalProgressBarKt;

/**
 * Draw block of the vertical progress rail: the [track], then the fill over [progress] of the
 * height as a gradient from [fill] (the rail's fill end) to [accent] (VerticalProgressBarKt.drawTrackAndFill).
 */
public final class ProgressRailDrawBlock implements Function1 {
    private final long track;
    private final long accent;
    private final float progress;
    private final long fill;

    public ProgressRailDrawBlock(long track, long accent, float progress, long fill) {
        this.track = track;
        this.accent = accent;
        this.progress = progress;
        this.fill = fill;
    }

    @Override
    public Object invoke(Object scope) {
        return VerticalProgressBarKt.drawTrackAndFill(track, progress, fill, accent, (DrawScope) scope);
    }
}
