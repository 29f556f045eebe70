/*
 * Fills the wallet card of the choose-ID screen with one ChoiceRow per wallet in rowWallets, in
 * list order. For each wallet it picks a title and subtitle from the wallet id, the methods flag
 * and the coming-soon flag. It also builds a remembered leading mark and a remembered click
 * callback, and draws a divider under every row but the last. Replace groups with fixed keys
 * around each string branch let the composer tell the branches apart across recompositions.
 */
package me.didit.sdk.features.document.components;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import me.didit.sdk.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import unnamed.CoreUtils;
import unnamed.Arrangements;
import unnamed.ComposableContent;
import unnamed.ComposableLambdas;
import androidx.compose.runtime.Composer;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import kotlin.jvm.functions.Function3;
import unnamed.StringResources;
import kotlin.jvm.functions.Function1;

final class ChooseIdScreenKt$ChooseIdScreen$1$5 implements ComposableContent {
    final List<ChooseWallet> $rowWallets;
    final boolean $methods;
    final Function1 $onWallet;
    final Function3 $walletMark;

    public ChooseIdScreenKt$ChooseIdScreen$1$5(List<ChooseWallet> rowWallets, boolean methods, Function1 onWallet,
            Function3 walletMark) {
        $rowWallets = rowWallets;
        $methods = methods;
        $onWallet = onWallet;
        $walletMark = walletMark;
    }

    /**
     * Bridge that invokes onWallet with the tapped wallet and returns Unit; the private method
     * below holds the body.
     */
    public static Unit walletRowClick(Function1 onWallet, ChooseWallet wallet) {
        return invoke$lambda$2$lambda$1$lambda$0(onWallet, wallet);
    }

    private static final Unit invoke$lambda$2$lambda$1$lambda$0(Function1 onWallet, ChooseWallet wallet) {
        onWallet.invoke(wallet);
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) == 2) {
            ComposerImpl engine = (ComposerImpl) composer;
            if (engine.getSkipping()) {
                engine.skipToGroupEnd();
                return;
            }
        }
        List<ChooseWallet> rowWallets = $rowWallets;
        boolean methods = $methods;
        Function1 onWallet = $onWallet;
        Function3 walletMark = $walletMark;
        Iterator<ChooseWallet> iterator = rowWallets.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            ChooseWallet wallet = iterator.next();
            int nextIndex = index + 1;
            ComposableContent trailing = null;
            // index starts at 0 and only goes negative if the int wraps after more than
            // Integer.MAX_VALUE elements; that case throws instead of drawing with a bad index.
            if (index < 0) {
                Arrangements.throwIndexOverflow();
                throw null;
            }
            // The wallet with id google_wallet is drawn as a digital credential row with its own
            // title and, unless coming soon, its own subtitle.
            boolean digitalCredential = CoreUtils.areEqual(wallet.getId(), "google_wallet");
            // Example: with three wallets, the rows at index 0 and 1 get a divider and the row at
            // index 2 does not.
            boolean showDivider = index < rowWallets.size() - 1;
            ComposerImpl engine = (ComposerImpl) composer;
            String title;
            if (digitalCredential) {
                engine.startReplaceGroup(-1130874034);
                title = StringResources.stringResource(engine, R.string.didit_idm_dc_title);
                engine.endReplaceGroup();
            } else if (methods) {
                engine.startReplaceGroup(-1130871193);
                engine.endReplaceGroup();
                title = wallet.getName();
            } else {
                engine.startReplaceGroup(-1130869820);
                title = StringResources.stringResourceFormatted(R.string.didit_doc_choose_use_wallet,
                        new Object[]{wallet.getName()}, engine);
                engine.endReplaceGroup();
            }
            String subtitle;
            // Coming soon is tested first, so a coming-soon google_wallet or connectid row still
            // shows the not-available subtitle.
            if (wallet.getComingSoon()) {
                engine.startReplaceGroup(-1130860713);
                subtitle = StringResources.stringResource(engine, R.string.didit_idm_not_available_yet);
                engine.endReplaceGroup();
            } else if (digitalCredential) {
                engine.startReplaceGroup(-1130857389);
                subtitle = StringResources.stringResource(engine, R.string.didit_idm_dc_row_detail);
                engine.endReplaceGroup();
            } else if (CoreUtils.areEqual(wallet.getId(), "connectid")) {
                engine.startReplaceGroup(-1130850316);
                subtitle = StringResources.stringResource(engine, R.string.didit_idm_cid_row_detail);
                engine.endReplaceGroup();
            } else {
                engine.startReplaceGroup(-1130847511);
                subtitle = StringResources.stringResource(engine,
                        methods ? R.string.didit_idm_no_photos : R.string.didit_doc_choose_wallet_detail);
                engine.endReplaceGroup();
            }
            // Coming-soon rows are disabled and get the shared trailing content, which ChoiceRow
            // draws in place of a chevron.
            boolean enabled = !wallet.getComingSoon();
            if (wallet.getComingSoon()) {
                trailing = ComposableSingletons$ChooseIdScreenKt.INSTANCE.getLambda_2$sdk_core_release();
            }
            Function2 leading = ComposableLambdas.rememberLambda(-990360365,
                    new ChooseIdScreenKt$ChooseIdScreen$1$5$1$1(walletMark, wallet), composer);
            engine.startReplaceGroup(-1130833961);
            // The click is rebuilt only when onWallet or this wallet changed or nothing is stored
            // yet, so recomposition hands ChoiceRow the same onClick instance.
            boolean invalid = engine.changed(onWallet) | engine.changed(wallet);
            Object remembered = engine.rememberedValue();
            if (invalid || remembered == ComposerCompanion.EMPTY) {
                remembered = new ChooseIdSwitchLambda(onWallet, wallet, 2);
                engine.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            engine.endReplaceGroup();
            // Changed mask 48 flags the leading slot as static; defaults mask 64 selects the
            // minHeight default, so the 0.0F passed here becomes 64.
            ChooseIdScreenKt.ChoiceRow_0vH8DBg(title, leading, onClick, subtitle, enabled, showDivider, 0.0F, trailing,
                    engine, 48, 64);
            index = nextIndex;
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
