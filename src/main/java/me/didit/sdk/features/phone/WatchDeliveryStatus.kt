/*
 * Fetches the current delivery status of the code for the session, identifying this device by the
 * identifier obtained from the given context.
 */
package me.didit.sdk.features.phone

import android.content.Context
import me.didit.sdk.core.network.VerificationApi
import me.didit.sdk.core.utils.DeviceIdentifier

suspend fun PhoneCoordinator.watchDeliveryStatus(
        sessionToken: String,
        context: Context,
    ): Result<PhoneDeliveryStatus> {
        val deviceId = DeviceIdentifier.getDeviceId(context)
        return VerificationApi.phoneVerifyStatus(sessionToken, deviceId)
    }
