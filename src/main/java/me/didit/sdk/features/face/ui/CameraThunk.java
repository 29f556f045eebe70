/*
 * Packs a no-argument callback over one captured state object; selector 0 calls showCameraSheet on
 * the enclosing screen class and any other value calls the same-named method on its nested $2
 * class, returning that method's result.
 */
package me.didit.sdk.features.face.ui;

import unnamed.bz1;
import kotlin.jvm.functions.Function0;

public final class CameraThunk implements Function0 {
    public final int selector;
    public final bz1 state;

    /**
     * Arguments come as state then selector, the reverse of the sibling callbacks that take the
     * selector first.
     */
    public CameraThunk(bz1 state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        bz1 state = this.state;
        switch (selector) {
            case 0:
                return PassiveFaceCaptureScreenKt$PassiveFaceCamera$21$4.showCameraSheet(state);
            default:
                return PassiveFaceCaptureScreenKt$PassiveFaceCamera$21$4$2.showCameraSheet(state);
        }
    }
}
