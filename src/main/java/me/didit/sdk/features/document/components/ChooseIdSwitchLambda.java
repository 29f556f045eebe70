package me.didit.sdk.features.document.components;

import unnamed.Callback2;
import unnamed.f51;

// Dispatches to one of several wallet callbacks chosen by index.
public final class ChooseIdSwitchLambda implements Callback2 {
    public final int index;
    public final f51 action;
    public final ChooseWallet wallet;

    public ChooseIdSwitchLambda(f51 action, ChooseWallet wallet, int index) {
        this.index = index;
        this.action = action;
        this.wallet = wallet;
    }

    @Override
    public final Object invoke() {
        int selector = index;
        ChooseWallet wallet = this.wallet;
        f51 action = this.action;
        // Indexes 0 and 1 pick fixed callbacks. Every other index, not just 2, falls through to
        // onWalletSelected.
        switch (selector) {
            case 0:
                return ChooseIdScreenKt$ChooseIdScreen$1.rowWalletSelectionCallback(action, wallet);
            case 1:
                return ChooseIdScreenKt$ChooseIdScreen$1.walletSelectionCallback(action, wallet);
            default:
                return ChooseIdScreenKt$ChooseIdScreen$1$5.onWalletSelected(action, wallet);
        }
    }
}
