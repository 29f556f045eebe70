/*
 * Captures a focus state holder and a boolean state as a no-argument action that either clears or
 * requests focus on the search screen, depending on kind.
 */
package me.didit.sdk.features.kyb.ui;

import unnamed.BooleanState;
import unnamed.NoArgCallback;
import unnamed.FocusStateHolder;

public final class ScreenLoader implements NoArgCallback {
    public final int kind;
    public final FocusStateHolder state;
    public final BooleanState draft;

    public ScreenLoader(FocusStateHolder mutableState, BooleanState mutableState2, int kind) {
        this.kind = kind;
        this.state = mutableState;
        this.draft = mutableState2;
    }

    @Override
    public final Object invoke() {
        // Kind 0 clears focus and any other value requests it. Both handlers take the focus holder
        // before the boolean state.
        switch (this.kind) {
            case 0:
                return CompanySearchScreenKt$CompanySearchScreen$5.onFocusCleared(this.state, this.draft);
            default:
                return CompanySearchScreenKt$CompanySearchScreen$5.onFocusRequested(this.state, this.draft);
        }
    }
}
