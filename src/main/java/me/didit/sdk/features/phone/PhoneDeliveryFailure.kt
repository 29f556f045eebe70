package me.didit.sdk.features.phone

import me.didit.sdk.core.network.DeliveryStatus
import me.didit.sdk.models.session.PhoneChannel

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

    companion object {
        /** The failure the server reported ([hasAlternative]: another channel is offered; the card shows it either way). */
        fun from(status: DeliveryStatus.Failed, hasAlternative: Boolean): PhoneDeliveryFailure =
            PhoneDeliveryFailure(status.channel, status.reason, status.canRetry, status.retryAfterSeconds)

        /** No delivery was confirmed before the code expired: the code counts as lost, a resend is allowed. */
        fun assumed(channel: PhoneChannel, hasAlternative: Boolean): PhoneDeliveryFailure =
            PhoneDeliveryFailure(channel.value, "undelivered", true, 0)
    }
}
