/*
 * Starts the document step's coordinator through its retained holder and sends its completions and
 * server responses on to the shared VerificationCoordinator, which is how the overall flow learns
 * that the document step has ended.
 */
package me.didit.sdk.ui

import me.didit.sdk.DiditSdk
import me.didit.sdk.features.document.DocumentCoordinator
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.flow.FlowState
import me.didit.sdk.ui.flow.Retained
import me.didit.sdk.ui.flow.VerificationCoordinator

internal fun setUpDocumentFlow(
    retainedDocument: Retained<DocumentCoordinator>,
    flowState: FlowState,
    documentCoordinator: DocumentCoordinator,
    step: SessionCurrentStep,
    coordinator: VerificationCoordinator,
) {
    // DiditSdk.sessionStepData is read inside the lambda, so its value is taken only when
    // startOnce runs the block.
    retainedDocument.startOnce(flowState) { documentCoordinator.start(step, DiditSdk.sessionStepData) }
    documentCoordinator.onComplete = { completedStep: SessionCurrentStep -> coordinator.handleStepComplete(completedStep) }
    documentCoordinator.onResponse = { response: NextStepResponse -> coordinator.handleStepResponse(response) }
}
