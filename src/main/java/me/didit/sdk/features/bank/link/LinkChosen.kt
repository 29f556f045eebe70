/*
 * Pairs a link session state with a consent; either may be null.
 */
package me.didit.sdk.features.bank.link

data class LinkChosen(
    val state: LinkSessionState?,
    val consent: LinkConsent?,
)
