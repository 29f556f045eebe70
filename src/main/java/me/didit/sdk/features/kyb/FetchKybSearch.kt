package me.didit.sdk.features.kyb

import me.didit.sdk.core.network.KybApi
import me.didit.sdk.models.kyb.KybSearchPayload
import me.didit.sdk.models.kyb.KybSearchResponse

/**
 * Runs a company search through [KybApi] with the coordinator's session token.
 */
internal suspend fun fetchKybSearch(
    coordinator: KybCoordinator,
    payload: KybSearchPayload,
): Result<KybSearchResponse> {
    // Read on each call, so the coordinator's current token goes with every search.
    val token = coordinator.sessionToken
    return KybApi.kybSearch(token, payload)
}
