package me.didit.sdk.features.phone

import android.content.Context
import me.didit.sdk.core.network.DeliveryStatus
import me.didit.sdk.core.network.VerificationApi
import me.didit.sdk.core.utils.DeviceIdentifier

/** One delivery-status look-up for the code last sent to a phone number. */
object PhoneDeliveryCheck {

    /**
     * Reads `GET /v1/phone/verify/status/` for this session and device. Throws when there is no
     * session token or the request fails; the caller polls again.
     */
    suspend fun check(sessionToken: String?, phoneNumber: String, context: Context): DeliveryStatus {
        val token = requireNotNull(sessionToken) { "No session token for $phoneNumber" }
        val status = VerificationApi.phoneVerifyStatus(token, DeviceIdentifier.getDeviceId(context)).getOrThrow()
        val failure = status.failure
        return when {
            failure != null -> DeliveryStatus.Failed(
                failure.channel, failure.reason, failure.canRetry, failure.retryAfterSeconds,
                status.delivery?.otpID,
            )
            status.isFinal -> DeliveryStatus.Delivered
            else -> DeliveryStatus.Pending
        }
    }
}
