package me.didit.sdk.features.face.models

import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep

/** Where the selfie upload stands; drives the upload status sheet. */
internal sealed class FaceUploadState {
    data object Idle : FaceUploadState()

    data object Uploading : FaceUploadState()

    data object Processing : FaceUploadState()

    /** The server needs the biometric consent before it takes the selfie. */
    data object ConsentRequired : FaceUploadState()

    data class Success(val response: NextStepResponse) : FaceUploadState()

    /** An uncertain upload is being resolved from the server's view of the session. */
    data class CheckingArrival(val isLoading: Boolean) : FaceUploadState() {
        /** The status sheet's name for [isLoading]: the check is still running. */
        val isChecking: Boolean get() = isLoading
    }

    /**
     * [nextStep] is set when the session moved off the face step; [failuresLeft] is the server's
     * attempts_remaining; [fatal] ends the step.
     */
    data class Error(
        val message: String,
        val canRetry: Boolean,
        val nextStep: SessionCurrentStep? = null,
        val failuresLeft: Int? = null,
        val showSupport: Boolean = false,
        val retakeHint: String? = null,
        val title: String? = null,
        val fatal: Boolean = false,
    ) : FaceUploadState() {
        val attemptsRemaining: Int? get() = failuresLeft
    }
}
