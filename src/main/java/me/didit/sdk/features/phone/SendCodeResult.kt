/*
 * Asks the verification API to send a phone code, passing the coordinator's currently selected
 * channel along with the caller's session, number, locale and device data.
 */
package me.didit.sdk.features.phone

import me.didit.sdk.core.network.PhoneVerifyResponse
import me.didit.sdk.core.network.VerificationApi

suspend fun PhoneCoordinator.sendCodeResult(
        sessionToken:String,
        phoneE164: String,
        locale: String,
        deviceId: String,
        isConfirmed: Boolean,
    ): Result<PhoneVerifyResponse> = VerificationApi.phoneVerify(
        sessionToken,
        phoneE164,
        locale,
        _selectedChannel.value.value,
        deviceId,
        isConfirmed,
    )
