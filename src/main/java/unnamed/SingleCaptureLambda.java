package unnamed;

import androidx.compose.runtime.DisposableEffectScope;

import me.didit.sdk.features.bank.BankRedirectLauncher;
import me.didit.sdk.features.bank.BankRedirectLauncherKt;

/**
 * The compiled output's one-capture lambdas, told apart by [id]. 5: the bank redirect launcher's
 * dispose effect (closes the launcher when it leaves composition).
 */
public final class SingleCaptureLambda implements kotlin.jvm.functions.Function1 {
    private final int id;
    private final Object captured;

    public SingleCaptureLambda(int id, Object captured) {
        this.id = id;
        this.captured = captured;
    }

    @Override
    public Object invoke(Object argument) {
        switch (id) {
            case 5:
                return BankRedirectLauncherKt.launcherDisposable((BankRedirectLauncher) captured, (DisposableEffectScope) argument);
            default:
                throw new IllegalStateException("SingleCaptureLambda " + id);
        }
    }
}
