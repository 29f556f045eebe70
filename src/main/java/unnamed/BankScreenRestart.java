package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.features.bank.BankState;
import me.didit.sdk.features.bank.ui.BankAccountFormKt;
import me.didit.sdk.features.bank.ui.BankActions;

/** Restart block of the bank account screens: kind 0 = AccountFormScreen, 1 = AccountConfirmScreen. */
public final class BankScreenRestart implements Function2<Composer, Integer, Unit> {
    private final ColumnScope scope;
    private final BankState state;
    private final BankActions actions;
    private final int changed;
    private final int kind;

    public BankScreenRestart(ColumnScope scope, BankState state, BankActions actions, int changed, int kind) {
        this.scope = scope;
        this.state = state;
        this.actions = actions;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignoredChanged) {
        if (kind == 0) {
            return BankAccountFormKt.accountFormScreenEntry(scope, state, actions, changed, composer, ignoredChanged);
        }
        return BankAccountFormKt.accountConfirmScreenEntry(scope, state, actions, changed, composer, ignoredChanged);
    }
}
