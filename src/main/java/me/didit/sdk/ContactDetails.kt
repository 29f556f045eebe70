package me.didit.sdk

/**
 * Optional pre-fill data for a verification: the user's email and/or phone number.
 */
data class ContactDetails(
    val email: String? = null,
    val phone: String? = null
)
