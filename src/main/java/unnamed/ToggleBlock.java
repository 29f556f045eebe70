package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

/** Merged lambdas over one boolean, told apart by kind (1: zoom button "selected" semantics). */
public final class ToggleBlock implements Function1 {
    private final int kind;
    private final boolean value;

    public ToggleBlock(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke(Object receiver) {
        switch (kind) {
            case 1:
                return me.didit.sdk.features.document.camera.CameraZoomControlKt.applyZoomButtonSemantics(value, (SemanticsPropertyReceiver) receiver);
            default:
                throw new IllegalStateException("ToggleBlock kind " + kind);
        }
    }
}
