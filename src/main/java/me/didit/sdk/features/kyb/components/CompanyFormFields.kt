package me.didit.sdk.features.kyb.components

import me.didit.sdk.R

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
private val COMMON_CURRENCIES: List<String> = listOf(
    "USD", "EUR", "GBP", "CHF", "JPY", "CNY", "CAD", "AUD",
    "SGD", "HKD", "SEK", "NOK", "DKK", "NZD", "ZAR", "BRL",
    "MXN", "INR", "KRW", "AED",
)
