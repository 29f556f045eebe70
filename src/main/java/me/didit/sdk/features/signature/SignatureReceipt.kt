package me.didit.sdk.features.signature

/**
 * Where a signature request stands, together with the documents to be signed.
 */
internal data class SignatureReceipt(
    val id: String,
    val stage: String,
    val qualified: Boolean,
    val signerName: String,
    val company: String?,
    val codeByEmail: Boolean,
    val codeDestination: String?,
    val codeByProvider: Boolean = false,
    val requireReadToEnd: Boolean,
    val consentPerDocument: Boolean,
    val emailsSignedCopy: Boolean,
    val linkValidityDays: Int?,
    val documents: List<SignatureDocument>,
    val signedAtMillis: Long?,
    val declinedByPerson: Boolean,
    val documentChanged: Boolean = false,
    val challengeId: String?,
    val codeExpiresAtMillis: Long?,
    val resendAtMillis: Long?,
    val signingProblem: String?,
    /** True in the provider's test environment. */
    val sandbox: Boolean = false,
    /** Code guesses left, when known. */
    val attemptsRemaining: Int?,
    /** Code sends left, when known. */
    val sendsRemaining: Int? = null,
    val signerId: String?,
    val requiredSignerIds: List<String>,
    val supportUri: String?,
    /** How this signature should look when drawn, if set. */
    val adoption: SignatureAdoption? = null,
    /** Whether the signer confirms with a code they are sent and type back.
     *  False means a simple signature. */
    val requiresCode: Boolean = true,
    /** Whether the person must type their own name before a simple signature is taken. */
    val signerNameRequired: Boolean = false,
) {
    /** No code has been sent to the signer yet. */
    val codeNotSent: Boolean
        get() =
            stage == "intro" || stage == "review" ||
                (stage == "code" && challengeId == null)

    /** Whether any document has fields placed on it. */
    val hasFields: Boolean
        get() = documents.any { it.hasFields }

    /** A simple signature, taken without a confirmation code. */
    val simple: Boolean
        get() = !requiresCode

    /**
     * Seconds until a code can be sent again, rounded up; zero when no wait is known,
     * on the code stage, or once the time has passed.
     */
    fun sendWaitSeconds(nowMillis: Long): Int {
        val at = resendAtMillis ?: return 0
        if (stage == "code") return 0
        // Adding 999 before dividing rounds partial seconds up, so 1500 ms left gives 2 and 1 ms
        // gives 1. Once the time has passed the result is zero or negative (-500 gives 0, -2000
        // gives -1, since division truncates toward zero), and the final clamp turns any negative
        // into 0.
        return (((at - nowMillis) + 999L) / 1000L).toInt().coerceAtLeast(0)
    }
}
