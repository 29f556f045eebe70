/*
 * Reads a phone-code delivery status response through Gson's serialized keys and reduces it to two
 * values: whether delivery has reached a final state, and, for a failed delivery, a
 * PhoneDeliveryFailure. Every field may be null, so each derived value falls back to a default
 * when a key is missing.
 */
package me.didit.sdk.features.phone

import com.google.gson.annotations.SerializedName

data class PhoneDeliveryStatus(
    @SerializedName("delivery")
    val delivery: Delivery? = null,
    @SerializedName("can_retry")
    val canRetry: Boolean? = null,
    @SerializedName("retry_after_seconds")
    val retryAfterSeconds: Int? = null,
) {
    companion object {
        private const val DELIVERED = "delivered"
        private const val FAILED = "failed"
    }

    /**
     * Any other status, including null or an unknown string, counts as still pending.
     */
    val isFinal: Boolean
        get() = delivery?.status == DELIVERED || delivery?.status == FAILED

    /**
     * This is null unless the status is exactly "failed". For example, a can_retry that is missing
     * becomes false, and a retry_after_seconds of -5 becomes 0.
     */
    val failure: PhoneDeliveryFailure?
        get() = delivery
            ?.takeIf { it.status == FAILED }
            ?.let { delivery ->
                PhoneDeliveryFailure(
                    channel = delivery.channel.orEmpty(),
                    reason = delivery.reason.orEmpty(),
                    canRetry = canRetry == true,
                    retryAfterSeconds = retryAfterSeconds?.coerceAtLeast(0) ?: 0,
                )
            }

    data class Delivery(
        @SerializedName("status")
        val status: String? = null,
        @SerializedName("channel")
        val channel: String? = null,
        @SerializedName("reason")
        val reason: String? = null,
        @SerializedName("otp_id")
        val otpID: String? = null,
    )
}
