package me.didit.sdk.features.kyb

import me.didit.sdk.core.network.KybApi
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.kyb.KybKeyPeopleSubmitPayload

/**
 * Submits the key people through [KybApi] with the coordinator's session token.
 */
internal suspend fun fetchKybSubmitKeyPeople(
    coordinator: KybCoordinator,
    localizedPayload: KybKeyPeopleSubmitPayload,
): Result<NextStepResponse> {
    // Token is read when this runs; the payload goes through to the API unchanged.
    val token = coordinator.sessionToken
    return KybApi.kybSubmitKeyPeople(token, localizedPayload)
}
