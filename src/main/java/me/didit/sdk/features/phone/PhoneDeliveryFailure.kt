package me.didit.sdk.features.phone

/**
 * Built only from a failed status; a missing channel or reason becomes an empty string.
 */
data class PhoneDeliveryFailure(
    val channel: String,
    val reason: String,
    val canRetry: Boolean,
    val retryAfterSeconds: Int,
) {
    /** True when the recipient did not pick up or the line was busy. */
    val wasUnanswered: Boolean
        get() = reason == "no_answer" || reason == "busy"
}
