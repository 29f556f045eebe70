/*
 * Function object passing each edited signer-name string to editSignerName on the held
 * SignatureActions receiver.
 */
package me.didit.sdk.features.signature.ui

import me.didit.sdk.features.signature.SignatureActions

private class SummaryEditSignerNameReference(
    private val receiver: SignatureActions,
) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.editSignerName(value)
    }
}
