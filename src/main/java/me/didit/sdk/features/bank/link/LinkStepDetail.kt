/*
 * Holds the optional details of a bank link step, mapped from the server's JSON by Gson through
 * the snake_case names in the annotations. Two computed getters derive values from the raw strings
 * on each read and store nothing: one turns the access text into a BankLinkAccess, and the other
 * passes the manage link on only when isHttpsAddress accepts it.
 */
package me.didit.sdk.features.bank.link

import me.didit.sdk.features.bank.link.BankLinkModelsKt.isHttpsAddress

import com.google.gson.annotations.SerializedName

/**
 * Details the server returns for a link step. Every field here is optional.
 */
data class LinkStepDetail(
    @SerializedName("institution_id") val institutionId: String?,
    @SerializedName("institution_name") val institutionName: String?,
    @SerializedName("can_continue_one_time") val canContinueOneTime: Boolean?,
    val verification: String?,
    @SerializedName("resend_after") val resendAfter: Int?,
    @SerializedName("code_length") val codeLength: Int?,
    @SerializedName("return_mode") val returnMode: String?,
    @SerializedName("offered_count") val offeredCount: Int?,
    @SerializedName("min_selected") val minSelected: Int?,
    val existing: LinkRenewInfo?,
    @SerializedName("accounts_count") val accountsCount: Int?,
    @SerializedName("ends_at") val endsAt: String?,
    val reused: Boolean?,
    val reduced: Boolean?,
    val access: String?,
    @SerializedName("manage_url") val manageUrl: String?,
    @SerializedName("institution_logo_url") val institutionLogoUrl: String? = null,
    @SerializedName("institution_country") val institutionCountry: String? = null,
    @SerializedName("one_time_only") val oneTimeOnly: Boolean? = null,
    @SerializedName("approved_at") val approvedAt: String? = null,
) {
    /**
     * A missing access string gives null without calling BankLinkAccess.of; otherwise the string
     * goes to that factory unchanged, on every read.
     */
    val accessValue: BankLinkAccess? get() = access?.let { BankLinkAccess.Companion.of(it) }

    /** The manage link if it is an `https` address, else null. */
    val safeManageUrl: String?
        get() = manageUrl?.takeIf { isHttpsAddress(it) }
}
