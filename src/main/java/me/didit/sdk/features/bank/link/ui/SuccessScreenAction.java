/*
 * Opens the address held in message from the stored context, using bankRedirectIntent; every kind
 * follows the same path and returns Unit.
 */
package me.didit.sdk.features.bank.link.ui;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import me.didit.sdk.features.bank.BankRedirectLauncherKt;

public final class SuccessScreenAction implements Function0 {
    public final int kind;
    public final Context context;
    /**
     * Passed as the address to open, not as text shown to the user.
     */
    public final String message;

    public SuccessScreenAction(String message, Context context, int kind) {
        this.kind = kind;
        this.context = context;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Both paths open the manage address the same way; without a browser nothing opens.
            case 0:
            default:
                android.content.Intent intent = BankRedirectLauncherKt.bankRedirectIntent(this.context, this.message);
                // A null intent means nothing is started and no error is raised.
                if (intent != null) {
                    this.context.startActivity(intent);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
