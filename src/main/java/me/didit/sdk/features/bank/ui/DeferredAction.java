/*
 * Defers one of three no-argument bank UI actions until invoke, holding two untyped operands whose
 * real types depend on kind. Kind 0 passes a BankCredentialField and MutableValue to the
 * credential form, kind 1 a BankState and MutableValue to the statement screen, and any other kind
 * BankActions and a Country to the country screen.
 */
package me.didit.sdk.features.bank.ui;

import me.didit.sdk.features.bank.BankCredentialField;
import me.didit.sdk.features.bank.BankState;
import me.didit.sdk.models.Country;

import unnamed.Callback2;
import unnamed.MutableValue;

public final class DeferredAction implements Callback2 {
    public DeferredAction(Object field, int kind, Object revealed) {
        this.kind = kind;
        this.field = field;
        this.revealed = revealed;
    }

    @Override
    public final Object invoke() {
        // Casts happen only here, so operands that don't match the kind are accepted by the
        // constructor and fail only when invoked.
        switch (this.kind) {
            case 0:
                return BankCredentialFormKt$CredentialFormScreen$3.toggleRevealed(
                        (BankCredentialField) this.field,
                        (MutableValue) this.revealed);
            case 1:
                return BankStatementScreenKt$StatementScreen$2.clearErrorIfIdle(
                        (BankState) this.field,
                        (MutableValue) this.revealed);
            default:
                return BankStepViewKt$CountryScreen$1.selectCountry((BankActions) this.field, (Country) this.revealed);
        }
    }

    public final int kind;
    /**
     * field and revealed are generic slots whose names fit kind 0 only.
     */
    public final Object field;
    public final Object revealed;
}
