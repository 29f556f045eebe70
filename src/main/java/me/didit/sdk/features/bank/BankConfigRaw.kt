package me.didit.sdk.features.bank

import com.google.gson.annotations.SerializedName

/** Wire model of the bank config response; every field may be absent. */
internal data class BankConfigRaw(
    @SerializedName("countries") val countries: List<String>? = null,
    @SerializedName("scopes") val scopes: Map<String, Boolean>? = null,
    @SerializedName("allow_skip") val allowSkip: Boolean? = null,
    @SerializedName("continue_without_bank") val continueWithoutBank: String? = null,
    @SerializedName("max_attempts") val maxAttempts: Int? = null,
    @SerializedName("connection_timeout_minutes") val connectionTimeoutMinutes: Int? = null,
    @SerializedName("show_match_result") val showMatchResult: Boolean? = null,
    @SerializedName("country_details") val countryDetails: List<BankCountryDetail>? = null,
    @SerializedName("reference_name") val referenceName: String? = null,
)
