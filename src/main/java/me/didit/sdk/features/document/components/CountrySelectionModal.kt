package me.didit.sdk.features.document.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.models.Country
import me.didit.sdk.ui.components.RemoteFlagView
import me.didit.sdk.ui.components.SdkBottomSheet
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/**
 * Country picker in a bottom sheet: a search field over [countries], with [pinnedCountry] (when it
 * is one of them) listed first and [selectedCountry] checked. Picking a country calls [onSelect]
 * and then [onDismiss]. A country for which [isCountryAllowed] answers false is listed but can't be
 * picked, with [notSupportedText] under its name. [autoFocusSearch] puts the cursor in the search
 * field when the sheet opens.
 */
@Composable
fun CountrySelectionModal(
    countries: List<Country>,
    selectedCountry: Country?,
    pinnedCountry: Country? = null,
    onSelect: (Country) -> Unit,
    onDismiss: () -> Unit,
    title: String? = null,
    autoFocusSearch: Boolean = false,
    isCountryAllowed: ((Country) -> Boolean)? = null,
    notSupportedText: String? = null,
) {
    var query by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    val colors = FlowColors.current
    val pinned = pinnedCountry?.takeIf { p -> countries.any { it.code == p.code } }
    val listed = remember(countries, pinned, query) {
        val found = Country.search(query, countries)
        if (pinned != null && query.isBlank()) listOf(pinned) + found.filter { it.code != pinned.code } else found
    }

    SdkBottomSheet(onDismissRequest = onDismiss) {
        Row(
            Modifier.fillMaxWidth().padding(start = 20.dp, end = 8.dp, top = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                title ?: stringResource(R.string.didit_questionnaire_country_select_title),
                style = FlowType.titleSmall,
                color = colors.heading,
                modifier = Modifier.weight(1f),
            )
            IconButton(onClick = onDismiss) {
                Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.didit_common_close), tint = colors.text)
            }
        }
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            singleLine = true,
            placeholder = { Text(stringResource(R.string.didit_questionnaire_country_search)) },
            trailingIcon = if (query.isNotEmpty()) {
                { IconButton(onClick = { query = "" }) { Icon(Icons.Filled.Close, contentDescription = null) } }
            } else null,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)
                .focusRequester(focusRequester).testTag("country_search"),
        )
        // Inside the sheet, after the field: the sheet's content is composed in its own window,
        // so the requester is attached only once the field is.
        if (autoFocusSearch) {
            LaunchedEffect(Unit) { focusRequester.requestFocus() }
        }
        LazyColumn(Modifier.fillMaxWidth().weight(1f, fill = false)) {
            items(listed, key = { it.code }) { country ->
                val allowed = isCountryAllowed?.invoke(country) ?: true
                Row(
                    Modifier.fillMaxWidth()
                        .clickable(enabled = allowed) {
                            onSelect(country)
                            onDismiss()
                        }
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    RemoteFlagView(country.alpha2Code, 24.dp)
                    Column(Modifier.weight(1f)) {
                        Text(
                            country.name,
                            style = FlowType.rowTitle,
                            color = if (allowed) colors.text else colors.textFaint,
                        )
                        if (!allowed && notSupportedText != null) {
                            Text(notSupportedText, style = FlowType.caption, color = colors.textSubtle)
                        }
                    }
                    if (country.code == selectedCountry?.code) {
                        Icon(Icons.Filled.Check, contentDescription = null, tint = colors.accent)
                    } else {
                        Spacer(Modifier.padding(12.dp))
                    }
                }
                HorizontalDivider(color = colors.line)
            }
        }
    }

}
