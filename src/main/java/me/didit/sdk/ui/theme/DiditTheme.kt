package me.didit.sdk.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.localization.SupportedLanguage

/**
 * Wraps [content] in the SDK colour scheme (from ThemeManager; the error slots from DiditColors),
 * the SDK typography, and the layout direction of the SDK language (the configured one, else the
 * device's). (DiditThemeKt.java and DiditThemeKt$DiditTheme$1$1.java, the compiled form of this
 * file, stay out of the build as its second copy.)
 */
@Composable
fun DiditTheme(content: @Composable () -> Unit) {
    val theme = ThemeManager
    // Slots follow the ColorScheme constructor order, so moving one argument swaps colour roles.
    val colorScheme = ColorScheme(
        theme.button1, theme.buttonText1, theme.button1.copy(alpha = 0.15f), theme.button1,
        theme.buttonText1, theme.button2, theme.buttonText2, theme.button2, theme.buttonText2,
        theme.button1, theme.buttonText1, theme.surface2, theme.onBackground, theme.background,
        theme.onBackground, theme.background, theme.onBackground, theme.surface2, theme.onBackground,
        theme.background, theme.onBackground, theme.background, DiditColors.error, DiditColors.buttonText1,
        DiditColors.error.copy(alpha = 0.1f), DiditColors.error, theme.secondary, theme.surface2,
        theme.onBackground.copy(alpha = 0.32f), theme.background, theme.surface2, theme.background,
        theme.background, theme.surface2, theme.background, theme.background,
    )
    val type = DiditTypography
    // Some styles fill several slots: title and headline appear three times each and smallCaption
    // twice.
    val typography = Typography(
        type.largeTitle, type.title, type.headline, type.title, type.headline, type.bodyMedium,
        type.title, type.headline, type.stepTitle, type.body, type.caption, type.smallCaption,
        type.button, type.stepLabel, type.smallCaption,
    )
    // A missing configuration or a null language both fall back to the device locale.
    val language = DiditSdk.configuration?.languageLocale ?: SupportedLanguage.fromDeviceLocale()
    val layoutDirection = if (language.isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr
    MaterialTheme(colorScheme = colorScheme, typography = typography) {
        CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
            content()
        }
    }
}
