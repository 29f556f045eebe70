/*
 * Starts the PoaCoordinator through its retained holder with the session step data and forwards
 * its completions and server responses to the shared VerificationCoordinator.
 */
package me.didit.sdk.ui

import me.didit.sdk.DiditSdk
import me.didit.sdk.features.poa.PoaCoordinator
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.flow.FlowState
import me.didit.sdk.ui.flow.Retained
import me.didit.sdk.ui.flow.VerificationCoordinator

internal fun setUpPoaFlow(
    retainedPoa: Retained<PoaCoordinator>,
    flowState: FlowState,
    poaCoordinator: PoaCoordinator,
    coordinator: VerificationCoordinator,
) {
    // The block is handed to startOnce together with flowState rather than called directly, so
    // whether start runs is up to that holder.
    retainedPoa.startOnce(flowState) { poaCoordinator.start(DiditSdk.sessionStepData) }
    poaCoordinator.onComplete = { completedStep: SessionCurrentStep -> coordinator.handleStepComplete(completedStep) }
    poaCoordinator.onResponse = { response: NextStepResponse -> coordinator.handleStepResponse(response) }
}
