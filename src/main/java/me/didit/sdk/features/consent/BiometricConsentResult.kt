package me.didit.sdk.features.consent

import me.didit.sdk.models.NextStepResponse

/**
 * Outcome of a biometric-data consent decision: [Given] to continue, a
 * terminal [Ended] carrying the next step, or [Failed].
 */
internal sealed interface BiometricConsentResult {

    /** Consent recorded; continue the flow. */
    data object Given : BiometricConsentResult

    /** Session ended; route via [next]. */
    data class Ended(val next: NextStepResponse) : BiometricConsentResult

    /**
     * The decision could not be confirmed. [connection] is `true` when the
     * failure was classified as a connection failure.
     */
    data class Failed(val connection: Boolean) : BiometricConsentResult
}
