package me.didit.sdk.features.questionnaire.components.inputs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.Locale
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.utils.GeolocationManager
import me.didit.sdk.models.session.QuestionnaireQuestion
import me.didit.sdk.ui.components.SdkBottomSheet
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

/** The flag emoji of an alpha-2 country code (regional indicator letters). */
private fun flagOf(alpha2: String): String =
    alpha2.uppercase(Locale.ROOT).filter { it in 'A'..'Z' }.map { Character.toChars(0x1F1E6 + (it - 'A')).concatToString() }.joinToString("")

/** A country's name in the SDK language. */
private fun countryName(alpha2: String, locale: Locale): String = Locale("", alpha2).getDisplayCountry(locale).ifEmpty { alpha2 }

/**
 * Kotlin source form of QuestionnaireCountrySelectKt.java (that compiled copy and its lambda
 * classes stay out of the build). A trigger row with the selected country's flag and name (an
 * empty [selectedCountryCode] means none); tapping it opens a bottom sheet with a search field and
 * every ISO country sorted by name, the detected country first. Picking one reports its alpha-2
 * code to [onCountryChange] and closes the sheet. [title] falls back to the question's title, and
 * a blank one to the default sheet title.
 */
@Composable
fun QuestionnaireCountrySelect(
    question: QuestionnaireQuestion,
    selectedCountryCode: String,
    onCountryChange: (String) -> Unit,
    title: String? = null,
) {
    val locale = DiditSdk.sdkLocale
    var showSheet by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(ThemeManager.radiusButton)
    Row(
        Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(ThemeManager.surface2, shape)
            .clickable { showSheet = true }
            .padding(horizontal = DiditDimensions.spacingMD, vertical = DiditDimensions.spacingLG)
            .testTag("questionnaire_country_${question.uuid}"),
        horizontalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (selectedCountryCode.isNotEmpty()) {
            Text(flagOf(selectedCountryCode), style = FlowType.lede)
        }
        Text(
            if (selectedCountryCode.isEmpty()) question.placeholder ?: stringResource(R.string.didit_questionnaire_placeholder_country) else countryName(selectedCountryCode, locale),
            Modifier.weight(1f),
            color = if (selectedCountryCode.isEmpty()) ThemeManager.placeholder else ThemeManager.pillText,
            style = FlowType.lede,
        )
        Icon(Icons.Filled.KeyboardArrowDown, null, tint = ThemeManager.pillText)
    }
    if (showSheet) {
        val sheetTitle = (title ?: question.title).ifBlank { stringResource(R.string.didit_questionnaire_country_select_title) }
        SdkBottomSheet(onDismissRequest = { showSheet = false }) {
            CountrySheet(sheetTitle, selectedCountryCode, locale) { code ->
                onCountryChange(code)
                showSheet = false
            }
        }
    }
}

/** Sheet body: title, search field, then the detected country and the list (or "no results"). */
@Composable
private fun CountrySheet(title: String, selected: String, locale: Locale, onPick: (String) -> Unit) {
    var query by remember { mutableStateOf("") }
    val detected = GeolocationManager.detectedCountry.value?.uppercase(Locale.ROOT)
    val all = remember(locale) { Locale.getISOCountries().sortedBy { countryName(it, locale).lowercase(locale) } }
    val matches = all.filter { code ->
        query.isBlank() || countryName(code, locale).contains(query.trim(), ignoreCase = true) || code.equals(query.trim(), ignoreCase = true)
    }
    Column(Modifier.fillMaxWidth().padding(DiditDimensions.spacingLG), verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM)) {
        Text(title, style = FlowType.sheetTitle, color = ThemeManager.pillText)
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(stringResource(R.string.didit_questionnaire_country_search), color = ThemeManager.placeholder) },
            singleLine = true,
        )
        if (matches.isEmpty()) {
            Text(stringResource(R.string.didit_questionnaire_no_results), Modifier.fillMaxWidth().padding(24.dp), color = ThemeManager.placeholder, style = FlowType.lede)
        } else {
            LazyColumn(Modifier.fillMaxWidth()) {
                if (detected != null && query.isBlank() && detected in all) {
                    item(key = "preselected_header") {
                        Text(stringResource(R.string.didit_questionnaire_country_current_location).uppercase(locale), style = FlowType.small, color = ThemeManager.placeholder)
                        CountryRow(detected, detected == selected, locale, onPick)
                    }
                }
                items(matches, key = { "c-$it" }) { code -> CountryRow(code, code == selected, locale, onPick) }
            }
        }
    }
}

@Composable
private fun CountryRow(code: String, selected: Boolean, locale: Locale, onPick: (String) -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ThemeManager.radiusButton))
            .background(if (selected) ThemeManager.surface2 else ThemeManager.background)
            .clickable { onPick(code) }
            .padding(horizontal = DiditDimensions.spacingMD, vertical = DiditDimensions.spacingMD),
        horizontalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(flagOf(code), style = FlowType.lede)
        Text(countryName(code, locale), color = ThemeManager.pillText, style = FlowType.lede, maxLines = 1)
    }
}
