/*
 * Wraps a FlagState and a fixed index into a no-argument Callback2. Each invoke call forwards the
 * state to one static method of VerificationFlowKt$VerificationFlow$7$1$1$1$3 and returns that
 * method's result.
 */
package me.didit.sdk.ui;

import unnamed.Callback2;
import unnamed.FlagState;

// Runs the flag action selected by index on the held state.
public final class BoundaryNoArgAction implements Callback2 {
    public final int index;
    public final FlagState target;

    public BoundaryNoArgAction(FlagState flagState, int i) {
        this.index = i;
        this.target = flagState;
    }

    @Override // unnamed.Callback2
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.setFlagTrueOnStep(this.target);
            case 1:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.setFlagTrueOnLoad(this.target);
            // Any index other than 0 or 1, negative values included, reaches setFlagTrue.
            default:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.setFlagTrue(this.target);
        }
    }
}
