package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

/** graphicsLayer block of the zoom pill: visibility fade times the disabled dimming. */
public final class ThumbLayerBlock implements Function1 {
    private final float alpha;
    private final State<?> pillAlpha;

    public ThumbLayerBlock(float alpha, State<?> pillAlpha) {
        this.alpha = alpha;
        this.pillAlpha = pillAlpha;
    }

    @Override
    public Object invoke(Object layerScope) {
        return me.didit.sdk.features.document.camera.CameraZoomControlKt.applyAlphaLayer(alpha, pillAlpha, (GraphicsLayerScope) layerScope);
    }
}
