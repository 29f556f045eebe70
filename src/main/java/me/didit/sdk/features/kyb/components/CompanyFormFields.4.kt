package me.didit.sdk.features.kyb.components

import android.util.Patterns
import androidx.compose.ui.text.input.KeyboardType
import me.didit.sdk.R
import me.didit.sdk.features.kyb.isUSCountry
import me.didit.sdk.models.kyb.KybCompanyData
import me.didit.sdk.models.kyb.KybFieldsConfig
import me.didit.sdk.models.kyb.isEuVatCountry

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
 * configKey is the snake_case name KybFieldsConfig uses, and formKey is the key in the error map.
 * The capital amount filter keeps only digits and '.', and ignores any edit that would leave more
 * than one '.'.
 */
private val CONFIGURABLE_FORM_FIELDS: List<ConfigurableField> = listOf(
    ConfigurableField(
        "registration_number", "registrationNumber", R.string.didit_kyb_field_registration_number,
        value = { it.registrationNumber },
        onValueChange = { s, value -> s.copy(registrationNumber = value) },
    ),
    ConfigurableField(
        "incorporation_date", "incorporationDate",
        R.string.didit_kyb_field_incorporation_date,
        value = { it.incorporationDate },
        onValueChange = { s, value -> s.copy(incorporationDate = value) },
    ),
    ConfigurableField(
        "tax_number", "taxNumber", R.string.didit_kyb_field_tax_number,
        value = { it.taxNumber },
        onValueChange = { s, value -> s.copy(taxNumber = value) },
    ),
    ConfigurableField(
        "legal_address", "legalAddress", R.string.didit_kyb_field_legal_address,
        value = { it.legalAddress },
        onValueChange = { s, value -> s.copy(legalAddress = value) },
    ),
    ConfigurableField(
        "company_type", "companyType", R.string.didit_kyb_field_company_type,
        value = { it.companyType },
        onValueChange = { s, value -> s.copy(companyType = value) },
    ),
    ConfigurableField(
        "alternative_names", "alternativeNames", R.string.didit_kyb_field_alternative_names,
        value = { it.alternativeNames },
        onValueChange = { s, value -> s.copy(alternativeNames = value) },
    ),
    ConfigurableField(
        "nature_of_business", "natureOfBusiness", R.string.didit_kyb_field_nature_of_business,
        value = { it.natureOfBusiness },
        onValueChange = { s, value -> s.copy(natureOfBusiness = value) },
    ),
    ConfigurableField(
        "registered_capital_amount", "registeredCapitalAmount",
        R.string.didit_kyb_field_registered_capital_amount,
        keyboardType = KeyboardType.Decimal,
        value = { it.registeredCapitalAmount },
        onValueChange = { s, value ->
            val filtered = value.filter { it.isDigit() || it == '.' }
            if (filtered.count { it == '.' } <= 1) s.copy(registeredCapitalAmount = filtered) else s
        },
    ),
    ConfigurableField(
        "registered_capital_currency", "registeredCapitalCurrency",
        R.string.didit_kyb_field_registered_capital_currency,
        value = { it.registeredCapitalCurrency },
        onValueChange = { s, value -> s.copy(registeredCapitalCurrency = value) },
    ),
    ConfigurableField(
        "website", "website", R.string.didit_kyb_field_website,
        keyboardType = KeyboardType.Uri,
        value = { it.website },
        onValueChange = { s, value -> s.copy(website = value) },
    ),
    ConfigurableField(
        "legal_entity_identifier", "legalEntityIdentifier",
        R.string.didit_kyb_field_legal_entity_identifier,
        value = { it.legalEntityIdentifier },
        onValueChange = { s, value -> s.copy(legalEntityIdentifier = value) },
    ),
    ConfigurableField(
        "location_of_registration", "locationOfRegistration",
        R.string.didit_kyb_field_location_of_registration,
        value = { it.locationOfRegistration },
        onValueChange = { s, value -> s.copy(locationOfRegistration = value) },
    ),
    ConfigurableField(
        "control_scheme", "controlScheme", R.string.didit_kyb_field_control_scheme,
        value = { it.controlScheme },
        onValueChange = { s, value -> s.copy(controlScheme = value) },
    ),
)

/** `formKey` display order of validation errors. */
val VALIDATION_FIELD_ORDER = listOf(
    "companyName",
    "countryCode",
    "region",
    "registrationNumber",
    "incorporationDate",
    "taxNumber",
    "vatNumber",
    "legalAddress",
    "companyType",
    "alternativeNames",
    "natureOfBusiness",
    "registeredCapitalAmount",
    "registeredCapitalCurrency",
    "website",
    "email",
    "legalEntityIdentifier",
    "locationOfRegistration",
    "controlScheme",
)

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
