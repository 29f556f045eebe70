/*
 * Turns a string input event into an update of one captured MutableValue, with kind picking the
 * target. Kinds 0 and 1 set the two deposit amounts, 2 and 3 the account and routing inputs of the
 * microdeposit screen, and anything else the country search query.
 */
package me.didit.sdk.features.bank.ui;

import unnamed.Function1;
import unnamed.MutableValue;

public final class StringCallback implements Function1 {
    public StringCallback(MutableValue callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.kind;
        MutableValue callback = this.callback;
        // The cast runs before the switch, so every kind rejects a non-String argument the same
        // way; null passes the cast.
        String it = (String) arg;
        switch (i) {
            case 0:
                return BankFallbackScreensKt$DepositAmountsScreen$2.setFirstAmount(callback, it);
            case 1:
                return BankFallbackScreensKt$DepositAmountsScreen$2.setSecondAmount(callback, it);
            case 2:
                return BankFallbackScreensKt$MicrodepositScreen$3.setAccountInput(callback, it);
            case 3:
                return BankFallbackScreensKt$MicrodepositScreen$3.setRoutingInput(callback, it);
            // Kinds 4 and above all land here.
            default:
                return BankStepViewKt$CountryScreen$1.updateQuery(callback, it);
        }
    }

    public final int kind;
    public final MutableValue callback;
}
