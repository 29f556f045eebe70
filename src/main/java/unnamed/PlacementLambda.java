package unnamed;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import me.didit.sdk.ui.components.HowToLoopKt;

/**
 * Placement block of a layout modifier: places [placeable] centred horizontally in [layoutWidth]
 * when it is [childWidth] wide (HowToLoopKt.placeCentered).
 */
public final class PlacementLambda implements kotlin.jvm.functions.Function1<Placeable.PlacementScope, Unit> {
    private final int layoutWidth;
    private final int childWidth;
    private final Placeable placeable;

    public PlacementLambda(int layoutWidth, int childWidth, Placeable placeable) {
        this.layoutWidth = layoutWidth;
        this.childWidth = childWidth;
        this.placeable = placeable;
    }

    @Override
    public Unit invoke(Placeable.PlacementScope scope) {
        return HowToLoopKt.placeCentered(placeable, layoutWidth, childWidth, scope);
    }
}
