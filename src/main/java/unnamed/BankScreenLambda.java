/*
 * Wraps one of two bank screen actions as a no-argument callback; invoke hands the captured
 * BankActions and bz1 value to the chosen screen function and returns its result.
 */
package unnamed;

import me.didit.sdk.features.bank.ui.BankActions;
import me.didit.sdk.features.bank.ui.BankFallbackScreensKt;
import me.didit.sdk.features.bank.ui.BankStatementScreenKt;

public final class BankScreenLambda implements Callback2 {
    public final int kind;
    public final BankActions actions;
    public final bz1 state;

    public BankScreenLambda(BankActions bankActions, bz1 bz1Var, int i) {
        this.kind = i;
        this.actions = bankActions;
        this.state = bz1Var;
    }

    @Override // unnamed.Callback2
    public final Object invoke() {
        int i = this.kind;
        bz1 bz1Var = this.state;
        BankActions bankActions = this.actions;
        switch (i) {
            case 0:
                // Kind 0 selects the microdeposit path; every other kind, not only 1, falls
                // through to uploading the picked statement.
                return BankFallbackScreensKt.sendMicrodeposits(bankActions, bz1Var);
            default:
                return BankStatementScreenKt.uploadPickedStatement(bankActions, bz1Var);
        }
    }
}
