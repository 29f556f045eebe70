/*
 * No-argument function object that calls openAdopt on the held SignatureActions receiver.
 */
package me.didit.sdk.features.signature.ui

import me.didit.sdk.features.signature.SignatureActions

private class SummaryOpenAdoptReference(
    private val receiver: SignatureActions,
) : () -> Unit {
    override fun invoke() {
        receiver.openAdopt()
    }
}
