package me.didit.sdk.features.idmethods.ui;

import kotlin.Unit;

import me.didit.sdk.features.document.components.ChooseWallet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.jvm.functions.Function3;

final class ComposableSingletons$IdMethodsEntryScreenKt$1 implements Function3 {
    public static final ComposableSingletons$IdMethodsEntryScreenKt$1 INSTANCE = new ComposableSingletons$IdMethodsEntryScreenKt$1();

    public ComposableSingletons$IdMethodsEntryScreenKt$1() {
    }

    public final void invoke(ChooseWallet chooseWallet, Composer composer, int i) {
        int i2;
        // A null wallet throws here, before any flag is read or anything is drawn.
        chooseWallet.getClass();
        // changed(chooseWallet) is consulted only when bits 0b110 of i are clear; it then adds 4 when
        // true and 2 when false. For example, i = 0 gives i2 = 4 or 2.
        if ((i & 6) == 0) {
            i2 = i | (((ComposerImpl) composer).changed(chooseWallet) ? 4 : 2);
        } else {
            i2 = i;
        }
        // 19 masks bits 0b10011. The result 18 needs bits 1 and 4 set and bit 0 clear. For
        // example, i = 16 with changed false gives i2 = 18.
        if ((i2 & 19) == 18) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        // The wallet's own id and name feed the mark, with null as the third argument and 40 and
        // 12 as fixed numbers.
        IdMethodComponentsKt.WalletMark_6PoWaU8(chooseWallet.getId(), chooseWallet.getName(), null, 40.0f, 12.0f, composer, 27648, 4);
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object chooseWallet, Object composer, Object changed) {
        invoke((ChooseWallet) chooseWallet, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
