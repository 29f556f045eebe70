package me.didit.sdk.features.kyb.components

import me.didit.sdk.R
import me.didit.sdk.features.kyb.KybCompanyTypeOption
import me.didit.sdk.features.kyb.KybCompanyTypeSelection
import me.didit.sdk.features.kyb.UsState
import me.didit.sdk.features.kyb.UsStatesKt.isUSCountry
import me.didit.sdk.models.Country
import unnamed.CoordinateUtils
import androidx.compose.material3.TextFieldColors as FieldColors
import androidx.compose.ui.layout.LayoutCoordinates as NodeCoordinates
import unnamed.OffsetUtils
import unnamed.StringChecks
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.didit.sdk.core.utils.CountryUtils
import me.didit.sdk.models.kyb.KybFieldsConfig
import me.didit.sdk.ui.components.VfLabel
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager
import android.util.Patterns
import androidx.compose.ui.text.input.KeyboardType
import me.didit.sdk.models.kyb.KybCompanyData
import me.didit.sdk.models.kyb.KybRegistryFieldsKt.isEuVatCountry

/**
 * Form-state property names in the order used when validating the form.
 */
private val VALIDATION_FIELD_ORDER: List<String> = listOf(
    "companyName", "alternativeNames", "companyType", "natureOfBusiness", "countryCode",
    "region", "registrationNumber", "taxNumber", "vatNumber", "incorporationDate",
    "legalEntityIdentifier", "locationOfRegistration", "legalAddress",
    "registeredCapitalAmount", "registeredCapitalCurrency", "website", "email",
    "phoneNationalNumber", "controlScheme",
)

/**
 * Optional form fields. Each entry pairs a form-state property name with its
 * field key, its label and a reader for the current value in the form state.
 */
private val CONFIGURABLE_FORM_FIELDS: List<ConfigurableField> = listOf(
    ConfigurableField("alternativeNames", "alternative_names", R.string.didit_kyb_field_alternative_names) { it.alternativeNames },
    ConfigurableField("registrationNumber", "registration_number", R.string.didit_kyb_field_registration_number) { it.registrationNumber },
    ConfigurableField("taxNumber", "tax_number", R.string.didit_kyb_field_tax_number) { it.taxNumber },
    ConfigurableField("companyType", "company_type", R.string.didit_kyb_field_company_type) { it.companyType },
    ConfigurableField("incorporationDate", "incorporation_date", R.string.didit_kyb_field_incorporation_date) { it.incorporationDate },
    ConfigurableField("legalEntityIdentifier", "legal_entity_identifier", R.string.didit_kyb_field_legal_entity_identifier) { it.legalEntityIdentifier },
    ConfigurableField("locationOfRegistration", "location_of_registration", R.string.didit_kyb_field_location_of_registration) { it.locationOfRegistration },
    ConfigurableField("legalAddress", "legal_address", R.string.didit_kyb_field_legal_address) { it.legalAddress },
    ConfigurableField("natureOfBusiness", "nature_of_business", R.string.didit_kyb_field_nature_of_business) { it.natureOfBusiness },
    ConfigurableField("registeredCapitalAmount", "registered_capital_amount", R.string.didit_kyb_field_capital_amount) { it.registeredCapitalAmount },
    ConfigurableField("registeredCapitalCurrency", "registered_capital_currency", R.string.didit_kyb_field_capital_currency) { it.registeredCapitalCurrency },
    ConfigurableField("website", "website", R.string.didit_kyb_field_website) { it.website },
    ConfigurableField("email", "email", R.string.didit_kyb_field_email) { it.email },
    ConfigurableField("phoneNationalNumber", "phone", R.string.didit_kyb_field_phone) { it.phoneNationalNumber },
    ConfigurableField("controlScheme", "control_scheme", R.string.didit_kyb_field_control_scheme) { it.controlScheme },
)

/**
 * ISO 4217 currency codes for the registered capital currency. Order is
 * **not** alphabetical.
 */
internal val COMMON_CURRENCIES: List<String> = listOf(
    "USD", "EUR", "GBP", "CHF", "JPY", "CNY", "CAD", "AUD",
    "SGD", "HKD", "SEK", "NOK", "DKK", "NZD", "ZAR", "BRL",
    "MXN", "INR", "KRW", "AED",
)

// This file holds a slice of the KYB company form helpers: text-field callbacks,
// per-field state copies, field position tracking, section expand/collapse handling
// and country/region selection.
// The members below are declared further down in this file and are used here:
//   private fun setCountryExpanded(flag: StateHolder, value: Boolean)
//   private fun setRegionExpanded(flag: StateHolder, value: Boolean)
//   private fun setPhoneExpanded(flag: StateHolder, value: Boolean)
//   private fun isCapitalExpanded(flag: StateHolder): Boolean
//   private fun setCapitalExpanded(flag: StateHolder, value: Boolean)
//   private fun isCompanyTypeExpanded(flag: StateHolder): Boolean
//   private fun setCompanyTypeExpanded(flag: StateHolder, value: Boolean)
//   private fun setCompanyTypeMenuOpen(flag: StateHolder, value: Boolean)
//   fun setIncorporationDateExpanded(flag: StateHolder, value: Boolean)
//   fun onFieldChange(onFieldSelected: Function1<String, Unit>, onStateChange: Function1<CompanyFormState, Unit>, key: String, update: Function0<CompanyFormState>)
private fun colorsFor(map: Map<String, String>, errorColors: FieldColors, normalColors: FieldColors, key: String): FieldColors {
    // Only the presence of the key matters, so a field with an empty message still gets the error
    // colors.
    return if (map.containsKey(key)) errorColors else normalColors
}
private fun companyTypeTextChanged(
    state: CompanyFormState,
    onFieldSelected: Function1<String, Unit>,
    onStateChange: Function1<CompanyFormState, Unit>,
    value: String
) {
    // Every text callback follows one pattern: the field key and a function that builds the
    // updated copy are passed to onFieldChange. The key must match the one used by the field's
    // put* function and by the error map.
    onFieldChange(onFieldSelected, onStateChange, "companyType") { withCompanyType(state, value) }
}
private fun withCompanyType(state: CompanyFormState, value: String): CompanyFormState {
    return state.copy(companyType = value)
}
private fun toggleCompanyTypeExpanded(flag: StateHolder) {
    // The current value is read and its negation written back, so two quick toggles restore the
    // starting state.
    setCompanyTypeExpanded(flag, !isCompanyTypeExpanded(flag))
}
private fun clearCompanyType(
    flag: StateHolder,
    state: CompanyFormState,
    onFieldSelected: Function1<String, Unit>,
    onStateChange: Function1<CompanyFormState, Unit>
) {
    // The menu is closed before the cleared value is sent, as in selectCompanyTypeOption.
    setCompanyTypeMenuOpen(flag, false)
    onFieldChange(onFieldSelected, onStateChange, "companyType") { withEmptyCompanyType(state) }
}
private fun withEmptyCompanyType(state: CompanyFormState): CompanyFormState {
    // Clearing uses an empty string, not null, so the field stays a non-null String.
    return state.copy(companyType = "")
}
private fun selectCompanyTypeOption(
    flag: StateHolder,
    state: CompanyFormState,
    option: KybCompanyTypeOption,
    onFieldSelected: Function1<String, Unit>,
    onStateChange: Function1<CompanyFormState, Unit>
) {
    setCompanyTypeMenuOpen(flag, false)
    onFieldChange(onFieldSelected, onStateChange, "companyType") { withCompanyTypeLabel(state, option) }
}
private fun withCompanyTypeLabel(state: CompanyFormState, companyTypeOption: KybCompanyTypeOption): CompanyFormState {
    // The state stores the option's label text, not the option itself, so the company type reads
    // the same way whether it was typed or picked.
    return state.copy(companyType = companyTypeOption.label)
}
private fun onCompanyTypeSelectionChanged(
    kybCompanyTypeSelection: KybCompanyTypeSelection,
    state: CompanyFormState,
    onFieldSelected: Function1<String, Unit>,
    onStateChange: Function1<CompanyFormState, Unit>,
    flag: StateHolder
) {
    // Only an Option selection clears the stored company type. Any other selection keeps the
    // current text, but the menu opens in every case.
    if (kybCompanyTypeSelection is KybCompanyTypeSelection.Option) {
        onFieldChange(onFieldSelected, onStateChange, "companyType") { withEmptyCompanyTypeSelection(state) }
    }
    setCompanyTypeMenuOpen(flag, true)
}
private fun withEmptyCompanyTypeSelection(state: CompanyFormState): CompanyFormState {
    // This produces the same state as withEmptyCompanyType and is used by the selection path.
    return state.copy(companyType = "")
}
private fun hideCompanyTypeMenu(flag: StateHolder) {
    // This sets the expanded flag, which is a separate flag from the one setCompanyTypeMenuOpen
    // controls.
    setCompanyTypeExpanded(flag, false)
}
private fun natureOfBusinessTextChanged(
    state: CompanyFormState,
    onFieldSelected: Function1<String, Unit>,
    onStateChange: Function1<CompanyFormState, Unit>,
    value: String
) {
    onFieldChange(onFieldSelected, onStateChange, "natureOfBusiness") { withNatureOfBusiness(state, value) }
}
private fun withNatureOfBusiness(state: CompanyFormState, value: String): CompanyFormState {
    return state.copy(natureOfBusiness = value)
}
// Each put* records the vertical position of a field so the form can scroll to it.
private fun putCountryCode(map: MutableMap<String, Int>, coordinates: NodeCoordinates) {
    // map.put replaces any earlier entry, so the map always holds the latest measured top for each
    // key. The value is converted to Int before storing.
    map.put("countryCode", OffsetUtils.top(CoordinateUtils.position(coordinates)).toInt())
}
private fun focusCountryCode(onFieldSelected: Function1<String, Unit>, flag: StateHolder) {
    // The field is reported before the picker opens, the same order used by
    // focusIncorporationDate.
    onFieldSelected.invoke("countryCode")
    setCountryExpanded(flag, true)
}
private fun putRegion(map: MutableMap<String, Int>, coordinates: NodeCoordinates) {
    map.put("region", OffsetUtils.top(CoordinateUtils.position(coordinates)).toInt())
}
private fun expandRegion(flag: StateHolder) {
    // Unlike focusCountryCode, this only opens the picker and reports no selected field.
    setRegionExpanded(flag, true)
}
private fun putRegistrationNumber(
    map: MutableMap<String, Int>,
    coordinates: NodeCoordinates
) {
    map.put("registrationNumber", OffsetUtils.top(CoordinateUtils.position(coordinates)).toInt())
}
private fun registrationNumberTextChanged(
    state: CompanyFormState,
    onFieldSelected: Function1<String, Unit>,
    onStateChange: Function1<CompanyFormState, Unit>,
    value: String
) {
    onFieldChange(onFieldSelected, onStateChange, "registrationNumber") { withRegistrationNumber(state, value) }
}
private fun withRegistrationNumber(state: CompanyFormState, value: String): CompanyFormState {
    return state.copy(registrationNumber = value)
}
private fun putTaxNumber(
    map: MutableMap<String, Int>,
    coordinates: NodeCoordinates
) {
    map.put("taxNumber", OffsetUtils.top(CoordinateUtils.position(coordinates)).toInt())
}
private fun onTaxFieldEdited(
    state: CompanyFormState,
    onFieldSelected: Function1<String, Unit>,
    onStateChange: Function1<CompanyFormState, Unit>,
    value: String
) {
    // The key "taxNumber" must match the key putTaxNumber records, so the form can scroll to this
    // field.
    onFieldChange(
        onFieldSelected,
        onStateChange,
        "taxNumber"
    ) { withTaxNumber(state, value) }
}
private fun withTaxNumber(state: CompanyFormState, value: String): CompanyFormState {
    return state.copy(taxNumber = value)
}
private fun putVatNumber(map: MutableMap<String, Int>, coordinates: NodeCoordinates) {
    map.put("vatNumber", OffsetUtils.top(CoordinateUtils.position(coordinates)).toInt())
}
private fun vatNumberTextChanged(
    state: CompanyFormState,
    onFieldSelected: Function1<String, Unit>,
    onStateChange: Function1<CompanyFormState, Unit>,
    value: String
) {
    onFieldChange(onFieldSelected, onStateChange, "vatNumber") { withVatNumber(state, value) }
}
private fun withVatNumber(state: CompanyFormState, value: String): CompanyFormState {
    return state.copy(vatNumber = value)
}
private fun putIncorporationDate(map: MutableMap<String, Int>, coordinates: NodeCoordinates) {
    map.put("incorporationDate", OffsetUtils.top(CoordinateUtils.position(coordinates)).toInt())
}
private fun focusIncorporationDate(onFieldSelected: Function1<String, Unit>, flag: StateHolder) {
    onFieldSelected.invoke("incorporationDate")
    setIncorporationDateExpanded(flag, true)
}
private fun legalEntityIdentifierTextChanged(
    state: CompanyFormState,
    onFieldSelected: Function1<String, Unit>,
    onStateChange: Function1<CompanyFormState, Unit>,
    value: String
) {
    onFieldChange(onFieldSelected, onStateChange, "legalEntityIdentifier") { withLegalEntityIdentifier(state, value) }
}
private fun withLegalEntityIdentifier(
    state: CompanyFormState,
    value: String
): CompanyFormState {
    return state.copy(legalEntityIdentifier = value)
}
private fun locationOfRegistrationTextChanged(
    state: CompanyFormState,
    onFieldSelected: Function1<String, Unit>,
    onStateChange: Function1<CompanyFormState, Unit>,
    value: String
) {
    onFieldChange(onFieldSelected,
            onStateChange,
            "locationOfRegistration") { withLocationOfRegistration(state, value) }
}
private fun withLocationOfRegistration(
    state: CompanyFormState,
    value: String
): CompanyFormState {
    return state.copy(locationOfRegistration = value)
}
private fun putLegalAddress(map: MutableMap<String, Int>, coordinates: NodeCoordinates) {
    map.put("legalAddress", OffsetUtils.top(CoordinateUtils.position(coordinates)).toInt())
}
private fun legalAddressTextChanged(
    state: CompanyFormState,
    onFieldSelected: Function1<String, Unit>,
    onStateChange: Function1<CompanyFormState, Unit>,
    value: String
) {
    onFieldChange(onFieldSelected, onStateChange, "legalAddress") { withLegalAddress(state, value) }
}
private fun withLegalAddress(state: CompanyFormState, value: String): CompanyFormState {
    return state.copy(legalAddress = value)
}
private fun registeredCapitalAmountTextChanged(
    state: CompanyFormState,
    onFieldSelected: Function1<String, Unit>,
    onStateChange: Function1<CompanyFormState, Unit>,
    value: String
) {
    onFieldChange(onFieldSelected,
            onStateChange,
            "registeredCapitalAmount") { withRegisteredCapitalAmount(state, value) }
}
private fun withRegisteredCapitalAmount(
    state: CompanyFormState,
    value: String
): CompanyFormState {
    return state.copy(registeredCapitalAmount = value)
}
private fun toggleCapitalExpanded(flag: StateHolder) {
    // The current value is read and its negation written back, so two quick toggles restore the
    // starting state.
    setCapitalExpanded(flag, !isCapitalExpanded(flag))
}
private fun submitRegisteredCapitalCurrency(
    onStateChange: Function1<CompanyFormState, Unit>,
    state: CompanyFormState,
    value: String
) {
    // This skips onFieldChange, so choosing a currency updates the state without reporting a
    // selected field.
    onStateChange.invoke(state.copy(registeredCapitalCurrency = value))
}
private fun hideCapitalMenu(flag: StateHolder) {
    setCapitalExpanded(flag, false)
}
private fun putEmail(map: MutableMap<String, Int>, coordinates: NodeCoordinates) {
    map.put("email", OffsetUtils.top(CoordinateUtils.position(coordinates)).toInt())
}
private fun websiteTextChanged(
    state: CompanyFormState,
    onFieldSelected: Function1<String, Unit>,
    onStateChange: Function1<CompanyFormState, Unit>,
    value: String
) {
    onFieldChange(onFieldSelected, onStateChange, "website") { withWebsite(state, value) }
}
private fun withWebsite(state: CompanyFormState, value: String): CompanyFormState {
    return state.copy(website = value)
}
private fun emailTextChanged(
    state: CompanyFormState,
    onFieldSelected: Function1<String, Unit>,
    onStateChange: Function1<CompanyFormState, Unit>,
    value: String
) {
    onFieldChange(onFieldSelected, onStateChange, "email") { withEmail(state, value) }
}
private fun withEmail(state: CompanyFormState, value: String): CompanyFormState {
    return state.copy(email = value)
}
private fun expandPhone(flag: StateHolder) {
    setPhoneExpanded(flag, true)
}
private fun phoneNationalNumberTextChanged(
    state: CompanyFormState,
    onFieldSelected: Function1<String, Unit>,
    onStateChange: Function1<CompanyFormState, Unit>,
    value: String
) {
    onFieldChange(onFieldSelected,
            onStateChange,
            "phoneNationalNumber") { withPhoneNationalNumber(state, value) }
}
private fun withPhoneNationalNumber(state: CompanyFormState, value: String): CompanyFormState {
    return state.copy(phoneNationalNumber = value)
}
private fun controlSchemeTextChanged(
    state: CompanyFormState,
    onFieldSelected: Function1<String, Unit>,
    onStateChange: Function1<CompanyFormState, Unit>,
    value: String
) {
    onFieldChange(onFieldSelected,
            onStateChange,
            "controlScheme") { withControlScheme(state, value) }
}
private fun withControlScheme(state: CompanyFormState, value: String): CompanyFormState {
    return state.copy(controlScheme = value)
}
private fun putCompanyName(map: MutableMap<String, Int>, coordinates: NodeCoordinates) {
    map.put("companyName", OffsetUtils.top(CoordinateUtils.position(coordinates)).toInt())
}
private fun onCompanyNameEdited(
    state: CompanyFormState,
    onFieldSelected: Function1<String, Unit>,
    onStateChange: Function1<CompanyFormState, Unit>,
    value: String
) {
    onFieldChange(
        onFieldSelected,
        onStateChange,
        "companyName") { withCompanyName(state, value) }
}
private fun withCompanyName(state: CompanyFormState, value: String): CompanyFormState {
    return state.copy(companyName = value)
}
private fun alternativeNamesTextChanged(
    state: CompanyFormState,
    onFieldSelected: Function1<String, Unit>,
    onStateChange: Function1<CompanyFormState, Unit>,
    value: String
) {
    onFieldChange(onFieldSelected,
            onStateChange,
            "alternativeNames") { withAlternativeNames(state, value) }
}
private fun withAlternativeNames(state: CompanyFormState, value: String): CompanyFormState {
    return state.copy(alternativeNames = value)
}
private fun onCountrySelected(
    onFieldSelected: Function1<String, Unit>,
    clearRegionForNonUs: Boolean,
    state: CompanyFormState,
    onStateChange: Function1<CompanyFormState, Unit>,
    companyTypeMenuFlag: StateHolder,
    countryFlag: StateHolder,
    country: Country
) {
    // The field is reported as selected before the state changes, and this happens even when the
    // same country is picked again.
    onFieldSelected.invoke("countryCode")
    val alpha2Code = country.alpha2Code
    val usCountry = isUSCountry(alpha2Code)
    val currentCode = state.countryCode.trim()
    // A company type chosen for another country no longer applies.
    val countryChanged = currentCode.length > 0 && !StringChecks.matches(alpha2Code, currentCode)
    // A blank or whitespace-only saved code does not count as a change, so the first country pick
    // keeps any company type already entered. Only a switch from one non-empty code to a different
    // one closes the company type menu and clears the type.
    if (countryChanged) {
        setCompanyTypeMenuOpen(companyTypeMenuFlag, false)
    }
    // All three fields go out in one copy so listeners never see the new country paired with the
    // old company type. Region is emptied only when the caller asks for it and the new country is
    // not the US. A US pick, or a false flag, keeps the current region.
    onStateChange.invoke(state.copy(
        countryCode = alpha2Code,
        region = if (clearRegionForNonUs && !usCountry) "" else state.region,
        companyType = if (!countryChanged) state.companyType else ""
    ))
    // The country list collapses only after the new state has been sent.
    setCountryExpanded(countryFlag, false)
}
private fun collapseCountry(flag: StateHolder) {
    setCountryExpanded(flag, false)
}
private fun onRegionSelected(
    state: CompanyFormState,
    onFieldSelected: Function1<String, Unit>,
    onStateChange: Function1<CompanyFormState, Unit>,
    usState: UsState
) {
    onFieldChange(
        onFieldSelected,
        onStateChange,
        "region"
    ) { withRegion(state, usState) }
}
private fun withRegion(state: CompanyFormState, region: UsState): CompanyFormState {
    // Only the state's code is kept in the form state.
    return state.copy(region = region.code)
}
private fun collapseRegion(flag: StateHolder) {
    setRegionExpanded(flag, false)
}

// Expand/collapse flags of the form's pickers and menus, which the helpers above read and write.
private typealias StateHolder = MutableState<Boolean>

private fun setCountryExpanded(flag: StateHolder, value: Boolean) {
    flag.value = value
}

private fun setRegionExpanded(flag: StateHolder, value: Boolean) {
    flag.value = value
}

private fun setPhoneExpanded(flag: StateHolder, value: Boolean) {
    flag.value = value
}

private fun isCapitalExpanded(flag: StateHolder): Boolean = flag.value

private fun setCapitalExpanded(flag: StateHolder, value: Boolean) {
    flag.value = value
}

private fun isCompanyTypeExpanded(flag: StateHolder): Boolean = flag.value

private fun setCompanyTypeExpanded(flag: StateHolder, value: Boolean) {
    flag.value = value
}

private fun setCompanyTypeMenuOpen(flag: StateHolder, value: Boolean) {
    flag.value = value
}

fun setIncorporationDateExpanded(flag: StateHolder, value: Boolean) {
    flag.value = value
}

/**
 * Both collapse helpers set the same flag to false, so dismissing and selecting both close the
 * picker.
 */
private fun collapseOnDismiss(flag: MutableState<Boolean>) {
    flag.value = false
}

private fun collapseOnSelect(flag: MutableState<Boolean>) {
    flag.value = false
}

@Composable
internal fun CompanyFormSection(title: String) {
    VfLabel(
        title,
        Modifier.padding(top = 16.dp, bottom = 8.dp),
    )
}

@Composable
internal fun FieldError(error: String?) {
    // A null error draws nothing. An empty string still draws an empty Text.
    if (error == null) return
    Text(
        text = error,
        color = Color(0xFFEF4444),
        fontSize = 12.sp,
        modifier = Modifier.padding(start = 8.dp, top = 4.dp),
    )
}

@Composable
internal fun FieldLabel(label: String, isRequired: Boolean = false) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = label,
            color = FlowColors.current.textSubtle,
            style = FlowType.rowText,
            modifier = Modifier.weight(1f),
        )
        // Only optional fields show the optional marker. Required fields show the label alone.
        if (!isRequired) {
            Text(
                text = stringResource(R.string.didit_kyb_form_optional),
                color = FlowColors.current.textSubtle,
                style = FlowType.rowText,
            )
        }
    }
}

@Composable
internal fun PickerList(choices: List<PickerChoice>, onDismiss: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ThemeManager.radiusButton))
            .background(ThemeManager.surface2)
            .heightIn(max = 320.dp)
            .verticalScroll(rememberScrollState())
            .padding(vertical = 8.dp),
    ) {
        choices.forEach { choice ->
            Text(
                text = choice.label,
                color = ThemeManager.pillText,
                fontSize = 14.sp,
                fontWeight = if (choice.isSelected) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onPickerChoiceClicked(choice, onDismiss) }
                    .padding(horizontal = DiditDimensions.spacingLG, vertical = 10.dp),
            )
        }
    }
}

@Composable
internal fun PickerRow(label: String, enabled: Boolean, onToggle: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clip(RoundedCornerShape(ThemeManager.radiusButton))
            .background(ThemeManager.surface2)
            .clickable(enabled = enabled, onClick = onToggle)
            .padding(horizontal = DiditDimensions.spacingLG, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = ThemeManager.pillText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.weight(1f),
        )
        Icon(
            imageVector = Icons.Default.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = ThemeManager.pillText,
        )
    }
}

private fun onCountryPicked(onUpdate: (CompanyFormState) -> Unit, state: CompanyFormState, alpha2: String) {
    val callingCode = CountryUtils.INSTANCE.alpha2ToCallingCode(alpha2)
    // When no calling code is found for the code, callingCode falls back to "1", so it is never
    // null after a pick.
    onUpdate(
        state.copy(
            phoneCountryAlpha2Code = alpha2,
            phoneCountryCallingCode = callingCode ?: "1",
        ),
    )
}

/**
 * The choice is applied before the list closes, so the selection is in place when the list goes
 * away.
 */
private fun onPickerChoiceClicked(choice: PickerChoice, onDismiss: () -> Unit) {
    choice.onPick()
    onDismiss()
}

private fun isFieldRequired(config: KybFieldsConfig, field: String): Boolean = config.isRequired(field)

private fun isFieldShown(config: KybFieldsConfig, field: String): Boolean = config.isShown(field)

// Records the field's y position in the root under its key.
private fun trackedModifier(modifier: Modifier, registry: MutableMap<String, Int>, field: String): Modifier =
    modifier.onGloballyPositioned { coordinates ->
        registry[field] = coordinates.positionInRoot().y.toInt()
    }

/**
 * Clears the edited field's own error first, then builds and sends the new state. The state lambda
 * is called only after all clearing is done.
 */
internal fun onFieldChange(
    onClearError: (String) -> Unit,
    onUpdate: (CompanyFormState) -> Unit,
    key: String,
    newState: () -> CompanyFormState,
) {
    onClearError(key)
    // Registration and tax numbers are linked: a change to either touches both.
    if (key == "registrationNumber" || key == "taxNumber") {
        // For either linked key, both errors are cleared, so the edited key's error is cleared
        // twice; clearing again does nothing more.
        onClearError("registrationNumber")
        onClearError("taxNumber")
    }
    onUpdate(newState())
}

/**
 * Builds the company payload from the form; hidden or blank fields become null.
 */
fun buildCompanyData(
    state: CompanyFormState,
    config: KybFieldsConfig = KybFieldsConfig.DEFAULT,
): KybCompanyData {
    fun text(
        key: String,
        raw: String,
    ): String? {
        // Whitespace-only input becomes null, the same as a field left empty.
        val value = raw.trim().ifBlank { null }
        // A hidden field yields null even if the state still holds text.
        return value.takeIf { config.isShown(key) }
    }

    // The blank and visibility checks run on the raw input. Non-digits are stripped only when
    // building, so "12-34 56" with calling code "44" becomes "+44123456".
    val phoneDigits =
        state.phoneNationalNumber.takeIf { it.isNotBlank() }?.takeIf { config.isShown("phone") }
    // Company name is only trimmed and never nulled. Region is not gated by config and is sent
    // whenever filled. A capital amount that won't parse, such as ".", becomes null.
    return KybCompanyData(
        companyName = state.companyName.trim(),
        registrationNumber = text("registration_number", state.registrationNumber),
        countryCode = state.countryCode,
        region = state.region.trim().ifBlank { null },
        incorporationDate = text("incorporation_date", state.incorporationDate),
        taxNumber = text("tax_number", state.taxNumber),
        vatNumber = text("vat_number", state.vatNumber).takeIf {
            // A VAT number is sent only for EU VAT countries, so a shown and filled value is
            // dropped for any other country.
            isEuVatCountry(state.countryCode)
        },
        legalAddress = text("legal_address", state.legalAddress),
        companyType = text("company_type", state.companyType),
        alternativeNames = text("alternative_names", state.alternativeNames),
        natureOfBusiness = text("nature_of_business", state.natureOfBusiness),
        registeredCapitalAmount =
        text("registered_capital_amount", state.registeredCapitalAmount)
            ?.toDoubleOrNull(),
        registeredCapitalCurrency =
        text("registered_capital_currency", state.registeredCapitalCurrency),
        website = text("website", state.website),
        email = text("email", state.email),
        phoneNumber = phoneDigits?.let { "+${state.phoneCountryCallingCode}${it.replace(Regex("[^0-9]"), "")}" },
        legalEntityIdentifier =
        text("legal_entity_identifier", state.legalEntityIdentifier),
        locationOfRegistration =
        text("location_of_registration", state.locationOfRegistration),
        controlScheme = text("control_scheme", state.controlScheme),
    )
}

/**
 * Only keys listed in VALIDATION_FIELD_ORDER can be returned, so a new error key must also be
 * added there.
 */
fun firstErrorField(errors: Map<String, String>): String? =
    VALIDATION_FIELD_ORDER.firstOrNull { it in errors }

/**
 * Checks required fields and the e-mail format; returns error texts keyed by form key.
 */
fun validateCompanyData(
    state: CompanyFormState,
    label: (Int) -> String,
    invalidEmailMessage: String,
    config: KybFieldsConfig = KybFieldsConfig.DEFAULT,
): Map<String, String> {
    // Values are field labels for required errors. The e-mail error is the one exception and holds
    // a message instead.
    val errors = LinkedHashMap<String, String>()
    if (state.companyName.isBlank()) {
        errors["companyName"] = label(R.string.didit_kyb_field_company_name)
    }
    if (state.countryCode.isBlank()) {
        errors["countryCode"] = label(R.string.didit_kyb_field_country)
    }
    // Region is required for US countries whatever the config says.
    if (isUSCountry(state.countryCode) && state.region.isBlank()) {
        errors["region"] = label(R.string.didit_kyb_field_region)
    }
    // isBlank treats whitespace-only values as missing.
    for (field in CONFIGURABLE_FORM_FIELDS) {
        if (config.isRequired(field.configKey) && field.value(state).isBlank()) {
            errors[field.formKey] = label(field.label)
        }
    }
    // VAT is required only when config demands it and the country is in the EU VAT set.
    if (config.isRequired("vat_number") && isEuVatCountry(state.countryCode) &&
        state.vatNumber.isBlank()
    ) {
        errors["vatNumber"] = label(R.string.didit_kyb_field_vat_number)
    }
    // The trimmed value is matched, the same as buildCompanyData sends.
    val email = state.email.trim()
    // An empty e-mail passes, because only the format of a non-empty value is checked.
    if (config.isShown("email") && email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
        errors["email"] = invalidEmailMessage
    }
    return errors
}
