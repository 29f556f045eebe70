package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.compose.ui.graphics.drawscope.DrawScope;

/** Merged capture-free lambdas of compiled output, told apart by kind (26: zoom thumb shadows). */
public final class SimpleBlock implements Function1 {
    private final int kind;

    public SimpleBlock(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object receiver) {
        switch (kind) {
            case 26:
                return me.didit.sdk.features.document.camera.CameraZoomControlKt.drawThumbShadows((DrawScope) receiver);
            default:
                throw new IllegalStateException("SimpleBlock kind " + kind);
        }
    }
}
