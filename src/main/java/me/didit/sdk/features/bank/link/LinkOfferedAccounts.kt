/*
 * Wraps the offered account list with min_selected mapped to minSelected; every field is nullable.
 */
package me.didit.sdk.features.bank.link

import com.google.gson.annotations.SerializedName

internal data class LinkOfferedAccounts(
    val items: List<LinkOfferedAccount>?,
    @SerializedName("min_selected") val minSelected: Int?,
    val reduced: Boolean?,
)
