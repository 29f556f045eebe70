/*
 * Shared three-argument composable body run inside a column scope; it shows the list spinner and
 * ignores the scope.
 */
package me.didit.sdk.features.bank.link.ui;

import kotlin.Unit;

import me.didit.sdk.features.bank.ui.BankComponentsKt;

import unnamed.ColumnScope;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.Function3;

final class ComposableSingletons$BankLinkScreenKt$8 implements Function3 {
    public static final ComposableSingletons$BankLinkScreenKt$8 INSTANCE = new ComposableSingletons$BankLinkScreenKt$8();

    public ComposableSingletons$BankLinkScreenKt$8() {
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        invoke((ColumnScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Mask 17 tests bits 0 and 4: only flags whose masked value is 16, with a skipping composer,
     * skip the group; flags of 0 draw the spinner.
     */
    public final void invoke(ColumnScope $this$ContentOrEmptyState, Composer composer, int $composer) {
        if (($composer & 17) != 16 || !((ComposerImpl) composer).getSkipping()) {
            BankComponentsKt.BankListSpinner(composer, 0);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
    }
}
