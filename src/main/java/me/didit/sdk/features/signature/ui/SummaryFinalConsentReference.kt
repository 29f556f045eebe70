/*
 * Function object passing each consent Boolean to setFinalConsent on the held SignatureActions
 * receiver.
 */
package me.didit.sdk.features.signature.ui

import me.didit.sdk.features.signature.SignatureActions

private class SummaryFinalConsentReference(
    private val receiver: SignatureActions,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        receiver.setFinalConsent(value)
    }
}
