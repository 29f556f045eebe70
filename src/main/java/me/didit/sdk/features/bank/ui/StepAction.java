/*
 * Binds a ScopeRef so that a no-argument invoke forwards it to one of two step-view handlers: the
 * unsupported handler for kind 0, the error handler otherwise.
 */
package me.didit.sdk.features.bank.ui;

import unnamed.Callback2;
import unnamed.ScopeRef;

public final class StepAction implements Callback2 {
    public StepAction(ScopeRef coordinator, int kind) {
        this.kind = kind;
        this.coordinator = coordinator;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        ScopeRef coordinator = this.coordinator;
        switch (i) {
            case 0:
                return BankStepViewKt$BankStepView$1$1.onUnsupportedHandler(coordinator);
            default:
                return BankStepViewKt$BankStepView$1$1.onErrorHandler(coordinator);
        }
    }

    /**
     * Only 0 is distinguished; every nonzero value selects the error handler.
     */
    public final int kind;
    public final ScopeRef coordinator;
}
