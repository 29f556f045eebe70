package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

/** graphicsLayer blocks reading one animated state, told apart by kind (0: zoom snapshot scale and fade). */
public final class SnapshotScaleBlock implements Function1 {
    private final State<?> state;
    private final int kind;

    public SnapshotScaleBlock(State<?> state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object layerScope) {
        switch (kind) {
            case 0:
                return me.didit.sdk.features.document.camera.CameraZoomControlKt.applySnapshotScaleLayer(state, (GraphicsLayerScope) layerScope);
            default:
                throw new IllegalStateException("SnapshotScaleBlock kind " + kind);
        }
    }
}
