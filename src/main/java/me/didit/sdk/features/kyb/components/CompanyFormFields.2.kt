package me.didit.sdk.features.kyb.components

import me.didit.sdk.features.kyb.KybCompanyTypeOption
import me.didit.sdk.features.kyb.KybCompanyTypeSelection
import me.didit.sdk.features.kyb.UsState
import me.didit.sdk.features.kyb.isUSCountry
import me.didit.sdk.models.Country
import unnamed.CoordinateUtils
import unnamed.FieldColors
import unnamed.NodeCoordinates
import unnamed.OffsetUtils
import unnamed.StateHolder
import unnamed.StringChecks

// This file holds a slice of the KYB company form helpers: text-field callbacks,
// per-field state copies, field position tracking, section expand/collapse handling
// and country/region selection.
// The members below are declared in other parts of the class and are used here:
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
