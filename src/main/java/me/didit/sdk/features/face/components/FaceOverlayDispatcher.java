package me.didit.sdk.features.face.components;

import unnamed.a81;
import unnamed.f51;
import unnamed.ow2;

public final class FaceOverlayDispatcher implements f51 {
    public final int kind;

    public FaceOverlayDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return FaceFrameOverlayKt$FaceFrameOverlay$1.requestLayoutNodeFocus((a81) obj);
            default:
                return FaceFrameOverlayKt$FaceFrameOverlay$1.noopSemantics((ow2) obj);
        }
    }
}
