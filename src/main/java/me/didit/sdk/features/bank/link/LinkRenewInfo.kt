package me.didit.sdk.features.bank.link

import com.google.gson.annotations.SerializedName

/** Renewal info: current and new end dates, accounts and scopes. */
data class LinkRenewInfo(
    @SerializedName("current_ends_at") val currentEndsAt: String?,
    @SerializedName("new_ends_at") val newEndsAt: String?,
    val accounts: List<LinkAccountPreview>?,
    val scopes: List<String>?,
)
