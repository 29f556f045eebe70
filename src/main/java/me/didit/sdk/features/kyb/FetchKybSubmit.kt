package me.didit.sdk.features.kyb

import me.didit.sdk.core.network.KybApi
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.kyb.KybSubmitPayload

/**
 * Submits the company through [KybApi] with the coordinator's session token.
 */
internal suspend fun fetchKybSubmit(
    coordinator: KybCoordinator,
    payload: KybSubmitPayload,
): Result<NextStepResponse> {
    // Token comes from the coordinator when the submit runs, not when built.
    val token = coordinator.sessionToken
    return KybApi.kybSubmit(token, payload)
}
