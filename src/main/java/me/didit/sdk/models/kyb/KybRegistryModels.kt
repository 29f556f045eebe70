package me.didit.sdk.models.kyb

import com.google.gson.annotations.SerializedName

/** Body of POST /v1/kyb/search/: the registry country and a name and/or registration number. */
data class KybSearchPayload(
    @SerializedName("country") val country: String,
    @SerializedName("company_name") val companyName: String? = null,
    @SerializedName("registration_number") val registrationNumber: String? = null,
)

/** Reply of the registry search and of its status poll. */
data class KybSearchResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("searched_by") val searchedBy: String? = null,
    @SerializedName("results") val results: List<KybCompanySearchResult>? = null,
) {
    /** The results that can be picked, which are those the registry gave an id to. */
    val selectableCompanies: List<KybCompanySearchResult>
        get() = results.orEmpty().filter { !it.kybResponseId.isNullOrBlank() }
}

/** One company found in the registry. */
data class KybCompanySearchResult(
    @SerializedName("kyb_response_id") val kybResponseId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("registration_number") val registrationNumber: String? = null,
    @SerializedName("country_code") val countryCode: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("incorporation_date") val incorporationDate: String? = null,
)

/** Body of POST /v1/kyb/select/. */
data class KybSelectPayload(
    @SerializedName("kyb_response_id") val kybResponseId: String,
)

/** Body of POST /v1/kyb/submit/: the confirmed company data. */
data class KybSubmitPayload(
    @SerializedName("data") val data: KybCompanyData,
    @SerializedName("locale") val languageCode: String? = null,
)

/** Company data the user confirmed or entered; null fields are not sent. */
data class KybCompanyData(
    @SerializedName("company_name") val companyName: String,
    @SerializedName("registration_number") val registrationNumber: String? = null,
    @SerializedName("country_code") val countryCode: String,
    @SerializedName("region") val region: String? = null,
    @SerializedName("incorporation_date") val incorporationDate: String? = null,
    @SerializedName("tax_number") val taxNumber: String? = null,
    @SerializedName("vat_number") val vatNumber: String? = null,
    @SerializedName("legal_address") val legalAddress: String? = null,
    @SerializedName("company_type") val companyType: String? = null,
    @SerializedName("alternative_names") val alternativeNames: String? = null,
    @SerializedName("nature_of_business") val natureOfBusiness: String? = null,
    @SerializedName("registered_capital_amount") val registeredCapitalAmount: Double? = null,
    @SerializedName("registered_capital_currency") val registeredCapitalCurrency: String? = null,
    @SerializedName("website") val website: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("legal_entity_identifier") val legalEntityIdentifier: String? = null,
    @SerializedName("location_of_registration") val locationOfRegistration: String? = null,
    @SerializedName("control_scheme") val controlScheme: String? = null,
)

/** Reply of POST /v1/kyb/select/: the registry check of the chosen company. */
data class KybCheckResponse(
    @SerializedName("company_name") val companyName: String? = null,
    @SerializedName("alternative_names") val alternativeNames: String? = null,
    @SerializedName("registration_number") val registrationNumber: String? = null,
    @SerializedName("tax_number") val taxNumber: String? = null,
    @SerializedName("vat_number") val vatNumber: String? = null,
    @SerializedName("country_code") val countryCode: String? = null,
    @SerializedName("region") val region: String? = null,
    @SerializedName("company_type") val companyType: String? = null,
    @SerializedName("incorporation_date") val incorporationDate: String? = null,
    @SerializedName("legal_entity_identifier") val legalEntityIdentifier: String? = null,
    @SerializedName("location_of_registration") val locationOfRegistration: String? = null,
    @SerializedName("registered_address") val registeredAddress: String? = null,
    @SerializedName("nature_of_business") val natureOfBusiness: String? = null,
    @SerializedName("website") val website: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("registry_data") val registryData: KybRegistryData? = null,
    @SerializedName("officers") private val officersRaw: List<KybOfficer>? = null,
    @SerializedName("beneficial_owners") private val beneficialOwnersRaw: List<KybBeneficialOwner>? = null,
) {
    /** Officers named by the registry; empty when the reply has none. */
    val officers: List<KybOfficer> get() = officersRaw.orEmpty()

    /** Beneficial owners named by the registry; empty when the reply has none. */
    val beneficialOwners: List<KybBeneficialOwner> get() = beneficialOwnersRaw.orEmpty()
}

/** Registry block of a check; only the incorporation date is read. */
data class KybRegistryData(
    @SerializedName("incorporation_date") val incorporationDate: String? = null,
)

/** An officer (director, secretary ...) from the registry. */
data class KybOfficer(
    @SerializedName("name") val name: String = "",
    @SerializedName("role") val role: String? = null,
    @SerializedName("designation") val designation: String? = null,
    @SerializedName("nationality") val nationality: String? = null,
    @SerializedName("is_active") val isActive: Boolean = true,
)

/** A beneficial owner from the registry; ownership may be a fraction (0..1) or a percentage. */
data class KybBeneficialOwner(
    @SerializedName("name") val name: String = "",
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("entity_type") val entityType: String? = null,
    @SerializedName("roles") private val rolesRaw: List<String>? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("effective_ownership_percent") val effectiveOwnershipPercent: Double? = null,
    @SerializedName("is_active") val isActive: Boolean = true,
) {
    val roles: List<String> get() = rolesRaw.orEmpty()
}

/** The company as the session knows it (`kyb_company`). */
data class KybCompanySummaryRaw(
    @SerializedName("company_name") val companyName: String? = null,
    @SerializedName("alternative_names") val alternativeNames: String? = null,
    @SerializedName("registration_number") val registrationNumber: String? = null,
    @SerializedName("tax_number") val taxNumber: String? = null,
    @SerializedName("vat_number") val vatNumber: String? = null,
    @SerializedName("country_code") val countryCode: String? = null,
    @SerializedName("region") val region: String? = null,
    @SerializedName("company_type") val companyType: String? = null,
    @SerializedName("incorporation_date") val incorporationDate: String? = null,
    @SerializedName("legal_entity_identifier") val legalEntityIdentifier: String? = null,
    @SerializedName("location_of_registration") val locationOfRegistration: String? = null,
    @SerializedName("registered_address") val registeredAddress: String? = null,
    @SerializedName("nature_of_business") val natureOfBusiness: String? = null,
    @SerializedName("website") val website: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phone") val phone: String? = null,
)

/** The listed-company declaration that may stand in for the beneficial owners. */
data class KybListedCompanyDeclaration(
    @SerializedName("type") val type: String? = null,
    @SerializedName("stock_exchange") val stockExchange: String? = null,
    @SerializedName("isin") val isin: String? = null,
    @SerializedName("listed_parent_company_name") val listedParentCompanyName: String? = null,
)
