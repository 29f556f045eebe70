/*
 * Wraps a keyboard holder and a focus holder as a no-argument action for keyboard handling on the
 * search screen, chosen by kind.
 */
package me.didit.sdk.features.kyb.ui;

import unnamed.NoArgCallback;
import unnamed.FocusStateHolder;
import unnamed.KeyboardHolder;

public final class SearchScreenAction implements NoArgCallback {
    public final int kind;
    public final KeyboardHolder draft;
    public final FocusStateHolder state;

    /**
     * The focus holder comes before the keyboard holder here, but both handlers receive the
     * keyboard holder first.
     */
    public SearchScreenAction(int kind, FocusStateHolder mutableState, KeyboardHolder mutableState2) {
        this.kind = kind;
        this.draft = mutableState2;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Kind 0 handles the keyboard action and any other value handles dismissal.
        switch (this.kind) {
            case 0:
                return CompanySearchScreenKt$CompanySearchScreen$5.onKeyboardAction(this.draft, this.state);
            default:
                return CompanySearchScreenKt$CompanySearchScreen$5.onKeyboardDismissed(this.draft, this.state);
        }
    }
}
