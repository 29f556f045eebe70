/*
 * Draws the leading mark of one wallet row by passing the captured wallet to the walletMark lambda
 * with a changed mask of 0. When the changed bits mark this content as unchanged (value 2 in the
 * low bits) and the composer is skipping, it skips its group instead of redrawing.
 */
package me.didit.sdk.features.document.components;

import kotlin.Unit;

import unnamed.ComposableContent;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.jvm.functions.Function3;

final class ChooseIdScreenKt$ChooseIdScreen$1$5$1$1 implements ComposableContent {
    final Function3 $walletMark;
    final ChooseWallet $wallet;

    public ChooseIdScreenKt$ChooseIdScreen$1$5$1$1(Function3 walletMark, ChooseWallet wallet) {
        $walletMark = walletMark;
        $wallet = wallet;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) == 2) {
            ComposerImpl engine = (ComposerImpl) composer;
            if (engine.getSkipping()) {
                engine.skipToGroupEnd();
                return;
            }
        }
        $walletMark.invoke($wallet, composer, 0);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
