/*
 * Draws the row at one index of a lazy list of languages. The row's language is read from items by
 * that index and compared with current. That comparison decides the highlighted background, the
 * selected semantics and the check icon. Tapping the row passes the language to onSelect. The two
 * text lines come from autonym and from displayName, which is given uiLocale.
 */
package me.didit.sdk.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.core.localization.SupportedLanguage
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType
import java.util.Locale

// One selectable language row: autonym, localized name and a check mark on
// the current language.
internal class LanguageSheetItemContent(
    private val items: List<SupportedLanguage>,
    private val current: SupportedLanguage,
    private val colors: FlowColors,
    private val onSelect: Function1<SupportedLanguage, Unit>,
    private val uiLocale: Locale,
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The index must lie in 0 until items.size, otherwise the list lookup throws
        // IndexOutOfBoundsException.
        val language = this@LanguageSheetItemContent.items[index]
        // Uses SupportedLanguage equality. If items held the current language twice, both rows
        // would show as selected.
        val selected = language == this@LanguageSheetItemContent.current
        // Keyed on onSelect and language, so a row reused for another index gets a click lambda
        // bound to its new language.
        val clickLambda = remember(onSelect, language) { { onSelect(language) } }
        // Rebuilt only when selected flips, so the exposed selected state keeps matching the
        // highlight.
        val semanticsProperties = remember(selected) {
            { receiver: SemanticsPropertyReceiver -> receiver.selected = selected }
        }
        // Order matters here. Clip comes before background and clickable, so the fill and the
        // ripple follow the 12dp corners. Padding comes after heightIn, so the 60dp minimum
        // includes the vertical padding. Role.RadioButton together with the selected semantics
        // lets the row be announced as a radio option.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(if (selected) colors.surface2 else Color.Transparent)
                .clickable(role = Role.RadioButton, onClick = clickLambda)
                .semantics(false, semanticsProperties)
                .heightIn(min = 60.dp)
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all width left after the check icon, so the icon
            // stays at the row's end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Text(
                    text = autonym(language),
                    color = colors.heading,
                    style = FlowType.rowTitle,
                )
                Text(
                    text = displayName(language, uiLocale),
                    color = colors.textSubtle,
                    style = FlowType.rowText,
                )
            }
            if (selected) {
                // The icon has no description because the row's selected semantics already report
                // the selection.
                Icon(
                    painter = painterResource(R.drawable.didit_ic_flow_check),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = colors.heading,
                )
            }
        }
    }
}
