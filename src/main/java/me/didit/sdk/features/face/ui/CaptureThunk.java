/*
 * No-argument callback that dispatches on a selector: 0 treats the captured target as a
 * PassiveCaptureRunner.Photo and returns uprightOf for it, any other value treats it as a ScopeRef
 * and returns getCurrentUpload.
 */
package me.didit.sdk.features.face.ui;

import unnamed.ScopeRef;
import kotlin.jvm.functions.Function0;

public final class CaptureThunk implements Function0 {
    public final int selector;
    public final Object target;

    public CaptureThunk(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        // The target's type is not checked when stored; a mismatch shows up as a
        // ClassCastException on invoke.
        Object target = this.target;
        switch (selector) {
            case 0:
                return PassiveCaptureRunner$process$2.uprightOf((PassiveCaptureRunner.Photo) target);
            default:
                return PassiveFaceCaptureScreenKt$rememberTakenFrame$1$1.getCurrentUpload((ScopeRef) target);
        }
    }
}
