package me.didit.sdk.features.bank

import com.google.gson.annotations.SerializedName

/** The bank step's configuration for this session. */
internal data class BankConfig(
    val countries: List<String>,
    val scopes: BankScopes,
    val allowSkip: Boolean,
    val maxAttempts: Int,
    val connectionTimeoutMinutes: Int,
    val showMatchResult: Boolean,
    val countryDetails: List<BankCountryDetail>,
    val referenceName: String?,
)

/** One configured country: its institution count, whether sign-in takes credentials, its ways. */
internal data class BankCountryDetail(
    @SerializedName("country") val country: String? = null,
    @SerializedName("institution_count") val institutionCount: Int? = null,
    @SerializedName("credential_login") val credentialLogin: Boolean = false,
    /** Ways to verify in this country in the order offered, e.g. open_banking, account_lookup, statement. */
    @SerializedName("methods") val methods: List<String>? = null,
)
