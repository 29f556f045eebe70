/*
 * Shared composable body that draws the bank info icon through BankRowIcon, held as a single
 * instance for reuse.
 */
package me.didit.sdk.features.bank.link.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.features.bank.ui.BankComponentsKt;

import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.Function2;

final class ComposableSingletons$BankLinkScreenKt$10 implements Function2 {
    public static final ComposableSingletons$BankLinkScreenKt$10 INSTANCE = new ComposableSingletons$BankLinkScreenKt$10();

    public ComposableSingletons$BankLinkScreenKt$10() {
    }

    /**
     * If the low two bits of the change flags equal 2 and the composer may skip, the group is
     * skipped; flags of 0 draw the icon.
     */
    public final void invoke(Composer composer, int $composer) {
        if (($composer & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            BankComponentsKt.BankRowIcon(R.drawable.didit_ic_bank_info, composer, 0);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
