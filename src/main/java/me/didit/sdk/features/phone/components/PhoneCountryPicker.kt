@file:JvmName("PhoneCountryPickerCall")

package me.didit.sdk.features.phone.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

// Kotlin callers' form of the phone country picker: each function hands on to the first commit's
// compiled form, PhoneCountryPickerKt.java (which is built).

/** One row of the picker: alpha-2 code, display name and calling code ("" when unknown). */
data class CountryEntry(@JvmField val alpha2: String, @JvmField val name: String, @JvmField val callingCode: String)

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
    PhoneCountryPickerKt.PhoneCountryPicker(allowedCountries, selectedAlpha2, onSelect, onDismiss, currentComposer, 0)
}

/**
 * Filters by the query. A dial-code query compares digits only ("+1 268" keeps codes starting
 * with 1268; "44" keeps any code containing 44); other queries match the label ignoring accents
 * and case. A blank query returns the list itself.
 */
fun filterPhoneCountries(list: List<CountryEntry>, query: String): List<CountryEntry> =
    PhoneCountryPickerKt.filterPhoneCountries(list, query)

/** "Spain" with "34" gives "Spain (+34)"; a blank calling code gives the name alone. */
fun phoneCountryLabel(name: String, callingCode: String): String = PhoneCountryPickerKt.phoneCountryLabel(name, callingCode)
