package me.didit.sdk.features.idmethods

/**
 * The result of a Digital Credentials request.
 */
sealed class DigitalCredentialResult {

    /** The user shared a digital credential, carried as [credentialJson]. */
    data class Credential(val credentialJson: String) : DigitalCredentialResult()

    /** No matching credential was available. */
    object NoCredential : DigitalCredentialResult()

    /** The request was interrupted by the system. */
    object Interrupted : DigitalCredentialResult()

    /** The user cancelled the prompt. */
    object Cancelled : DigitalCredentialResult()
}
