/*
 * Routes text edits from a bank form field to either the account-form or the credential-form
 * handler, depending on kind. Both routes receive the same four captured values plus the new
 * string, so one class serves both forms. Only the expected field type differs: BankAccountField
 * for kind 0, BankCredentialField otherwise.
 */
package me.didit.sdk.features.bank.ui;

import me.didit.sdk.features.bank.BankAccountField;
import me.didit.sdk.features.bank.BankCredentialField;
import me.didit.sdk.features.bank.BankState;

import unnamed.Function1;
import unnamed.MutableValue;

public final class FormFieldCallback implements Function1 {
    public FormFieldCallback(Object field, BankState state, MutableValue onSubmit, MutableValue onChange, int kind) {
        this.kind = kind;
        this.field = field;
        this.state = state;
        this.onSubmit = onSubmit;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object arg) {
        // Fields are read into locals once before the switch, and both branches use all of them.
        int i = this.kind;
        MutableValue onChange = this.onChange;
        MutableValue onSubmit = this.onSubmit;
        BankState state = this.state;
        Object field = this.field;
        // arg is cast to String in both branches, so a non-String argument throws
        // ClassCastException.
        switch (i) {
            case 0:
                return BankAccountFormKt$AccountFormScreen$1.onFieldValueChanged(
                        (BankAccountField) field,
                        state,
                        onSubmit,
                        onChange,
                        (String) arg);
            // Every kind other than 0 lands here, so an unexpected kind is treated as a credential
            // field and the field cast may fail.
            default:
                return BankCredentialFormKt$CredentialFormScreen$3.updateFieldValue(
                        (BankCredentialField) field,
                        state,
                        onSubmit,
                        onChange,
                        (String) arg);
        }
    }

    public final int kind;
    public final MutableValue onChange;
    public final MutableValue onSubmit;
    public final BankState state;
    public final Object field;
}
