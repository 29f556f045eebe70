/*
 * Adapts a one-argument callback into a no-argument action: invoking it hands the wrapped callback
 * to the confirm handler or the decline handler, depending on kind.
 */
package me.didit.sdk.features.kyb.ui;

import unnamed.NoArgCallback;
import unnamed.OneArgCallback;

public final class DeclarationWrapper implements NoArgCallback {
    public final int kind;
    public final OneArgCallback action;

    public DeclarationWrapper(OneArgCallback callback, int kind) {
        this.kind = kind;
        this.action = callback;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        OneArgCallback callback = this.action;
        // Only 0 selects confirm; 1 or any other value declines.
        switch (kind) {
            case 0:
                return KeyPeopleConfirmationScreenKt$ListedCompanyDeclaration$1$3.onConfirm(callback);
            default:
                return KeyPeopleConfirmationScreenKt$ListedCompanyDeclaration$1$3.onDecline(callback);
        }
    }
}
