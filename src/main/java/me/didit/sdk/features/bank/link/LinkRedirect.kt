/*
 * Pairs a redirect URL with a string-to-string params map; both may be null.
 */
package me.didit.sdk.features.bank.link

data class LinkRedirect(
    val url: String?,
    val params: Map<String, String>?,
)
