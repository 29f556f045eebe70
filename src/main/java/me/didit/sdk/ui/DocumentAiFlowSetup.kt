package me.didit.sdk.ui

import me.didit.sdk.features.documentai.DocumentAiUploadManager
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.flow.VerificationCoordinator

internal fun setUpDocumentAiFlow(
    manager: DocumentAiUploadManager,
    coordinator: VerificationCoordinator,
) {
    // Only completion is forwarded here, with no start or response handler; a step the server
    // leaves out goes on as UNKNOWN.
    manager.onComplete = { completedStep: SessionCurrentStep? -> coordinator.handleStepComplete(completedStep ?: SessionCurrentStep.UNKNOWN) }
}
