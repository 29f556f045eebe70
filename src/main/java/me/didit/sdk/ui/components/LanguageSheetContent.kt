/*
 * Draws the body of a language picker: a search field bound to a shared text state, followed by a
 * scrolling list of language rows. The caller supplies the languages to list, the current choice,
 * the selection callback and the query state. Typing only writes to `query`, and the list renders
 * `shown` exactly as given, so nothing here filters by the query. Each row is drawn by
 * `LanguageSheetItem`, which receives `onSelect` and `current`.
 */
package me.didit.sdk.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.core.localization.SupportedLanguage
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowDimens
import me.didit.sdk.ui.theme.FlowType
import java.util.Locale

/**
 * `query` is a `MutableState`, so every edit made here is visible to any other code holding the
 * same state, and Compose recomposes whatever reads its value.
 */
internal class LanguageSheetContent(
    private val colors: FlowColors,
    private val shown: List<SupportedLanguage>,
    private val current: SupportedLanguage,
    private val onSelect: (SupportedLanguage) -> Unit,
    private val uiLocale: Locale,
    private val query: MutableState<String>,
) {

    /**
     * The caller's `ColumnScope` is passed in and entered with `with`, so the search row and the
     * list stack vertically as children of the caller's column.
     */
    @Composable
    fun Content(column: ColumnScope) = with(column) {
        Row(
            modifier =
                Modifier
                    .padding(horizontal = FlowDimens.INSTANCE.sidePadding_D9Ej5fM.dp, vertical = 8.dp)
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .border(1.dp, colors.fieldLine, RoundedCornerShape(14.dp))
                    .background(colors.surface, RoundedCornerShape(14.dp))
                    .padding(horizontal = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.didit_ic_flow_search),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = colors.textSubtle,
            )
            // The count comes from all `SupportedLanguage` entries rather than `shown.size`, so
            // the placeholder number stays the same however many rows are listed.
            val placeholder = stringResource(R.string.didit_flow_language_search, SupportedLanguage.entries.size)
            // The weight gives this box the row width left after the 18dp icon and the 10dp gap.
            Box(modifier = Modifier.weight(1f)) {
                // Inside the `Box`, the placeholder is drawn under the text field and only while
                // the query is empty.
                if (query.value.isEmpty()) {
                    // The field below already carries the placeholder as its content description
                    Text(
                        text = placeholder,
                        modifier = Modifier.clearAndSetSemantics { },
                        color = colors.textFaint,
                        style = FlowType.input,
                    )
                }
                // Each keystroke replaces `query.value` in full, and `singleLine` keeps the field
                // one line high.
                BasicTextField(
                    value = query.value,
                    onValueChange = { query.value = it },
                    modifier = Modifier.fillMaxWidth().semantics { contentDescription = placeholder },
                    textStyle = FlowType.input.copy(color = colors.heading),
                    singleLine = true,
                    cursorBrush = SolidColor(colors.accent),
                )
            }
        }

        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 24.dp),
        ) {
            // Rows are keyed by `code`, so a row keeps its state when the list changes, and codes
            // in `shown` must be unique because Compose rejects duplicate keys.
            items(shown, key = { lang -> lang.code }) { lang ->
                LanguageSheetItem(
                    lang = lang,
                    current = current,
                    colors = colors,
                    onSelect = onSelect,
                    uiLocale = uiLocale,
                )
            }
        }
    }
}
