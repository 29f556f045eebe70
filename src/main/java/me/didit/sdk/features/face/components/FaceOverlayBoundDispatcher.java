package me.didit.sdk.features.face.components;

import unnamed.f51;
import unnamed.ow2;
import unnamed.tk1;

public final class FaceOverlayBoundDispatcher implements f51 {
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
                return FaceFrameOverlayKt$FaceFrameOverlay$1.forwardTapOffset((f51) this.captured, (tk1) obj);
            default:
                return FaceFrameOverlayKt$FaceFrameOverlay$1.applyDescription((String) this.captured, (ow2) obj);
        }
    }
}
