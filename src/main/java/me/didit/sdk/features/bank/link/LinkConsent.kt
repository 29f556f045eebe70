/*
 * Holds a consent's version, its blocks and its regulated party line, read from the JSON key
 * regulated_party_line.
 */
package me.didit.sdk.features.bank.link

import com.google.gson.annotations.SerializedName

data class LinkConsent(
    val version: String?,
    val blocks: List<LinkConsentBlock>?,
    @SerializedName("regulated_party_line") val regulatedPartyLine: String?,
)
