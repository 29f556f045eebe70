package me.didit.sdk.features.bank

/**
 * One bank institution.
 */
data class BankInstitution(
    /** Institution identifier. */
    val id: String,
    val name: String,
    val country: String,
    val logoUrl: String?,
    /** True when the provider flagged it as temporarily unavailable. */
    val isDown: Boolean,
    /** True when provider search can be used for this institution. */
    val searchesInProvider: Boolean = false,
    /** True when this route collects credentials within the provider flow. */
    val collectsCredentials: Boolean = false,
)
