/*
 * A single Function1 that picks one of two overlay helpers by kind. Kind 0 passes
 * LayoutCoordinates to reportControlsTop along with the captured Function1. Any other kind treats
 * the captured value as a String for shutterSemantics.
 */
package me.didit.sdk.features.face.components;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.jvm.functions.Function1;

public final class FaceOverlayBoundDispatcher implements Function1 {
    public final int kind;
    public final Object captured;

    public FaceOverlayBoundDispatcher(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return FaceFrameOverlayKt$FaceFrameOverlay$1.reportControlsTop((Function1) this.captured, (LayoutCoordinates) obj);
            default:
                return FaceFrameOverlayKt$FaceFrameOverlay$1.shutterSemantics((String) this.captured, (SemanticsPropertyReceiver) obj);
        }
    }
}
