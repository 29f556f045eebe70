/*
 * Adapts BankCoordinator.didDismissBrowser to a one-argument Kotlin function, so it can be passed
 * to BankRedirectLauncher.launch as the dismissal callback. The stored receiver is the coordinator
 * that each call is forwarded to.
 */
package me.didit.sdk.features.bank;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class BankRedirectLauncherKt$rememberBankRedirectLauncher$2$1$1 extends FunctionReferenceImpl implements Function1 {
    public BankRedirectLauncherKt$rememberBankRedirectLauncher$2$1$1(Object receiver) {
        super(1, receiver, BankCoordinator.class, "didDismissBrowser", "didDismissBrowser(Ljava/lang/String;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((String) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(String generation) {
        // A null generation throws here, before the coordinator is reached.
        generation.getClass();
        ((BankCoordinator) this.receiver).didDismissBrowser(generation);
    }
}
