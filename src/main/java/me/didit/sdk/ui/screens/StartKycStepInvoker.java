/*
 * Defers one of two StartKYCScreen actions behind a no-argument function. When invoked, it chooses
 * by the stored branch number and passes the stored target to the chosen action.
 */
package me.didit.sdk.ui.screens;

import unnamed.bz1;
import unnamed.Function0;

public final class StartKycStepInvoker implements Function0 {
    public final int branch;
    public final bz1 target;

    public StartKycStepInvoker(bz1 bz, int i) {
        this.branch = i;
        this.target = bz;
    }

    // branch picks which StartKYCScreen action runs for the target.
    @Override
    public final Object invoke() {
        int i = this.branch;
        bz1 sceneTarget = this.target;
        switch (i) {
            case 0:
                return StartKYCScreenKt$StartKYCScreen$2$3.openDataSheet(sceneTarget);
            default:
                // Every branch value other than 0, including negative values, opens the sandbox
                // picker.
                return StartKYCScreenKt$StartKYCScreen$2$4.openSandboxPicker(sceneTarget);
        }
    }
}
