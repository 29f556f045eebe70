/*
 * Wraps one untyped target and, on a no-argument invoke, hands it to one of three bank step
 * handlers: kind 0 passes a PickerRequest, kind 1 a BankCoordinator, and any other kind
 * BankActions.
 */
package me.didit.sdk.features.bank.ui;

import me.didit.sdk.features.bank.BankCoordinator;

import unnamed.Callback2;
import unnamed.PickerRequest;

public final class NoArgDispatch implements Callback2 {
    public NoArgDispatch(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                return BankStatementScreenKt$StatementScreen$2.launchStatementPicker((PickerRequest) target);
            case 1:
                return BankStepViewKt$BankStepView$1$1.startCoordinator((BankCoordinator) target);
            // Default covers every kind above 1, so the target must be a BankActions there.
            default:
                return BankStepViewKt$PickerScreen$2.openMicrodepositsFallback((BankActions) target);
        }
    }

    public final int kind;
    public final Object target;
}
