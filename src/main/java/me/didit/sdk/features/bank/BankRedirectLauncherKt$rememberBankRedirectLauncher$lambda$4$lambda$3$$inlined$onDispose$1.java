/*
 * Dispose result for the launcher's DisposableEffect: when the effect leaves the composition, it
 * closes the captured launcher.
 */
package me.didit.sdk.features.bank;

import androidx.compose.runtime.DisposableEffectResult;

public final class BankRedirectLauncherKt$rememberBankRedirectLauncher$lambda$4$lambda$3$$inlined$onDispose$1 implements DisposableEffectResult {
    final BankRedirectLauncher $launcher$inlined;

    public BankRedirectLauncherKt$rememberBankRedirectLauncher$lambda$4$lambda$3$$inlined$onDispose$1(BankRedirectLauncher launcher) {
        this.$launcher$inlined = launcher;
    }

    @Override
    public void dispose() {
        BankRedirectLauncher bankRedirectLauncher = this.$launcher$inlined;
        // A null launcher is skipped, because rememberBankRedirectLauncher remembers null when it
        // has no activity result registry.
        if (bankRedirectLauncher != null) {
            bankRedirectLauncher.close();
        }
    }
}
