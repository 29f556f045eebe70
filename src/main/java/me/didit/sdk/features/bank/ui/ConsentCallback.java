/*
 * Adapts a one-argument callback to one of two bank form handlers, chosen by the kind fixed at
 * construction. The stored Callback2 is forwarded together with the argument, cast to the type
 * that handler expects.
 */
package me.didit.sdk.features.bank.ui;

import unnamed.Callback2;
import unnamed.Function1;
import unnamed.SubmitEvent;

public final class ConsentCallback implements Function1 {
    public ConsentCallback(Callback2 accepted, int kind) {
        this.kind = kind;
        this.accepted = accepted;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kind 0 needs a SubmitEvent argument. Any other kind needs a Boolean, so a mismatched
        // argument throws ClassCastException and a null one fails when unboxed.
        switch (this.kind) {
            case 0:
                return BankAccountFormKt$AccountFormScreen$1.invokeSubmitCallback(this.accepted, (SubmitEvent) arg);
            default:
                boolean booleanValue = (Boolean) arg;
                return BankCredentialFormKt$CredentialInput$3.invokeToggleAction(this.accepted, booleanValue);
        }
    }

    public final int kind;
    public final Callback2 accepted;
}
