package unnamed;

import android.content.Context;

import me.didit.sdk.features.bank.BankCoordinator;
import me.didit.sdk.features.bank.BankRedirectLauncher;
import me.didit.sdk.features.bank.BankRedirectLauncherKt;

/**
 * The compiled output's three-capture lambdas, told apart by [id]. 1: opens a bank's approval URL
 * in a Custom Tab (answers whether it opened).
 */
public final class TripleCaptureLambda implements kotlin.jvm.functions.Function1 {
    private final Object first;
    private final Object second;
    private final Object third;
    private final int id;

    public TripleCaptureLambda(Object first, Object second, Object third, int id) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.id = id;
    }

    @Override
    public Object invoke(Object argument) {
        switch (id) {
            case 1:
                return BankRedirectLauncherKt.launchBankRedirect((Context) first, (BankCoordinator) second, (BankRedirectLauncher) third, (String) argument);
            default:
                throw new IllegalStateException("TripleCaptureLambda " + id);
        }
    }
}
