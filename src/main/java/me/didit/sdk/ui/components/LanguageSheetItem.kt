package me.didit.sdk.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import me.didit.sdk.core.localization.SupportedLanguage
import me.didit.sdk.ui.theme.FlowColors
import java.util.Locale

/** One row of the language sheet: the row of [LanguageSheetItemContent] for [lang]. */
@Composable
internal fun LazyItemScope.LanguageSheetItem(
    lang: SupportedLanguage,
    current: SupportedLanguage,
    colors: FlowColors,
    onSelect: (SupportedLanguage) -> Unit,
    uiLocale: Locale,
) {
    val row = LanguageSheetItemContent(listOf(lang), current, colors, onSelect, uiLocale)
    with(row) { this@LanguageSheetItem.invoke(0) }
}
