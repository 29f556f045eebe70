package me.didit.sdk.features.document.components;

import kotlin.Unit;

import unnamed.ComposableContent;
import unnamed.ComposerApi;
import unnamed.ComposerEngine;
import unnamed.ScopedContent;

/**
 * Leading content of a wallet row; it draws the wallet mark for this wallet.
 */
final class ChooseIdScreenKt$ChooseIdScreen$1$5$1$1 implements ComposableContent {
    final ScopedContent $walletMark;
    final ChooseWallet $wallet;

    public ChooseIdScreenKt$ChooseIdScreen$1$5$1$1(ScopedContent walletMark, ChooseWallet wallet) {
        $walletMark = walletMark;
        $wallet = wallet;
    }

    public final void invoke(ComposerApi composer, int changed) {
        if ((changed & 3) == 2) {
            ComposerEngine engine = (ComposerEngine) composer;
            if (engine.isSkipping()) {
                engine.skipToGroupEnd();
                return;
            }
        }
        // The mark gets 0 as its change flags, so it never inherits this lambda's skip state.
        $walletMark.invoke($wallet, composer, 0);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((ComposerApi) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
