/*
 * Holds one consent block's id, title and body, each possibly null.
 */
package me.didit.sdk.features.bank.link

data class LinkConsentBlock(
    val id: String?,
    val title: String?,
    val body: String?,
)
