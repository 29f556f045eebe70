/*
 * Holds a bank link summary read from JSON with Gson, where snake_case keys map to camelCase
 * fields through SerializedName and every field is nullable. accessValue and modeValue turn the
 * raw strings into typed values through each companion's of on every read.
 */
package me.didit.sdk.features.bank.link

import com.google.gson.annotations.SerializedName

/**
 * The typed getters sit in the class body rather than the constructor, so equals, hashCode, copy
 * and toString use only the raw fields.
 */
data class LinkSummary(
    val id: String?,
    val mode: String?,
    val access: String?,
    val status: String?,
    @SerializedName("allowed_origins") val allowedOrigins: List<String>?,
    val language: String?,
    val customer: LinkCustomer?,
    val consent: LinkConsent?,
    val data: List<String>?,
    val history: LinkHistory?,
    @SerializedName("consent_days") val consentDays: Int?,
    @SerializedName("renewal_action") val renewalAction: String?,
    val institution: LinkInstitutionRef?,
    val segment: String?,
    @SerializedName("allow_one_time_fallback") val allowOneTimeFallback: Boolean?,
    val renew: LinkRenewInfo?,
) {
    /** Typed read of [access]. */
    val accessValue: BankLinkAccess get() = BankLinkAccess.Companion.of(access)

    /** Typed read of [mode]. */
    val modeValue: BankLinkMode get() = BankLinkMode.Companion.of(mode)
}
