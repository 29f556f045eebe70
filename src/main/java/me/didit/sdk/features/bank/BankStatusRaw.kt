package me.didit.sdk.features.bank

import com.google.gson.annotations.SerializedName

/** Wire model of a bank status response; every field may be absent. */
internal data class BankStatusRaw(
    @SerializedName("bank_verification_id") val verificationId: String? = null,
    @SerializedName("connection") val connection: Connection? = null,
    @SerializedName("ownership") val ownership: Ownership? = null,
    @SerializedName("accounts") val accounts: List<Account>? = null,
    @SerializedName("next_action") val nextAction: String? = null,
    @SerializedName("attempts_used") val attemptsUsed: Int? = null,
    @SerializedName("max_attempts") val maxAttempts: Int? = null,
    @SerializedName("close_match") val closeMatch: BankCloseMatch? = null,
    @SerializedName("microdeposits") val microdeposits: BankMicrodeposits? = null,
    @SerializedName("attempts_left") val attemptsLeft: Int? = null,
    @SerializedName("fallbacks") val fallbacks: List<String>? = null,
    @SerializedName("holder_count") val holderCount: Int? = null,
    @SerializedName("refusal_code") val refusalCode: String? = null,
    @SerializedName("continue_offered") val continueOffered: Boolean? = null,
    @SerializedName("account_check_attempts_used") val accountCheckAttemptsUsed: Int? = null,
    @SerializedName("account_check_max_attempts") val accountCheckMaxAttempts: Int? = null,
) {
    data class Connection(
        @SerializedName("status") val status: String? = null,
        @SerializedName("reason_code") val reasonCode: String? = null,
        @SerializedName("institution") val institution: BankInstitutionRaw? = null,
        @SerializedName("method") val method: String? = null,
    )

    data class Ownership(
        @SerializedName("result") val result: String? = null,
        @SerializedName("account_mask") val accountMask: String? = null,
    )

    data class Account(
        @SerializedName("account_id") val accountId: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("mask") val mask: String? = null,
    )
}
