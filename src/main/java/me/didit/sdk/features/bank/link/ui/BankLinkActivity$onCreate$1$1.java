/*
 * Composable body that shows the bank-link screen for one coordinator and hands it a close
 * callback. The callback is kept in the composition so recompositions reuse it. When it runs, it
 * closes the flow in the presenter and finishes the activity, and `closeFlow` exposes that same
 * body statically.
 */
package me.didit.sdk.features.bank.link.ui;

import kotlin.Unit;

import me.didit.sdk.features.bank.link.BankLinkCoordinator;
import me.didit.sdk.features.bank.link.BankLinkPresenter;

import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class BankLinkActivity$onCreate$1$1 implements Function2 {
    final BankLinkCoordinator $coordinator;
    final BankLinkActivity this$0;

    public BankLinkActivity$onCreate$1$1(BankLinkCoordinator coordinator, BankLinkActivity activity) {
        $coordinator = coordinator;
        this$0 = activity;
    }

    public static Unit closeFlow(BankLinkCoordinator coordinator, BankLinkActivity activity) {
        return invoke$lambda$1$lambda$0(coordinator, activity);
    }

    // Closes the flow in the presenter and then finishes the screen.
    private static final Unit invoke$lambda$1$lambda$0(BankLinkCoordinator coordinator, BankLinkActivity activity) {
        BankLinkPresenter.INSTANCE.close(coordinator);
        activity.finish();
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // Compose's skip check: when the changed bits in `i` are exactly 2 and the composer is
        // skipping, the previous output is kept.
        if ((i & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        BankLinkCoordinator coordinator = $coordinator;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(1982144709);
        // The non-short-circuit `|` calls `changed` for both captured values on every pass. This
        // keeps the composer's slot reads in the same order each time.
        boolean invalid = composerImpl.changed($coordinator) | composerImpl.changed(this$0);
        Object onClose = composerImpl.rememberedValue();
        // The close callback is remembered until the flow or the activity changes.
        if (invalid || onClose == ComposerCompanion.Empty) {
            // The trailing 0 is passed as given to `BankLinkDeferredAction`.
            onClose = new BankLinkDeferredAction($coordinator, this$0, 0);
            composerImpl.updateRememberedValue(onClose);
        }
        Function0 close = (Function0) onClose;
        composerImpl.endReplaceGroup();
        BankLinkScreenKt.BankLinkScreenHost(coordinator, close, composerImpl, 0);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
