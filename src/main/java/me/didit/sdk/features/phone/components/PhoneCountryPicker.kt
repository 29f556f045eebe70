package me.didit.sdk.features.phone.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import java.util.Locale
import me.didit.sdk.R
import me.didit.sdk.core.utils.CountryUtils
import me.didit.sdk.models.CountryKt
import me.didit.sdk.ui.components.RemoteFlagView
import me.didit.sdk.ui.components.SdkBottomSheet
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.ThemeManager

// Kotlin source form of the phone country picker (PhoneCountryPickerKt.java and its lambda
// classes, the compiled form, stay out of the build as the second copy).

/** One row of the picker: alpha-2 code, display name and calling code ("" when unknown). */
data class CountryEntry(val alpha2: String, val name: String, val callingCode: String)

/** Dial-code queries: an optional '+', then digits with spaces, brackets or dashes. */
private val DIAL_CODE_QUERY = Regex("^\\+?\\s*\\(?[0-9][0-9\\s()-]*$")

/**
 * Bottom sheet to pick the phone country: every known country (plus [allowedCountries]) sorted by
 * name, searchable by name or dial code. Countries not in [allowedCountries] show disabled.
 * Picking one calls [onSelect] with its alpha-2 code, then [onDismiss].
 */
@Composable
fun PhoneCountryPicker(
    allowedCountries: List<String>,
    selectedAlpha2: String,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    var searchText by remember { mutableStateOf("") }
    val allowed = remember(allowedCountries) { allowedCountries.toSet() }
    val countries = remember(allowedCountries) {
        val codes = CountryUtils.INSTANCE.allCountriesWithCallingCodes.map { it.first as String }
        (codes + allowedCountries).distinct().map { code ->
            CountryEntry(code, CountryUtils.INSTANCE.getCountryName(code), CountryUtils.INSTANCE.alpha2ToCallingCode(code) ?: "")
        }.sortedBy { it.name }
    }
    val filtered = remember(searchText, countries) { filterPhoneCountries(countries, searchText) }
    SdkBottomSheet(onDismiss, containerColor = ThemeManager.background) {
        Column(Modifier.fillMaxSize()) {
            Box(Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 4.dp), contentAlignment = Alignment.Center) {
                Box(Modifier.size(36.dp, 5.dp).clip(CircleShape).background(ThemeManager.sheetGrabber))
            }
            Box(Modifier.fillMaxWidth().padding(start = 20.dp, top = 4.dp, end = 20.dp, bottom = DiditDimensions.spacingMD)) {
                Box(
                    Modifier.align(Alignment.CenterStart).size(32.dp).clip(CircleShape).background(ThemeManager.surface2)
                        .clickable(onClick = onDismiss),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(Icons.Filled.Close, "Close", Modifier.size(16.dp), tint = ThemeManager.pillText)
                }
                Text(
                    stringResource(R.string.didit_questionnaire_country_select_title),
                    Modifier.align(Alignment.Center),
                    color = ThemeManager.primary,
                    style = DiditTypography.headline,
                )
            }
            val searchShape = RoundedCornerShape(ThemeManager.radiusButton)
            BasicTextField(
                searchText,
                { searchText = it },
                Modifier.fillMaxWidth().padding(horizontal = DiditDimensions.spacingLG).padding(bottom = DiditDimensions.spacingMD)
                    .testTag("phone_country_search"),
                textStyle = DiditTypography.body.copy(color = ThemeManager.pillText),
                singleLine = true,
                cursorBrush = SolidColor(ThemeManager.panel),
                decorationBox = { field ->
                    Box(
                        Modifier.fillMaxWidth().clip(searchShape).background(ThemeManager.surface2)
                            .padding(horizontal = DiditDimensions.spacingMD, vertical = DiditDimensions.spacingMD),
                    ) {
                        if (searchText.isEmpty()) {
                            Text(stringResource(R.string.didit_questionnaire_country_search), color = ThemeManager.placeholder, style = DiditTypography.body)
                        }
                        field()
                    }
                },
            )
            val listShape = RoundedCornerShape(ThemeManager.radiusButton)
            Box(Modifier.weight(1f).padding(horizontal = DiditDimensions.spacingLG).clip(listShape).background(ThemeManager.surface2)) {
                LazyColumn(
                    Modifier.fillMaxSize().padding(DiditDimensions.spacingMD),
                    verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingXS),
                ) {
                    items(filtered, key = { it.alpha2 }) { entry ->
                        PhoneCountryRow(entry.alpha2, entry.name, entry.callingCode, entry.alpha2 == selectedAlpha2, entry.alpha2 in allowed) {
                            onSelect(entry.alpha2)
                            onDismiss()
                        }
                    }
                }
            }
        }
    }
}

/** A country row: flag, "Name (+code)" and, for a country that can't be used, a dimmed "not supported" caption. */
@Composable
internal fun PhoneCountryRow(
    alpha2: String,
    name: String,
    callingCode: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val notSupported = stringResource(R.string.didit_contact_country_not_supported)
    val shape = RoundedCornerShape(ThemeManager.radiusButton)
    Row(
        Modifier.fillMaxWidth().clip(shape)
            .background(if (selected) ThemeManager.pillText.copy(alpha = 0.06f) else Color.Transparent, shape)
            .clickable(enabled = enabled, onClick = onClick)
            .then(if (enabled) Modifier else Modifier.alpha(0.5f).semantics { stateDescription = notSupported })
            .testTag("phone_country_$alpha2")
            .padding(horizontal = DiditDimensions.spacingMD, vertical = DiditDimensions.spacingSM),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RemoteFlagView(alpha2.lowercase(Locale.ROOT), 32.dp)
        Spacer(Modifier.width(DiditDimensions.spacingMD))
        Text(phoneCountryLabel(name, callingCode), Modifier.weight(1f), color = ThemeManager.pillText, style = DiditTypography.body)
        Spacer(Modifier.width(DiditDimensions.spacingSM))
        if (enabled) {
            SelectionRadioIndicator(selected)
        } else {
            Text(notSupported, color = ThemeManager.secondary, style = DiditTypography.caption)
        }
    }
}

/**
 * Filters by the query. A dial-code query compares digits only ("+1 268" keeps codes starting
 * with 1268; "44" keeps any code containing 44); other queries match the label ignoring accents
 * and case. A blank query returns the list itself.
 */
fun filterPhoneCountries(list: List<CountryEntry>, query: String): List<CountryEntry> {
    val normalized = normalizeSearchText(query.trim())
    if (normalized.isEmpty()) return list
    if (DIAL_CODE_QUERY.matches(normalized)) {
        val digits = normalized.filter { it in '0'..'9' }
        val hasPlus = normalized.startsWith("+")
        return list.filter { entry ->
            val code = entry.callingCode.filter { it in '0'..'9' }
            if (hasPlus) code.startsWith(digits) else code.contains(digits)
        }
    }
    return list.filter { normalizeSearchText(phoneCountryLabel(it.name, it.callingCode)).contains(normalized) }
}

private fun normalizeSearchText(text: String): String = CountryKt.withoutDiacritics(text).lowercase(Locale.ROOT)

/** "Spain" with "34" gives "Spain (+34)"; a blank calling code gives the name alone. */
fun phoneCountryLabel(name: String, callingCode: String): String =
    if (callingCode.isBlank()) name else "$name (+$callingCode)"
