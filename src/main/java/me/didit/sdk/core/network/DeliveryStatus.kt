package me.didit.sdk.core.network

/** Delivery state of a sent phone code, as [me.didit.sdk.features.phone.PhoneDeliveryCheck] reads it. */
sealed class DeliveryStatus {
    /** Not delivered yet, or no status known. */
    data object Pending : DeliveryStatus()

    data object Delivered : DeliveryStatus()

    /** Delivery failed; [otpID] names the code it was for, when the server tells. */
    data class Failed(
        val channel: String,
        val reason: String,
        val canRetry: Boolean,
        val retryAfterSeconds: Int,
        val otpID: String?,
    ) : DeliveryStatus()
}
