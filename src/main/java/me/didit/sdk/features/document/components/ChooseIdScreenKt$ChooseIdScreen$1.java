/*
 * Builds the column body of the choose-ID step screen from values ChooseIdScreen has already
 * worked out. In order it draws an optional counter chip, the step title and body, the already
 * added document rows and the issued-in card. Next come the official ID app button, the wallet
 * card and the document card, and last either the lookup card in the methods layout or an inline
 * enter-number line when lookup is on. Each optional part sits in its own replace group, so
 * branches that draw nothing still keep the group structure the composer compares between passes.
 */
package me.didit.sdk.features.document.components;

import java.util.List;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.features.idmethods.BankIdCz;
import me.didit.sdk.features.idmethods.ui.BankIdCzButtonKt;
import me.didit.sdk.features.idmethods.ui.UaePassButtonKt;
import me.didit.sdk.models.Country;
import me.didit.sdk.models.DocumentType;
import me.didit.sdk.ui.components.AddedDocumentsKt;
import me.didit.sdk.ui.components.FlowChrome;
import me.didit.sdk.ui.components.FlowShellKt;
import me.didit.sdk.ui.components.ProblemScreenKt;
import me.didit.sdk.ui.flow.NodePosition;
import me.didit.sdk.ui.theme.FlowColors;
import me.didit.sdk.ui.theme.FlowType;

import kotlin.jvm.functions.Function0;
import androidx.compose.ui.text.AnnotatedString;
import unnamed.LayoutModifiers;
import unnamed.ClickableModifiers;
import unnamed.Roles;
import androidx.compose.foundation.layout.ColumnScope;
import unnamed.ComposableLambdas;
import androidx.compose.runtime.Composer;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import unnamed.FontWeightRef;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function3;
import unnamed.SpanStyles;
import unnamed.StringResources;
import unnamed.TextComposable;
import unnamed.TextAlignment;
import androidx.compose.ui.text.TextStyle;
import kotlin.jvm.functions.Function1;

/**
 * Each captured value stays fixed for one lambda instance; rowWallets arrives already without
 * officialButtonWallet, and $counter is the chrome's repeat counter.
 */
final class ChooseIdScreenKt$ChooseIdScreen$1 implements Function3 {
    final String $counter;
    final String $titleOverride;
    final boolean $methods;
    final FlowChrome $chrome;
    final Country $country;
    final ChooseWallet $officialButtonWallet;
    final List<ChooseWallet> $rowWallets;
    final List<DocumentType> $documents;
    final List<ChooseWallet> $wallets;
    final boolean $lookup;
    final Function0 $onLookup;
    final Function0 $onChangeCountry;
    final Function1 $onWallet;
    final Function3 $walletMark;
    final Function1 $onDocument;

    public ChooseIdScreenKt$ChooseIdScreen$1(String counter, String titleOverride, boolean methods, FlowChrome chrome,
            Country country, ChooseWallet officialButtonWallet, List<ChooseWallet> rowWallets,
            List<? extends DocumentType> documents, List<ChooseWallet> wallets, boolean lookup, Function0 onLookup,
            Function0 onChangeCountry, Function1 onWallet, Function3 walletMark, Function1 onDocument) {
        $counter = counter;
        $titleOverride = titleOverride;
        $methods = methods;
        $chrome = chrome;
        $country = country;
        $officialButtonWallet = officialButtonWallet;
        $rowWallets = rowWallets;
        $documents = (List<DocumentType>) documents;
        $wallets = wallets;
        $lookup = lookup;
        $onLookup = onLookup;
        $onChangeCountry = onChangeCountry;
        $onWallet = onWallet;
        $walletMark = walletMark;
        $onDocument = onDocument;
    }

    /**
     * Bridges for the official-button clicks; each invokes onWallet with the wallet and returns
     * Unit.
     */
    public static Unit uaePassClick(Function1 onWallet, ChooseWallet wallet) {
        return invoke$lambda$7$lambda$6$lambda$5(onWallet, wallet);
    }

    public static Unit bankIdClick(Function1 onWallet, ChooseWallet wallet) {
        return invoke$lambda$7$lambda$4$lambda$3(onWallet, wallet);
    }

    private static final Unit invoke$lambda$7$lambda$4$lambda$3(Function1 onWallet, ChooseWallet wallet) {
        onWallet.invoke(wallet);
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$7$lambda$6$lambda$5(Function1 onWallet, ChooseWallet wallet) {
        onWallet.invoke(wallet);
        return Unit.INSTANCE;
    }

    public final void invoke(ColumnScope scope, Composer composer, int changed) {
        // Calling getClass on a null scope throws a NullPointerException before anything is drawn.
        scope.getClass();
        // Skips only when force bit 0 is clear, bit 4 is set and the composer is skipping. For
        // example, changed 16 may skip but 17 never does.
        if ((changed & 0x11) == 16) {
            ComposerImpl engine = (ComposerImpl) composer;
            if (engine.getSkipping()) {
                engine.skipToGroupEnd();
                return;
            }
        }
        ComposerImpl engine = (ComposerImpl) composer;
        engine.startReplaceGroup(204849682);
        String counter = $counter;
        String documentsLabel = null;
        // The counter chip appears only when ChooseIdScreen found a repeat counter in the chrome.
        if (counter != null) {
            FlowShellKt.FlowCounterChip(counter, null, engine, 0, 2);
        }
        engine.endReplaceGroup();
        int titleRes;
        String title;
        // With a counter the repeat title always wins over titleOverride. Otherwise titleOverride
        // is used, and the resource title is only the fallback when it is null. Both branches open
        // a group that the shared endReplaceGroup after the if closes.
        if ($counter != null) {
            engine.startReplaceGroup(204853055);
            titleRes = R.string.didit_flow_repeat_choose_id_title;
            title = StringResources.stringResource(engine, titleRes);
        } else {
            engine.startReplaceGroup(2055542604);
            title = $titleOverride;
            if (title == null) {
                titleRes = $methods ? R.string.didit_idm_entry_title : R.string.didit_doc_choose_title;
                title = StringResources.stringResource(engine, titleRes);
            }
        }
        engine.endReplaceGroup();
        ProblemScreenKt.StepHead(title, StringResources.stringResource(engine,
                $methods ? R.string.didit_idm_entry_body : R.string.didit_doc_choose_body), engine, 0);
        // Added-document rows need both a chrome node and a counter, so node is cleared when
        // either is missing.
        NodePosition node = $chrome.getNode();
        if (node == null || $counter == null) {
            node = null;
        }
        engine.startReplaceGroup(204864304);
        if (node != null) {
            AddedDocumentsKt.AddedDocumentRows(node.getTotal(), engine, 0);
            Unit unit = Unit.INSTANCE;
        }
        engine.endReplaceGroup();
        Country country = $country;
        engine.startReplaceGroup(204866265);
        // A null country draws no issued-in card, and onChangeCountry then goes unused in this
        // pass.
        if (country != null) {
            DocumentProblemViewKt.IssuedInCard(country, $onChangeCountry, null, engine, 0, 4);
            Unit unit = Unit.INSTANCE;
        }
        engine.endReplaceGroup();
        ChooseWallet wallet = $officialButtonWallet;
        engine.startReplaceGroup(204869033);
        // officialButtonWallet is null on a repeat pass or when no UAE Pass or BankID CZ wallet is
        // free of coming soon. ChooseIdScreen picks only one of those two kinds, so a wallet that
        // is not BankID CZ reaching the else branch is a UAE Pass wallet.
        if (wallet != null) {
            Function1 onWallet = $onWallet;
            boolean bankId = BankIdCz.INSTANCE.isWallet(wallet.getId());
            Object empty = ComposerCompanion.EMPTY;
            if (bankId) {
                engine.startReplaceGroup(848319934);
                String name = wallet.getName();
                engine.startReplaceGroup(848321204);
                // The click is remembered per branch and rebuilt only when onWallet or the wallet
                // changed. The third constructor argument is 0 here and 1 in the other branch.
                boolean invalid = engine.changed(onWallet) | engine.changed(wallet);
                Object remembered = engine.rememberedValue();
                if (invalid || remembered == empty) {
                    remembered = new ChooseIdSwitchLambda(onWallet, wallet, 0);
                    engine.updateRememberedValue(remembered);
                }
                Function0 onClick = (Function0) remembered;
                engine.endReplaceGroup();
                BankIdCzButtonKt.BankIdCzButton(name, onClick, null, false, engine, 0, 12);
            } else {
                engine.startReplaceGroup(848321966);
                engine.startReplaceGroup(848322740);
                boolean invalid = engine.changed(onWallet) | engine.changed(wallet);
                Object remembered = engine.rememberedValue();
                if (invalid || remembered == empty) {
                    remembered = new ChooseIdSwitchLambda(onWallet, wallet, 1);
                    engine.updateRememberedValue(remembered);
                }
                Function0 onClick = (Function0) remembered;
                engine.endReplaceGroup();
                UaePassButtonKt.UaePassOption(onClick, engine, 0);
            }
            engine.endReplaceGroup();
            Unit unit = Unit.INSTANCE;
        }
        engine.endReplaceGroup();
        engine.startReplaceGroup(204876462);
        // The wallet card is drawn only when some wallet remains once the official one was taken
        // out. Its header depends on the methods flag.
        if (!$rowWallets.isEmpty()) {
            ChooseIdScreenKt.ChoiceGroup(StringResources.stringResource(engine,
                    $methods ? R.string.didit_id_methods_entry_wallets_label : R.string.didit_doc_label_no_photos),
                    ComposableLambdas.rememberLambda(-1530009689,
                    new ChooseIdScreenKt$ChooseIdScreen$1$5($rowWallets, $methods, $onWallet, $walletMark), engine),
                    engine, 48);
        }
        engine.endReplaceGroup();
        engine.startReplaceGroup(204941278);
        // The document card header is chosen in this order. The methods layout without an official
        // button uses the alternate documents label; otherwise any wallet at all brings the
        // or-scan label; with no wallets the header stays null and ChoiceGroup draws none.
        // Example: methods false with one wallet gives the or-scan label.
        if (!$documents.isEmpty()) {
            if ($methods && $officialButtonWallet == null) {
                engine.startReplaceGroup(204944424);
                documentsLabel = StringResources.stringResource(engine,
                        R.string.didit_id_methods_entry_documents_label_alt);
                engine.endReplaceGroup();
            } else if (!$wallets.isEmpty()) {
                engine.startReplaceGroup(204947861);
                documentsLabel = StringResources.stringResource(engine, R.string.didit_doc_label_or_scan);
                engine.endReplaceGroup();
            } else {
                engine.startReplaceGroup(2058487448);
                engine.endReplaceGroup();
            }
            ChooseIdScreenKt.ChoiceGroup(documentsLabel, ComposableLambdas.rememberLambda(608830184,
                    new ChooseIdScreenKt$ChooseIdScreen$1$6($documents, $country, $onDocument), engine), engine, 48);
        }
        engine.endReplaceGroup();
        // The methods layout always ends with the lookup card and returns, so the lookup flag is
        // never consulted there.
        if ($methods) {
            engine.startReplaceGroup(2058978892);
            ChooseIdScreenKt.ChoiceGroup(StringResources.stringResource(engine,
                    R.string.didit_id_methods_entry_lookup_label_alt), ComposableLambdas.rememberLambda(-1547297239,
                    new ChooseIdScreenKt$ChooseIdScreen$1$7($onLookup), engine), engine, 48);
            engine.endReplaceGroup();
            return;
        }
        // Outside the methods layout, lookup adds one line made of the no-ID string, a space, and
        // the enter-number string.
        if ($lookup) {
            engine.startReplaceGroup(2059441133);
            String noId = StringResources.stringResource(engine, R.string.didit_doc_choose_no_id);
            String enterNumber = StringResources.stringResource(engine, R.string.didit_doc_choose_enter_number);
            AnnotatedString.Builder builder = new AnnotatedString.Builder();
            builder.append(noId + " ");
            FlowColors.Companion companion = FlowColors.Companion;
            // The call to action is drawn in the accent color.
            int styleIndex = builder.pushStyle(SpanStyles.spanStyle(companion.getCurrent().getAccent_0d7_KjU(), 0L,
                    FontWeightRef.EMPHASIS, null, null, null, null, 0L, null, null, null, 0L, null, null, 65530));
            // The finally block pops the pushed style even if append throws, keeping the builder's
            // style stack balanced.
            try {
                builder.append(enterNumber);
                Unit unit = Unit.INSTANCE;
            } finally {
                builder.pop(styleIndex);
            }
            AnnotatedString text = builder.toAnnotatedString();
            TextStyle small = FlowType.INSTANCE.getSmall();
            long textSubtle_0d7_KjU = companion.getCurrent().getTextSubtle_0d7_KjU();
            // onLookup is attached through the clickable modifier with enterNumber passed as a
            // label. The line fills the width, is at least 44 high, has padding of 12 and uses the
            // subtle text color in the small style.
            TextComposable.annotatedText(text, LayoutModifiers.padding(ClickableModifiers.clickable(
                    LayoutModifiers.heightIn(LayoutModifiers.fillMaxWidth(
                    Modifier.Companion, 1.0F), 44.0F, 0.0F, 2), false, enterNumber, Roles.of(0), $onLookup,
                    1), 0.0F, 12.0F, 1), textSubtle_0d7_KjU, 0L, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, null,
                    null, small, engine, 0, 130552);
            engine.endReplaceGroup();
            return;
        }
        // With neither methods nor lookup an empty group is still emitted, so this branch keeps a
        // group.
        engine.startReplaceGroup(2060317565);
        engine.endReplaceGroup();
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        invoke((ColumnScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
