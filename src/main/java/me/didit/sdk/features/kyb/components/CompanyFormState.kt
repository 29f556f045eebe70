package me.didit.sdk.features.kyb.components

/**
 * Everything the KYB company form holds, as typed (blank means empty). Keys of the error map are the
 * property names. The phone is kept as calling code, its country and the national number.
 */
data class CompanyFormState(
    val companyName: String = "",
    val alternativeNames: String = "",
    val registrationNumber: String = "",
    val taxNumber: String = "",
    val vatNumber: String = "",
    val countryCode: String = "",
    val region: String = "",
    val companyType: String = "",
    val incorporationDate: String = "",
    val legalEntityIdentifier: String = "",
    val locationOfRegistration: String = "",
    val legalAddress: String = "",
    val natureOfBusiness: String = "",
    val registeredCapitalAmount: String = "",
    val registeredCapitalCurrency: String = "",
    val website: String = "",
    val email: String = "",
    val phoneCountryCallingCode: String = "1",
    val phoneCountryAlpha2Code: String = "US",
    val phoneNationalNumber: String = "",
    val controlScheme: String = "",
)
