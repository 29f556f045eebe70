package me.didit.sdk.features.kyb.ui

import me.didit.sdk.features.kyb.KybCoordinator
import me.didit.sdk.models.kyb.KybKeyPeopleSubmitPayload

/**
 * Submits the confirmed key people through the coordinator.
 */
internal suspend fun submitKeyPeopleAndAwait(
    coordinator: KybCoordinator,
    payload: KybKeyPeopleSubmitPayload,
) {
    // Exceptions thrown by submitKeyPeople reach the caller unchanged.
    coordinator.submitKeyPeople(payload)
}
