/*
 * Describes one offered account; selectionToken, from JSON selection_token, is non-null while
 * every other field is nullable.
 */
package me.didit.sdk.features.bank.link

import com.google.gson.annotations.SerializedName

internal data class LinkOfferedAccount(
    @SerializedName("selection_token") val selectionToken: String,
    val name: String?,
    val type: String?,
    val usage: String?,
    val currency: String?,
    val mask: String?,
    val selected: Boolean?,
)
