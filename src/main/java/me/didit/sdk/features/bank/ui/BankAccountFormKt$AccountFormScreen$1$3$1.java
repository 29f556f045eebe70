/*
 * Binds the form's sign-in link to BankActions.goToPicker as a zero-argument callback: invoke
 * calls invokeTarget, which calls goToPicker on the stored receiver and returns Unit.
 */
package me.didit.sdk.features.bank.ui;

import kotlin.Unit;
import unnamed.Callback2;

import kotlin.jvm.internal.FunctionReferenceImpl;

final class BankAccountFormKt$AccountFormScreen$1$3$1 extends FunctionReferenceImpl implements Callback2 {
    public BankAccountFormKt$AccountFormScreen$1$3$1(Object obj) {
        super(0, obj, BankActions.class, "goToPicker", "goToPicker()V", 0);
    }

    public final void invokeTarget() {
        ((BankActions) this.receiver).goToPicker();
    }

    @Override
    public Object invoke() {
        invokeTarget();
        return Unit.INSTANCE;
    }
}
