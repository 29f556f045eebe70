/*
 * A no-argument Callback2 selected by index with no captured state: index 0 calls noOpPlaceholder,
 * any other value calls noOpAction, and the callee's result is returned.
 */
package me.didit.sdk.ui;

import unnamed.Callback2;

public final class StepNoArgAction implements Callback2 {
    public final int index;

    public StepNoArgAction(int i) {
        this.index = i;
    }

    @Override // unnamed.Callback2
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.noOpPlaceholder();
            default:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.noOpAction();
        }
    }
}
