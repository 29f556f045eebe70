/*
 * Connects a bank coordinator to the screen's current callbacks and then starts it. Each hook
 * reads its handler out of a State when it fires, not when it is set up, so a handler replaced by
 * a later recomposition is still the one called.
 */
package me.didit.sdk.features.bank.ui

import me.didit.sdk.features.bank.BankCoordinator
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.flow.Retained

import androidx.compose.runtime.State

internal suspend fun kotlinx.coroutines.CoroutineScope.BankStepViewSetup(
    coordinator: BankCoordinator,
    openBankBrowser: Function1<String, Boolean>,
    retained: Retained<BankCoordinator>,
    currentOnComplete: State<Function1<SessionCurrentStep, Unit>>,
    currentOnResponse: State<Function1<NextStepResponse, Unit>>,
    currentOnUnsupported: State<Function0<Unit>>,
    currentOnError: State<Function0<Unit>>,
) {
    // Hooks are assigned before start is requested, so callbacks raised while starting already
    // find them. A null completion step is dropped by onCompleteOf and never reaches the handler.
    coordinator.onComplete = { step ->
        onCompleteOf(currentOnComplete).invoke(step)
    }
    coordinator.onResponse = { response ->
        onResponseOf(currentOnResponse).invoke(response)
    }
    coordinator.onUnsupported = {
        onUnsupportedOf(currentOnUnsupported).invoke()
    }
    coordinator.onError = {
        onErrorOf(currentOnError).invoke()
    }
    // The browser opener is assigned directly, so it stays the one passed in to this call.
    coordinator.openBrowser = openBankBrowser
    retained.startOnce(Unit) { coordinator.start() }
}

// The handler each hook reads from its State at the moment it fires.
private fun onCompleteOf(state: State<Function1<SessionCurrentStep, Unit>>): (SessionCurrentStep?) -> Unit =
    { step -> step?.let(state.value) }

private fun onResponseOf(state: State<Function1<NextStepResponse, Unit>>): (NextStepResponse) -> Unit = state.value

private fun onUnsupportedOf(state: State<Function0<Unit>>): () -> Unit = state.value

private fun onErrorOf(state: State<Function0<Unit>>): () -> Unit = state.value
