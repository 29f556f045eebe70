package me.didit.sdk.features.bank.link.ui;

import android.content.Context;

import unnamed.Function0;

/**
 * Opens the bank redirect with the stored context and message. Kind 0 uses the renew-success path,
 * and any other value uses the success path.
 */
public final class SuccessScreenAction implements Function0 {
    public final int kind;
    public final Context context;
    public final String message;

    /**
     * The argument order is message, context, kind. This differs from the field order.
     */
    public SuccessScreenAction(String message, Context context, int kind) {
        this.kind = kind;
        this.context = context;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BankLinkScreenKt$RenewSuccessScreen$1.openBankRedirect(this.context, this.message);
            default:
                return BankLinkScreenKt$SuccessScreen$1.openBankRedirect(this.context, this.message);
        }
    }
}
