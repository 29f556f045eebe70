package me.didit.sdk.features.bank.ui;

import androidx.compose.foundation.text.KeyboardActionScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.Callback2;

/** Keyboard Done of an account form field (kind 0): runs the form's submit handler. */
final class KeyboardDoneAction implements Function1<KeyboardActionScope, Unit> {
    private final Callback2 submit;

    KeyboardDoneAction(Callback2 submit, int kind) {
        this.submit = submit;
    }

    @Override
    public Unit invoke(KeyboardActionScope scope) {
        return BankAccountFormKt$AccountFormScreen$1.submitFromKeyboard(submit, scope);
    }
}
