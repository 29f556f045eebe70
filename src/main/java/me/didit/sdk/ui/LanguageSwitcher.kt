package me.didit.sdk.ui

import androidx.compose.runtime.staticCompositionLocalOf
import me.didit.sdk.core.localization.SupportedLanguage

/**
 * Switches the flow's language in place (instead of recreating the Activity); calls [onSwitched]
 * once the new language is showing, which closes the language sheet.
 */
fun interface LanguageSwitcher {
    fun switchTo(target: SupportedLanguage, onSwitched: () -> Unit)
}

/** The flow host's language switcher; null where the host recreates the Activity instead. */
val LocalLanguageSwitcher = staticCompositionLocalOf<LanguageSwitcher?> { null }
