/*
 * Two-argument function that holds eight captured values and, each time it runs, passes them
 * together with its first argument to hf0.a, then returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

public final class ContentLambda extends mk1 implements Function2 {
    public final Function0 $addonContent;
    public final z50 $actions;
    public final yw1 $contentModifier;
    public final Function2 $copyright;
    public final gy2 $data;
    public final cf0 $gapContainerColor;
    public final uj0 $gapShadowElevation;
    public final z50 $ornamentContent;

    public ContentLambda(Function0 addonContent, z50 actions, yw1 contentModifier, Function2 copyright, gy2 data, cf0 gapContainerColor, uj0 gapShadowElevation, z50 ornamentContent, int changed) {
        // super receives 2, the same count of parameters that invoke takes.
        super(2);
        this.$addonContent = addonContent;
        this.$actions = actions;
        this.$contentModifier = contentModifier;
        this.$copyright = copyright;
        this.$data = data;
        this.$gapContainerColor = gapContainerColor;
        this.$gapShadowElevation = gapShadowElevation;
        this.$ornamentContent = ornamentContent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Its flag comes from updateChangedFlags; the constructor's changed argument is never stored.
        int h = RecomposeScopeImplKt.updateChangedFlags(100666423);
        // Arguments go in constructor order, then the first argument cast to w60, then the updated
        // flag; the call's result is dropped.
        hf0.a(this.$addonContent, this.$actions, this.$contentModifier, this.$copyright, this.$data, this.$gapContainerColor, this.$gapShadowElevation, this.$ornamentContent, (w60) obj, h);
        return Unit.INSTANCE;
    }
}
