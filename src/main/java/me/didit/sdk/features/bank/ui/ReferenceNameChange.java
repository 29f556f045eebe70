package me.didit.sdk.features.bank.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** onValueChange of the account form's read-only holder row (kind 0): the edit is dropped. */
final class ReferenceNameChange implements Function1<String, Unit> {
    ReferenceNameChange(int kind) {
    }

    @Override
    public Unit invoke(String value) {
        return BankAccountFormKt$AccountFormScreen$1.ignoreReferenceName(value);
    }
}
