/*
 * Holds an action and a wallet fixed at construction. A no-argument invoke hands both to one click
 * handler picked by the index: 0 goes to bankIdClick, 1 goes to uaePassClick, and any other value
 * goes to walletRowClick.
 */
package me.didit.sdk.features.document.components;

import unnamed.Callback2;
import kotlin.jvm.functions.Function1;

// Dispatches to one of several wallet callbacks chosen by index.
public final class ChooseIdSwitchLambda implements Callback2 {
    public final int index;
    public final Function1 action;
    public final ChooseWallet wallet;

    public ChooseIdSwitchLambda(Function1 action, ChooseWallet wallet, int index) {
        this.index = index;
        this.action = action;
        this.wallet = wallet;
    }

    @Override
    public final Object invoke() {
        int selector = index;
        ChooseWallet wallet = this.wallet;
        Function1 action = this.action;
        switch (selector) {
            case 0:
                return ChooseIdScreenKt$ChooseIdScreen$1.bankIdClick(action, wallet);
            case 1:
                return ChooseIdScreenKt$ChooseIdScreen$1.uaePassClick(action, wallet);
            // Every index other than 0 or 1, negatives included, falls through to the wallet row
            // handler.
            default:
                return ChooseIdScreenKt$ChooseIdScreen$1$5.walletRowClick(action, wallet);
        }
    }
}
