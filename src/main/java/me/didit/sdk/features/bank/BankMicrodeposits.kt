package me.didit.sdk.features.bank

import com.google.gson.annotations.SerializedName

/** State of a micro-deposit check: the account paid into and whether amounts may be entered. */
internal data class BankMicrodeposits(
    @SerializedName("account_mask") val accountMask: String? = null,
    @SerializedName("attempts_left") val attemptsLeft: Int? = null,
    @SerializedName("can_submit_amounts") val canSubmitAmounts: Boolean = false,
)
