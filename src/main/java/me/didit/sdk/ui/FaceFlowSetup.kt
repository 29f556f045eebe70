/*
 * Wires up the face step: the coordinator is started through its retained holder, and its
 * completions, responses, liveness resets and errors are each forwarded to the shared
 * VerificationCoordinator.
 */
package me.didit.sdk.ui

import me.didit.sdk.DiditSdk
import me.didit.sdk.features.face.FaceCoordinator
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.flow.ErrorConfig
import me.didit.sdk.ui.flow.FlowState
import me.didit.sdk.ui.flow.Retained
import me.didit.sdk.ui.flow.VerificationCoordinator

internal fun setUpFaceFlow(
    retainedFace: Retained<FaceCoordinator>,
    flowState: FlowState,
    faceCoordinator: FaceCoordinator,
    coordinator: VerificationCoordinator,
) {
    // Unlike the document and KYB setups, no step is passed to start here; only the session step
    // data goes in.
    retainedFace.startOnce(flowState) { faceCoordinator.start(DiditSdk.sessionStepData) }
    faceCoordinator.onComplete = { completedStep: SessionCurrentStep -> coordinator.handleStepComplete(completedStep) }
    faceCoordinator.onResponse = { response: NextStepResponse -> coordinator.handleStepResponse(response) }
    faceCoordinator.onActiveLivenessReset = { coordinator.resetBackendProcessing() }
    faceCoordinator.onError = { config: ErrorConfig -> coordinator.showError(config) }
}
