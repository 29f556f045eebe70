/*
 * Submits the entered code for a phone number to the verification API's check call and returns
 * that call's result, which holds the next step on success.
 */
package me.didit.sdk.features.phone

import me.didit.sdk.core.network.VerificationApi
import me.didit.sdk.models.NextStepResponse

suspend fun PhoneCoordinator.verifyCodeResult(
        sessionToken: String,
        phoneE164: String,
        code: String,
        locale: String,
        deviceId: String,
    ): Result<NextStepResponse> = VerificationApi.phoneVerifyCheck(
        sessionToken = sessionToken,
        phoneNumber = phoneE164,
        code = code,
        locale = locale,
        deviceId = deviceId,
    )
