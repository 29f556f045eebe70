/*
 * Holds a redeemed link's session, idle timeout, LinkSummary and reference; only contractVersion
 * defaults to null, so the others must be passed.
 */
package me.didit.sdk.features.bank.link

import com.google.gson.annotations.SerializedName

internal data class LinkRedeemed(
    val session: String?,
    @SerializedName("idle_timeout") val idleTimeout: Int?,
    val link: LinkSummary?,
    @SerializedName("link_ref") val linkRef: String?,
    @SerializedName("contract_version") val contractVersion: Int? = null,
)
