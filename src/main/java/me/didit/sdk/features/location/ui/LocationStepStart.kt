/*
 * Wires a location coordinator's callbacks to Compose state holders and starts the coordinator
 * with the session's geolocation data, routing the start through the retained holder.
 */
package me.didit.sdk.features.location.ui

import androidx.compose.runtime.State
import me.didit.sdk.DiditSdk
import me.didit.sdk.features.location.LocationCoordinator
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.flow.Retained

internal fun <T> startLocationStepView(
    coordinator: LocationCoordinator,
    retained: Retained<T>,
    currentOnComplete: State<(SessionCurrentStep) -> Unit>,
    currentOnResponse: State<(NextStepResponse) -> Unit>,
    currentOnUnsupported: State<() -> Unit>,
) {
    // Callbacks read the latest state when they are invoked.
    coordinator.onComplete = { step -> currentOnComplete.value(step) }
    coordinator.onResponse = { response -> currentOnResponse.value(response) }
    coordinator.onUnsupported = { currentOnUnsupported.value() }
    // The callbacks are reassigned on every call, but starting goes through startOnce with a Unit
    // key.
    retained.startOnce(Unit) {
        coordinator.start(DiditSdk.sessionStepData?.geolocation)
    }
}
