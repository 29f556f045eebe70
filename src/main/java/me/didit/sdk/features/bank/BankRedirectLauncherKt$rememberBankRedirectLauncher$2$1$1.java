package me.didit.sdk.features.bank;

import kotlin.Unit;

import unnamed.Function1;
import unnamed.r51;

/**
 * Bound reference to BankCoordinator.didDismissBrowser. The receiver is the coordinator given at
 * construction.
 */
final class BankRedirectLauncherKt$rememberBankRedirectLauncher$2$1$1 extends r51 implements Function1 {
    public BankRedirectLauncherKt$rememberBankRedirectLauncher$2$1$1(Object receiver) {
        super(1, 0, BankCoordinator.class, receiver, "didDismissBrowser", "didDismissBrowser(Ljava/lang/String;)V");
    }

    @Override
    public Object invoke(Object obj) {
        invoke((String) obj);
        return Unit.INSTANCE;
    }

    /**
     * A null generation throws before the coordinator is reached.
     */
    public final void invoke(String generation) {
        generation.getClass();
        ((BankCoordinator) this.receiver).didDismissBrowser(generation);
    }
}
