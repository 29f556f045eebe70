/*
 * Serves as one Kotlin one-argument function for two unrelated callbacks: selector 0 passes the
 * captured target and the Float argument to updateZoomLevel, and any other selector passes a
 * LoopingPlayer target and a Context argument to createPlayerView.
 */
package me.didit.sdk.features.face.ui;

import android.content.Context;

import unnamed.bz1;
import kotlin.jvm.functions.Function1;

public final class CameraFloatCallback implements Function1 {
    public final int selector;
    public final Object target;

    public CameraFloatCallback(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o) {
        int selector = this.selector;
        Object target = this.target;
        switch (selector) {
            case 0:
                // Both casts run only at call time, so a target or argument of the wrong type
                // fails only when invoked.
                return PassiveFaceCaptureScreenKt$PassiveFaceCamera$21$4.updateZoomLevel((bz1) target, (Float) o);
            default:
                return SelfieIntroVideoKt.createPlayerView((LoopingPlayer) target, (Context) o);
        }
    }
}
