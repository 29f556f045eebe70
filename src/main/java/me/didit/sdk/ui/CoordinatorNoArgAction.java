/*
 * Binds a VerificationCoordinator to an index, so one class can serve as several distinct
 * no-argument Callback2 values. invoke passes the coordinator to the matching static method and
 * returns whatever that method returns. Both fields are final and the index is read on every call,
 * so an instance runs the same action each time.
 */
package me.didit.sdk.ui;

import me.didit.sdk.ui.flow.VerificationCoordinator;

import unnamed.Callback2;

// Runs the coordinator action selected by index.
public final class CoordinatorNoArgAction implements Callback2 {
    public final int index;
    public final VerificationCoordinator coordinator;

    public CoordinatorNoArgAction(VerificationCoordinator verificationCoordinator, int i) {
        this.index = i;
        this.coordinator = verificationCoordinator;
    }

    @Override // unnamed.Callback2
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.proceedFromResubmitInfo(this.coordinator);
            case 1:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.proceedFromStart(this.coordinator);
            case 2:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.showCouldNotLoadError(this.coordinator);
            case 3:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.finishWithSuccess(this.coordinator);
            case 4:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.retryFlow(this.coordinator);
            case 5:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.cancelFlow(this.coordinator);
            case 6:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.cancelFlowB(this.coordinator);
            case 7:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3.finishWithSuccessB(this.coordinator);
            // Indexes 0 through 7 each have their own case; 8 and every other value, negative ones
            // too, fall through to closeError on the nested $17$1 class.
            default:
                return VerificationFlowKt$VerificationFlow$7$1$1$1$3$17$1.closeError(this.coordinator);
        }
    }
}
