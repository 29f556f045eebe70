package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

/** Merged semantics lambdas of compiled output, told apart by kind (3: zoom pill content description). */
public final class SemanticsBlock implements Function1 {
    private final String text;
    private final int kind;

    public SemanticsBlock(String text, int kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object receiver) {
        switch (kind) {
            case 3:
                return me.didit.sdk.features.document.camera.CameraZoomControlKt.applyContentDescription(text, (SemanticsPropertyReceiver) receiver);
            default:
                throw new IllegalStateException("SemanticsBlock kind " + kind);
        }
    }
}
