package me.didit.sdk.features.bank.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import me.didit.sdk.features.bank.BankAccountField;
import me.didit.sdk.features.bank.BankState;

/** onValueChange of one account form field (kind 0): stores the cleaned value and hides the current error. */
final class AccountValueChange implements Function1<String, Unit> {
    private final BankAccountField field;
    private final BankState state;
    private final MutableState valuesState;
    private final MutableState dismissedState;

    AccountValueChange(BankAccountField field, BankState state, MutableState valuesState, MutableState dismissedState,
            int kind) {
        this.field = field;
        this.state = state;
        this.valuesState = valuesState;
        this.dismissedState = dismissedState;
    }

    @Override
    public Unit invoke(String value) {
        return BankAccountFormKt$AccountFormScreen$1.changeFieldValue(field, state, valuesState, dismissedState, value);
    }
}
