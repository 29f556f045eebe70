/*
 * Shared composable content that draws a 17-unit close icon, described as "Clear" for
 * accessibility and tinted with the theme's surface1 colour. It captures nothing, so the single
 * INSTANCE is wrapped once by ComposableSingletons$PhoneCountryPickerKt and reused.
 */
package me.didit.sdk.features.phone.components;


import kotlin.Unit;
import androidx.compose.ui.Modifier;

import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.jvm.functions.Function2;
import unnamed.IconComposable;
import unnamed.Icons;
import unnamed.LayoutModifiers;

final class ComposableSingletons$PhoneCountryPickerKt$1 implements Function2 {
    public static final ComposableSingletons$PhoneCountryPickerKt$1 INSTANCE = new ComposableSingletons$PhoneCountryPickerKt$1();

    public ComposableSingletons$PhoneCountryPickerKt$1() {}

    public final void invoke(Composer composer, int i) {
        // With bit 2 set, bit 1 clear and the composer skipping, the icon is skipped, since it
        // depends on no parameters.
        if ((i & 0x3) == 0x2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        IconComposable.icon(Icons.closeIcon(), "Clear", LayoutModifiers.size(Modifier.Companion, 17.0f), ThemeManager.INSTANCE.getSurface1_0d7_KjU(), composer, 0x1b0, 0x0);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
