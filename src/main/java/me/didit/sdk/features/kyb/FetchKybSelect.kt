package me.didit.sdk.features.kyb

import me.didit.sdk.core.network.KybApi
import me.didit.sdk.models.kyb.KybCheckResponse
import me.didit.sdk.models.kyb.KybSelectPayload

/**
 * Sends the selected company through [KybApi] with the coordinator's session token.
 */
internal suspend fun fetchKybSelect(
    coordinator: KybCoordinator,
    payload: KybSelectPayload,
): Result<KybCheckResponse> {
    // The token is taken from the coordinator at call time, not cached here.
    val token = coordinator.sessionToken
    return KybApi.kybSelect(token, payload)
}
