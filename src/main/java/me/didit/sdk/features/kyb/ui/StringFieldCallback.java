/*
 * Sends a text value to a text-change handler on either the company confirmation screen or the
 * manual entry screen, updating the captured form errors state.
 */
package me.didit.sdk.features.kyb.ui;

import unnamed.OneArgCallback;
import unnamed.FormErrorsState;

public final class StringFieldCallback implements OneArgCallback {
    public final int kind;
    public final FormErrorsState callbackTarget;

    public StringFieldCallback(FormErrorsState mutableState, int kind) {
        this.kind = kind;
        this.callbackTarget = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        FormErrorsState mutableState = this.callbackTarget;
        // The String cast runs before the switch, so a wrong argument type fails whatever kind is
        // set.
        String str = (String) obj;
        // Kind 0 targets company confirmation and any other value targets manual entry. Both
        // receive the state first and the text second.
        switch (kind) {
            case 0:
                return CompanyConfirmationScreenKt$CompanyConfirmationScreen$2.onTextChanged(mutableState, str);
            default:
                return ManualEntryScreenKt$ManualEntryScreen$2.onTextChanged(mutableState, str);
        }
    }
}
