package me.didit.sdk.features.document.upload

import me.didit.sdk.models.DocumentDataReviewExtracted
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep

/** Where an upload stands, as the status sheet and the step views show it. */
sealed class UploadStatusState {
    data object Idle : UploadStatusState()

    data object Uploading : UploadStatusState()

    data object Processing : UploadStatusState()

    /** The front was read and the server asks for the back side. */
    data object NeedBack : UploadStatusState()

    /** Accepted; [response] carries the next step. */
    internal data class Success(val response: NextStepResponse) : UploadStatusState()

    /** The session moved on to [nextStep] (read back from the server). */
    data class Advanced(val nextStep: SessionCurrentStep) : UploadStatusState()

    /** The server read the document and asks the user to review what it extracted. */
    data class DataReview(
        val extracted: DocumentDataReviewExtracted,
        val errorMessage: String? = null,
        val fieldErrors: Map<String, String> = emptyMap(),
        val isSubmitting: Boolean = false,
    ) : UploadStatusState()

    data class Error(
        val message: String,
        val rawError: String? = null,
        val triesRemaining: Int? = null,
        val canRetry: Boolean = true,
        val isWrongSide: Boolean = false,
        val wrongSideCode: String? = null,
    ) : UploadStatusState()

    /** The document type isn't accepted for the country. */
    data class DocumentNotAllowedError(
        val message: String,
        val documentTypeName: String,
        val countryCode: String,
    ) : UploadStatusState()

    /** An upload is on its way or being read. */
    val isLoading: Boolean get() = this is Uploading || this is Processing

    /** The server refused the document (a rejection or a document it doesn't accept). */
    val isError: Boolean get() = this is Error || this is DocumentNotAllowedError
}
