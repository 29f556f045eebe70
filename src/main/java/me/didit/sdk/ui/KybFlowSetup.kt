/*
 * Starts the KYB coordinator through its retained holder and connects it to the shared
 * VerificationCoordinator using setter methods rather than assigned properties.
 */
package me.didit.sdk.ui

import me.didit.sdk.DiditSdk
import me.didit.sdk.features.kyb.KybCoordinator
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.flow.FlowState
import me.didit.sdk.ui.flow.Retained
import me.didit.sdk.ui.flow.VerificationCoordinator

internal fun setUpKybFlow(
    retainedKyb: Retained<KybCoordinator>,
    flowState: FlowState,
    kybCoordinator: KybCoordinator,
    step: SessionCurrentStep,
    coordinator: VerificationCoordinator,
) {
    retainedKyb.startOnce(flowState) { kybCoordinator.start(step, DiditSdk.sessionStepData) }
    kybCoordinator.setOnComplete { completedStep: SessionCurrentStep -> coordinator.handleStepComplete(completedStep) }
    kybCoordinator.setOnResponse { response: NextStepResponse -> coordinator.handleStepResponse(response) }
    // Besides completions and responses, KYB also reports moves between its own sub-steps; these
    // go to a KYB-specific handler rather than to handleStepComplete.
    kybCoordinator.setOnStepChanged { changedStep: SessionCurrentStep -> coordinator.handleKybStepChanged(changedStep) }
}
