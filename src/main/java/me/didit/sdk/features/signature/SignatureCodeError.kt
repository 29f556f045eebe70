package me.didit.sdk.features.signature

/** Errors from checking a signature code. */
internal sealed interface SignatureCodeError {

    /** Wrong code. [attemptsLeft] is null when unknown. */
    data class Invalid(val attemptsLeft: Int?) : SignatureCodeError

    /** The code expired. */
    data object Expired : SignatureCodeError

    /** The code could not be checked. */
    data object CheckUnavailable : SignatureCodeError
}
