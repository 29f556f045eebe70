/*
 * A single Function1 that picks by kind. Kind 0 applies offscreenLayer to a GraphicsLayerScope.
 * Any other kind applies clearSemantics to a SemanticsPropertyReceiver.
 */
package me.didit.sdk.features.face.components;

import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.jvm.functions.Function1;

public final class FaceOverlayDispatcher implements Function1 {
    public final int kind;

    public FaceOverlayDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return FaceFrameOverlayKt$FaceFrameOverlay$1.offscreenLayer((GraphicsLayerScope) obj);
            default:
                return FaceFrameOverlayKt$FaceFrameOverlay$1.clearSemantics((SemanticsPropertyReceiver) obj);
        }
    }
}
