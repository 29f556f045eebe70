/*
 * Points a signature coordinator's three callbacks at Compose State holders, then starts it
 * through the retained wrapper.
 */
package me.didit.sdk.features.signature.ui

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import me.didit.sdk.features.signature.SignatureCoordinator
import me.didit.sdk.features.signature.SignatureFailure
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.ui.flow.Retained

// Routes coordinator callbacks to the latest handlers and starts the coordinator once per retained instance.
internal fun CoroutineScope.bindSignatureCoordinator(
    coordinator: SignatureCoordinator,
    retained: Retained<SignatureCoordinator>,
    currentOnResponse: State<(NextStepResponse) -> Unit>,
    currentOnUnsupported: State<() -> Unit>,
    currentOnError: State<(SignatureFailure) -> Unit>,
) {
    // Each callback reads .value only when it fires, so handlers replaced by later recompositions
    // take effect without reassigning the coordinator's fields.
    coordinator.onResponse = { response ->
        currentOnResponse.value.invoke(response)
    }
    coordinator.onUnsupported = {
        currentOnUnsupported.value.invoke()
    }
    coordinator.onError = { failure ->
        currentOnError.value.invoke(failure)
    }
    // The callbacks are assigned before this, so they are in place for anything start() reports.
    retained.startOnce(Unit, { coordinator.start() })
}
