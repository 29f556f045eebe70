/*
 * Binds a ScopeRef and forwards a single result argument to a step-view handler. Kind 0 treats the
 * argument as a SessionCurrentStep for the completion handler; any other kind treats it as a
 * NextStepResponse for the response handler.
 */
package me.didit.sdk.features.bank.ui;

import me.didit.sdk.models.NextStepResponse;
import me.didit.sdk.models.session.SessionCurrentStep;

import unnamed.Function1;
import unnamed.ScopeRef;

public final class StepResultCallback implements Function1 {
    public StepResultCallback(ScopeRef coordinator, int kind) {
        this.kind = kind;
        this.coordinator = coordinator;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.kind;
        ScopeRef coordinator = this.coordinator;
        // The argument is cast per branch, so handing a step to a nonzero-kind instance throws
        // ClassCastException.
        switch (i) {
            case 0:
                return BankStepViewKt$BankStepView$1$1.onCompleteHandler(coordinator, (SessionCurrentStep) arg);
            default:
                return BankStepViewKt$BankStepView$1$1.onResponseHandler(coordinator, (NextStepResponse) arg);
        }
    }

    public final int kind;
    public final ScopeRef coordinator;
}
