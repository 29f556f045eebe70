/*
 * Routes a focus event to either the company confirmation handler or the manual entry handler,
 * chosen by kind. Each handler receives the focus holder, the keyboard holder and the event.
 */
package me.didit.sdk.features.kyb.ui;

import unnamed.FocusEvent;
import unnamed.OneArgCallback;
import unnamed.FocusStateHolder;
import unnamed.KeyboardHolder;

public final class ScreenStepAction implements OneArgCallback {
    public final int kind;
    public final FocusStateHolder state;
    public final KeyboardHolder draft;

    /**
     * kind comes first in this constructor, unlike most other wrappers here, so the argument order
     * must follow this signature.
     */
    public ScreenStepAction(int kind, FocusStateHolder mutableState, KeyboardHolder mutableState2) {
        this.kind = kind;
        this.state = mutableState;
        this.draft = mutableState2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 reaches company confirmation and any other value reaches manual entry. The
        // argument must be a FocusEvent.
        switch (this.kind) {
            case 0:
                KeyboardHolder mutableState = this.draft;
                return CompanyConfirmationScreenKt$CompanyConfirmationScreen$1$1.onFocusEvent(this.state, mutableState, (FocusEvent) obj);
            default:
                KeyboardHolder mutableState2 = this.draft;
                return ManualEntryScreenKt$ManualEntryScreen$1$1.onFocusEvent(this.state, mutableState2, (FocusEvent) obj);
        }
    }
}
