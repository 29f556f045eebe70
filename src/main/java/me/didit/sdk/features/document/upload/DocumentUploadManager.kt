/*
 * Sends identity-document images, files and data-review corrections to the backend and publishes
 * each outcome through StateFlows that the UI observes. Each upload overload first saves its
 * inputs in lastUploadParams, so that retry, retryWithPassword and recoverAfterAmbiguousFailure
 * can replay or interpret the same attempt. performUpload builds a multipart POST carrying the
 * session token and an app-check assertion, and writes a PendingSubmission record just before
 * sending. A later call with that record still set reads the session step back instead of sending
 * again. Backend failures go through handleErrorResponse, which picks a PDF-password, not-allowed,
 * or status-based error state. submitDataReview follows the same record-then-reconcile pattern,
 * with pendingReview and an Idempotency-Key header.
 */
package me.didit.sdk.features.document.upload

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.appcheck.AppCheckAttestor
import me.didit.sdk.core.appcheck.AppCheckProvider
import me.didit.sdk.core.network.ApiClient
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.network.ApiErrorBody
import me.didit.sdk.core.network.ConnectionTrouble
import me.didit.sdk.core.network.DeferredBackendSteps
import me.didit.sdk.core.network.DeviceFingerprintTransport
import me.didit.sdk.core.network.EventService
import me.didit.sdk.core.network.InsufficientCredits
import me.didit.sdk.core.network.StepRecovery
import me.didit.sdk.core.network.UploadFailureMessage
import me.didit.sdk.core.network.addVerificationHeaders
import me.didit.sdk.core.utils.CountryUtils
import me.didit.sdk.core.utils.ErrorMapping
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.features.document.camera.ImageProcessor
import me.didit.sdk.features.document.review.DataReviewForm
import me.didit.sdk.models.DocumentDataReviewExtracted
import me.didit.sdk.models.DocumentType
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.SessionEventComponent
import me.didit.sdk.models.SessionEventStep
import me.didit.sdk.models.session.ImageCaptureMethod
import me.didit.sdk.models.session.PendingSubmission
import me.didit.sdk.models.session.SessionCurrentStep

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Document Upload Manager.
 * Orchestrates document uploads, handles retries, and manages upload state.
 */
class DocumentUploadManager internal constructor(
    internal val context: Context,
    internal val appCheckAttestor: () -> AppCheckAttestor = { AppCheckProvider.INSTANCE.attestor(context) },
) {
    // Every path in this class ends by writing one state here, and the UI reads it through
    // uploadStatus; Idle means no status sheet is shown (see isShowingStatusSheet).
    internal val _uploadStatus = MutableStateFlow<UploadStatusState>(UploadStatusState.Idle)
    val uploadStatus: StateFlow<UploadStatusState> = _uploadStatus.asStateFlow()

    // Patterns indicating PDF password error from backend
    private val passwordErrorPatterns = listOf(
        "encrypted",
        "password",
        "pdf_password_required",
        "decrypted"
    )

    // Patterns indicating document type not allowed error
    private val documentNotAllowedPatterns = listOf(
        "DOCUMENT_NOT_SUPPORTED_FOR_APPLICATION",
        "POA_DOCUMENT_NOT_SUPPORTED",
        "POA_DOCUMENT_NOT_SUPPORTED_FOR_APPLICATION"
    )

    // Connect times out after 30 s and read or write after 120 s, which leaves room for large PDFs
    // and video segments; OkHttp runs application interceptors in the order they are added, so
    // credits, connection and deferred-step handling wrap each call in that order.
    internal val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .addInterceptor(InsufficientCredits.INSTANCE)
        .addInterceptor(ConnectionTrouble)
        .addInterceptor(DeferredBackendSteps.INSTANCE)
        .build()

    // Default Gson, which leaves out null fields; it only parses responses here, while the
    // data-review body is written by a separate serializeNulls instance.
    internal val gson = Gson()

    // State for PDF password flow
    private val _needsPassword = MutableStateFlow(false)
    // Set to true only by handleErrorResponse on a PDF password error; cleared again by
    // retryWithPassword, reset and resetPasswordState.
    val needsPassword: StateFlow<Boolean> = _needsPassword.asStateFlow()

    private val _isIncorrectPassword = MutableStateFlow(false)
    // True when a password error comes back for an attempt that already carried a password, so the
    // UI can tell "enter a password" apart from "wrong password".
    val isIncorrectPassword: StateFlow<Boolean> = _isIncorrectPassword.asStateFlow()

    // Stored parameters for retry
    data class UploadParams(
        val data: ByteArray,
        val mimeType: String,
        val documentType: DocumentType,
        val countryCode: String,
        val captureMethod: ImageCaptureMethod,
        val isBack: Boolean,
        val password: String?,
        val frontImageData: ByteArray?,
        val videoSegments: List<ByteArray>? = null,
        val sandboxSample: String? = null
    )
    // Written by both uploadDocument overloads before anything is sent, and read by retry,
    // retryWithPassword and recoverAfterAmbiguousFailure; performUpload also reports a reconciled
    // rejection only while this is non-null.
    private var lastUploadParams: UploadParams? = null

    // The upload whose outcome is unverified — read back on retry until the call
    // came back, then cleared to null. See [PendingSubmission].
    internal var pendingUpload: PendingSubmission? = null

    // The data-review submission whose outcome is unverified.
    private var pendingReview: PendingSubmission? = null

    /**
     * Handle error response from upload API.
     * Detects specific error types from backend and shows appropriate UI.
     */
    internal fun handleErrorResponse(
        statusCode: Int,
        errorBody: String,
        mimeType: String,
        password: String?,
        documentType: DocumentType,
        countryCode: String,
        isBack: Boolean,
        captureMethod: ImageCaptureMethod
    ) {
        // The status code is logged only when SdkLogger is enabled; the raw body is not logged
        // here.
        if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[DocumentUploadManager] Upload failed with status: $statusCode")

        // Extract the backend message from known error envelopes; fall back to a
        // generic string when none is found.
        val backendMessage = ApiErrorBody.INSTANCE.uploadMessage(errorBody)
            ?: context.getString(R.string.didit_upload_error_unknown)

        // Check if this is a PDF password error
        val isPdfPasswordError = mimeType == "application/pdf" && isPdfPasswordError(backendMessage)

        // The password check runs only when mimeType is exactly "application/pdf", and it matches
        // case-insensitively; e.g. the message "File is Encrypted" with password null sets
        // isIncorrectPassword false, and the same message after retryWithPassword("x") sets it
        // true.
        if (isPdfPasswordError) {
            if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[DocumentUploadManager] Detected PDF password error")
            // If we had a password already and it failed, it's incorrect
            _isIncorrectPassword.value = password != null
        }

        // Check for document not allowed error
        val isDocNotAllowed = isDocumentNotAllowedError(backendMessage)
        // The not-allowed check does not depend on mime type, so it applies to camera images and
        // PDFs alike.
        if (isDocNotAllowed && SdkLogger.isEnabled()) {
            Log.i("DiditSDK", "[DocumentUploadManager] Detected document not allowed error")
        }

        // Step and component only label the failure events: the back flag picks the back or front
        // upload step, CAMERA_SCAN maps to the camera component, and every other capture method
        // maps to the upload input.
        val uploadStep = if (isBack) SessionEventStep.DOCUMENT_UPLOAD_BACK else SessionEventStep.DOCUMENT_UPLOAD_FRONT
        val uploadComponent = if (captureMethod == ImageCaptureMethod.CAMERA_SCAN) {
            SessionEventComponent.DOCUMENT_CAMERA
        } else {
            SessionEventComponent.DOCUMENT_UPLOAD_INPUT
        }

        when {
            // The branch order decides the outcome: a PDF password message wins over a not-allowed
            // code, and both win over the status code, so a 400 whose message contains "password"
            // on a PDF never shows triesRemaining.
            isPdfPasswordError -> {
                // Idle closes the status sheet so that the password prompt can show instead; this
                // branch sends no attemptFailed event.
                _uploadStatus.value = UploadStatusState.Idle
                _needsPassword.value = true
            }
            // If alpha3ToAlpha2 returns null the code is used as given, and if no country name is
            // found the alpha-2 code itself appears in the message.
            isDocNotAllowed -> {
                // Document not allowed - use specific message with document type and country
                val alpha2 = CountryUtils.INSTANCE.alpha3ToAlpha2(countryCode) ?: countryCode
                val countryName = CountryUtils.INSTANCE.getCountryName(alpha2) ?: alpha2
                // The message shows documentType.apiString, while the form upload sends
                // backendStoredValue(), so the two strings may differ.
                val message = context.getString(R.string.didit_error_document_not_supported, documentType.apiString, countryName)
                _uploadStatus.value = UploadStatusState.DocumentNotAllowedError(
                    message = message,
                    documentTypeName = documentType.apiString,
                    countryCode = alpha2
                )
                EventService.attemptFailed(uploadStep, uploadComponent, backendMessage)
            }
            // Only the 400 branch reads attempts remaining, and it parses them from the raw
            // errorBody rather than from the extracted message.
            statusCode == 400 -> {
                // 400 Bad Request - report remaining attempts
                _uploadStatus.value = UploadStatusState.Error(
                    ErrorMapping.getErrorMessage(context, backendMessage),
                    rawError = backendMessage,
                    triesRemaining = ApiErrorBody.INSTANCE.attemptsRemaining(errorBody)
                )
                EventService.attemptFailed(uploadStep, uploadComponent, backendMessage)
            }
            // For 401 and 403 the user sees a fixed unauthorized string; the backend message still
            // goes into the failure event.
            statusCode == 401 || statusCode == 403 -> {
                _uploadStatus.value = UploadStatusState.Error(
                    context.getString(R.string.didit_upload_error_unauthorized)
                )
                EventService.attemptFailed(uploadStep, uploadComponent, backendMessage)
            }
            else -> {
                // Every other code, e.g. 500, or a 2xx that arrived with no body, shows the mapped
                // backend message with the raw text kept in rawError.
                _uploadStatus.value = UploadStatusState.Error(
                    ErrorMapping.getErrorMessage(context, backendMessage),
                    rawError = backendMessage
                )
                EventService.attemptFailed(uploadStep, uploadComponent, backendMessage)
            }
        }
    }

    /**
     * Check if error indicates document type is not allowed.
     */
    private fun isDocumentNotAllowedError(errorBody: String): Boolean {
        // The whole message is uppercased for every pattern and matched as a substring, so
        // "document_not_supported_for_application" and text that merely contains a code both
        // match.
        return documentNotAllowedPatterns.any { pattern ->
            errorBody.uppercase().contains(pattern.uppercase())
        }
    }

    /**
     * Check if error indicates PDF password issue.
     */
    private fun isPdfPasswordError(errorBody: String): Boolean {
        // The message is lowercased once and each pattern is compared as a substring, so "Password
        // required" matches on "password".
        val lowerBody = errorBody.lowercase()
        return passwordErrorPatterns.any { pattern ->
            lowerBody.contains(pattern.lowercase())
        }
    }

    /**
     * Upload a document image.
     * Image should already be preprocessed (cropped and compressed).
     *
     * @param bitmap Preprocessed document image
     * @param documentType Type of document being uploaded
     * @param countryCode Country code from country selection
     * @param captureMethod How the image was captured
     * @param isBack Whether this is the back of the document
     * @param frontImageBitmap Full compressed image for document_front_image form field (file upload path)
     */
    suspend fun uploadDocument(
        bitmap: Bitmap,
        documentType: DocumentType,
        countryCode: String,
        captureMethod: ImageCaptureMethod,
        isBack: Boolean = false,
        frontImageBitmap: Bitmap? = null,
        videoSegments: List<ByteArray>? = null
    ) {
        // Prepare image data
        val imageBytes = ImageProcessor.prepareForUpload(bitmap, documentType)

        // When the bitmap cannot be prepared, nothing is sent and lastUploadParams is left as it
        // was.
        if (imageBytes == null) {
            if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[DocumentUploadManager] Failed to prepare image for upload")
            _uploadStatus.value = UploadStatusState.Error(
                context.getString(R.string.didit_upload_error_processing_image)
            )
            return
        }

        // Compress full image for front_image field
        val frontImageBytes = frontImageBitmap?.let { ImageProcessor.compressForFileUpload(it) }

        // Store params for potential retry
        lastUploadParams = UploadParams(
            data = imageBytes,
            mimeType = "image/jpeg",
            documentType = documentType,
            countryCode = countryCode,
            captureMethod = captureMethod,
            isBack = isBack,
            password = null,
            frontImageData = frontImageBytes,
            videoSegments = videoSegments
        )

        // Camera uploads are always labelled image/jpeg and carry no password or sandbox sample;
        // the saved params hold the same byte arrays, so a retry resends exactly these bytes.
        runPerformUpload(captureMethod, videoSegments, documentType, countryCode, "image/jpeg", isBack, null, null, imageBytes, frontImageBytes)
    }

    /**
     * Upload a document file (PDF or image raw bytes).
     * Used for system file picker uploads.
     */
    suspend fun uploadDocument(
        fileData: ByteArray,
        mimeType: String,
        documentType: DocumentType,
        countryCode: String,
        captureMethod: ImageCaptureMethod,
        isBack: Boolean = false,
        password: String? = null,
        sandboxSample: String? = null
    ) {
        // Store params for potential retry (including sandbox sample)
        lastUploadParams = UploadParams(
            data = fileData,
            mimeType = mimeType,
            documentType = documentType,
            countryCode = countryCode,
            captureMethod = captureMethod,
            isBack = isBack,
            password = password,
            frontImageData = null,
            sandboxSample = sandboxSample
        )

        // Picker uploads send the raw bytes with the caller's mime type and never include a front
        // image or video segments.
        runPerformUpload(captureMethod, null, documentType, countryCode, mimeType, isBack, password, sandboxSample, fileData, null)
    }

    /**
     * Resolve the document type/country for an OCR upload, or fail loudly.
     *
     * [explicitCountry] is what the caller itself established for this attempt. The
     * session-step values are filled in only where the explicit ones are absent.
     *
     * Returns null when nothing trustworthy is available; the caller stops the submit.
     */
    fun resolveDocumentContext(
        type: DocumentType?,
        explicitCountry: String?,
        uploadStep: SessionEventStep,
        uploadComponent: SessionEventComponent = SessionEventComponent.DOCUMENT_CAMERA,
        eventKey: String
    ): DocumentUploadContext? {
        // Step data is read once into a local, so the type and country below come from the same
        // snapshot.
        val sessionStepData = DiditSdk.sessionStepData
        // For the session country, the first non-empty value of country then countryExpected is
        // used; e.g. country "" and countryExpected "FRA" gives "FRA", and both empty gives null.
        val resolution = DocumentUploadContext.resolve(
            explicitType = type,
            explicitCountry = explicitCountry,
            sessionDocType = sessionStepData?.documentType,
            sessionCountry = listOfNotNull(
                sessionStepData?.country,
                sessionStepData?.countryExpected
            ).firstOrNull { it.isNotEmpty() }
        )

        // A resolved context is returned straight away, so the logging and error state below run
        // only when resolution fails.
        resolution.context?.let { return it }

        // The missing field names are joined with commas and no spaces; two missing names A and B
        // become "A,B".
        val missing = resolution.missingFields.joinToString(",")
        if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[DocumentUploadManager] Missing $missing - cannot upload ($eventKey)")
        // The event key stays fixed, so all failures of this kind are grouped together, and the
        // caller's eventKey goes into the payload as "source".
        EventService.cameraErrorLog(
            eventKey = "OCR_SUBMIT_MISSING_DOCUMENT_CONTEXT",
            step = uploadStep,
            component = uploadComponent,
            message = "OCR upload has no $missing",
            payload = mapOf(
                "source" to eventKey,
                "missing_fields" to missing
            )
        )
        // The error state makes the status sheet show; the null return tells the caller not to
        // submit.
        _uploadStatus.value = UploadStatusState.Error(
            context.getString(R.string.didit_upload_error_unknown)
        )
        return null
    }

    /**
     * Reset the upload status, the stored retry parameters and the password state.
     */
    fun reset() {
        // pendingUpload and pendingReview are not touched here, so a later upload or review still
        // reconciles any send whose outcome is unverified.
        _uploadStatus.value = UploadStatusState.Idle
        lastUploadParams = null
        // Reset password state
        _needsPassword.value = false
        _isIncorrectPassword.value = false
    }

    /**
     * Reset only the password state (for restart).
     */
    fun resetPasswordState() {
        // Upload status and lastUploadParams are kept, so an upload that is under way or a stored
        // retry stays as it is.
        _needsPassword.value = false
        _isIncorrectPassword.value = false
    }

    /**
     * Check if the status sheet is currently showing.
     */
    fun isShowingStatusSheet(): Boolean {
        // Any state other than Idle counts as showing, including DataReview, Advanced and
        // NeedBack.
        return _uploadStatus.value != UploadStatusState.Idle
    }

    /**
     * Resume the correction screen when the session still has a data review pending.
     * The extracted values live in [DiditSdk.sessionStepData], not in [_uploadStatus].
     */
    fun resumeDataReviewIfPending() {
        // Returns without change when there is no step data or no pending review, and also when
        // the state is already DataReview, so an error or in-flight submit on the current screen
        // is not wiped; missing extracted data becomes an empty DocumentDataReviewExtracted.
        val stepData = DiditSdk.sessionStepData ?: return
        if (!stepData.dataReviewPending) return
        if (_uploadStatus.value is UploadStatusState.DataReview) return
        _uploadStatus.value = UploadStatusState.DataReview(stepData.extractedData ?: DocumentDataReviewExtracted())
    }

    /**
     * Retry the last failed upload.
     */
    suspend fun retry() {
        // With nothing stored the sheet is closed; otherwise the stored call is replayed,
        // including any password that was stored with it.
        val params = lastUploadParams
        if (params == null) {
            _uploadStatus.value = UploadStatusState.Idle
            return
        }
        runPerformUpload(params.captureMethod, params.videoSegments, params.documentType, params.countryCode, params.mimeType, params.isBack, params.password, params.sandboxSample, params.data, params.frontImageData)
    }

    /**
     * Retry upload with PDF password.
     */
    suspend fun retryWithPassword(password: String) {
        // Both password flags are cleared before the send, so a new failure sets them afresh; the
        // new password is passed only to this call and is not written back into lastUploadParams.
        val params = lastUploadParams
        if (params == null) {
            _uploadStatus.value = UploadStatusState.Idle
            return
        }
        _needsPassword.value = false
        _isIncorrectPassword.value = false
        runPerformUpload(params.captureMethod, params.videoSegments, params.documentType, params.countryCode, params.mimeType, params.isBack, password, params.sandboxSample, params.data, params.frontImageData)
    }

    /**
     * Submit the person's corrections for the data review.
     *
     * A submission from an earlier attempt whose outcome is still unverified is
     * resolved first, so a correction is not sent twice.
     */
    suspend fun submitDataReview(
        corrections: Map<String, Any?> = emptyMap()
    ) = withContext(Dispatchers.IO) {
        // Only a DataReview state can submit, and a second tap while isSubmitting is true returns
        // without sending again.
        val currentState = _uploadStatus.value as? UploadStatusState.DataReview ?: return@withContext
        if (currentState.isSubmitting) return@withContext
        val extracted = currentState.extracted

        val token = ApiClient.INSTANCE.sessionToken
        // Without a token the screen stays in DataReview with an error, and the fields remain
        // editable.
        if (token == null) {
            if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[DocumentUploadManager] No session token for the data review")
            _uploadStatus.value = UploadStatusState.DataReview(
                extracted,
                errorMessage = context.getString(R.string.didit_upload_error_no_session)
            )
            return@withContext
        }

        // The state is replaced by a new DataReview with only the extracted data and isSubmitting,
        // so errors from the previous attempt are not carried over.
        _uploadStatus.value = UploadStatusState.DataReview(extracted, isSubmitting = true)

        // A previous unverified send is checked against the backend before anything new goes out;
        // if the read fails, or the review is still pending and the record blocks a retry, the
        // record is kept and a timeout error is shown.
        val previous = pendingReview
        if (previous != null) {
            val current = StepRecovery.fetchCurrentStep("document_review_retry")
            if (current == null || (current.dataReviewPending && previous.blocksRetry(current.lastSubmission))) {
                _uploadStatus.value = currentState.copy(
                    isSubmitting = false,
                    errorMessage = context.getString(R.string.didit_upload_error_processing_timeout)
                )
                return@withContext
            }
            // Past that check the outcome is known, so the record is dropped whatever follows.
            pendingReview = null
            // The review no longer pending means the earlier send was taken, so the screen moves
            // on without resending the corrections.
            if (!current.dataReviewPending) {
                _uploadStatus.value = UploadStatusState.Advanced(current.currentStep)
                return@withContext
            }
            // A rejection of the earlier send is shown inline, with its status code defaulting to
            // 400 when the backend has none.
            previous.rejection(current.lastSubmission)?.let { body ->
                showDataReviewRejection(extracted, current.lastSubmission?.statusCode ?: 400, body)
                return@withContext
            }
            // Accepted but still pending means the backend wants another review round, so its new
            // extracted data is shown rather than the old corrections being sent again.
            if (previous.wasAccepted(current.lastSubmission)) {
                _uploadStatus.value = UploadStatusState.DataReview(current.extractedData ?: extracted)
                return@withContext
            }
        }

        try {
            // The locale entry goes on the right-hand side of the map plus, so it replaces any
            // "locale" key that the corrections contain.
            val bodyJson = DeviceFingerprintTransport
                .enrichJsonPayload(corrections + mapOf("locale" to DiditSdk.languageCode), context)

            // Each send gets a new PendingSubmission, and its key becomes the Idempotency-Key
            // header for this request.
            val expectedStep = DiditSdk.sessionStepData?.currentStep ?: SessionCurrentStep.OCR
            val submission = PendingSubmission(expectedStep)

            val request = DeviceFingerprintTransport.addVerificationHeaders(
                Request.Builder()
                    .url(ApiConfig.url("/v1/kyc/ocr/data-review/"))
                    .addHeader("Session-Token", token)
                    .addHeader("Idempotency-Key", submission.key)
                    .post(
                        // serializeNulls keeps explicitly cleared fields in the payload.
                        GsonBuilder().serializeNulls().create().toJson(bodyJson)
                            .toRequestBody("application/json".toMediaType())
                    ),
                context
            ).build()

            // The record is set before execute, so an exception thrown mid-call leaves it in place
            // for the reconciliation step above.
            pendingReview = submission
            // execute blocks, which is why the whole function runs on Dispatchers.IO.
            val response = okHttpClient.newCall(request).execute()
            val body = response.body?.string()

            if (!response.isSuccessful || body == null) {
                // Only a 4xx settles the record; a 5xx, or a success with no body, keeps it so the
                // next submit checks the backend first.
                if (response.code in 400..499) pendingReview = null

                if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[DocumentUploadManager] Data review failed: ${response.code} $body")
                showDataReviewRejection(extracted, response.code, body)
                EventService.attemptFailed(
                    step = SessionEventStep.DOCUMENT_QUALITY_CHECK,
                    component = SessionEventComponent.DOCUMENT_UPLOAD_INPUT,
                    error = UploadFailureMessage.INSTANCE.http(response.code, "/v1/kyc/ocr/data-review/")
                )
                return@withContext
            }

            // Gson returns null for an empty body, which the null check on the next line handles.
            val nextStep = gson.fromJson(body, NextStepResponse::class.java)
            // An unparsable or invalid response keeps pendingReview, so the next submit reconciles
            // before sending.
            if (nextStep == null || !nextStep.valid) {
                _uploadStatus.value = UploadStatusState.DataReview(
                    extracted,
                    errorMessage = context.getString(R.string.didit_upload_error_unknown)
                )
                return@withContext
            }

            // Backend confirmed - clear the record.
            pendingReview = null
            updateSessionFromResponse(nextStep)

            // The backend can ask for another review round; otherwise the cached step data has
            // already been updated and Success carries the response.
            _uploadStatus.value = if (nextStep.dataReviewPending == true) {
                UploadStatusState.DataReview(nextStep.extractedData ?: extracted)
            } else {
                UploadStatusState.Success(nextStep)
            }
        } catch (e: CancellationException) {
            // On the JVM, coroutine cancellation is this same exception type, so cancelling stops
            // the submit instead of showing an error.
            throw e
        } catch (e: Exception) {
            if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[DocumentUploadManager] Data review failed: ${e.message}")

            // A connection failure never reached the server, so there is nothing
            // left to reconcile and the record is dropped.
            if (StepRecovery.classify(e) == StepRecovery.PostFailureOutcome.CONNECTION_FAILED) {
                // Any other failure, such as a timeout after sending, keeps the record so the next
                // submit checks before resending.
                pendingReview = null
            }

            // The user's corrections are not kept in the state, only the extracted data, so the
            // fields show what was last extracted.
            _uploadStatus.value = UploadStatusState.DataReview(
                extracted,
                errorMessage = context.getString(R.string.didit_doc_review_not_saved)
            )
            EventService.attemptFailed(
                step = SessionEventStep.DOCUMENT_QUALITY_CHECK,
                component = SessionEventComponent.DOCUMENT_UPLOAD_INPUT,
                error = e.message ?: "Unknown error"
            )
        }
    }

    /**
     * Show a rejected review inline with the fields left editable; field errors are
     * shown against their fields, otherwise a general message is shown.
     */
    private fun showDataReviewRejection(
        extracted: DocumentDataReviewExtracted,
        statusCode: Int,
        body: String?
    ) {
        // Field errors take priority: when any are found, no general message is set; otherwise the
        // parsed message is mapped, with a fallback by status code, e.g. 403 with an unreadable
        // body gives the unauthorized string and 500 gives the unknown one.
        val fieldErrors = DataReviewForm.INSTANCE.fieldErrors(body)
        val generalError = if (fieldErrors.isNotEmpty()) {
            null // shown against the offending fields instead
        } else {
            ApiErrorBody.INSTANCE.uploadMessage(body)?.let { ErrorMapping.getErrorMessage(context, it) }
                ?: context.getString(
                    when (statusCode) {
                        401, 403 -> R.string.didit_upload_error_unauthorized
                        else -> R.string.didit_upload_error_unknown
                    }
                )
        }
        _uploadStatus.value = UploadStatusState.DataReview(
            extracted,
            errorMessage = generalError,
            fieldErrors = fieldErrors
        )
    }

    /**
     * Apply the state this response carries to the cached session step data.
     */
    internal fun updateSessionFromResponse(response: NextStepResponse) {
        // With no cached step data nothing is applied; the response alone does not create session
        // state.
        val current = DiditSdk.sessionStepData ?: return
        DiditSdk.updateSessionStepData(response.applyTo(current))
    }

    /**
     * Perform the actual upload.
     */
    private suspend fun performUpload(
        data: ByteArray,
        mimeType: String,
        documentType: DocumentType,
        countryCode: String,
        captureMethod: ImageCaptureMethod,
        isBack: Boolean,
        password: String?,
        frontImageData: ByteArray?,
        videoSegments: List<ByteArray>? = null,
        sandboxSample: String? = null
    ) = withContext(Dispatchers.IO) {
        // Without a token the error is not retryable, since a retry would fail the same way.
        val sessionToken = ApiClient.INSTANCE.sessionToken
        if (sessionToken == null) {
            if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[DocumentUploadManager] No session token available")
            _uploadStatus.value = UploadStatusState.Error(
                context.getString(R.string.didit_upload_error_no_session),
                canRetry = false
            )
            return@withContext
        }

        // Retry — never resend until it is known whether the previous call landed.
        pendingUpload?.let { unresolved ->
            val current = StepRecovery.fetchCurrentStep("upload_retry")
            // When the step read fails, nothing is sent and the record is kept, so the next retry
            // tries the read again.
            if (current == null) {
                _uploadStatus.value = UploadStatusState.Error(
                    context.getString(R.string.didit_upload_error_processing_timeout),
                    canRetry = true
                )
                return@withContext
            }
            // The record is only kept while the backend still shows that exact attempt.
            val canKnowOutcome = current.currentStep == unresolved.step &&
                !current.dataReviewPending &&
                unresolved.blocksRetry(current.lastSubmission)
            // The record is dropped unless the backend is still on the same step, has no review
            // pending, and blocksRetry still holds for its last submission.
            if (!canKnowOutcome) {
                pendingUpload = null
            }

            // Report the backend's rejection of the previous attempt, if any.
            val rejection = unresolved.rejection(current.lastSubmission)
            // The rejection is reported through handleErrorResponse using this call's arguments,
            // and only while the step has not moved on.
            if (current.currentStep == unresolved.step &&
                !current.dataReviewPending &&
                rejection != null &&
                lastUploadParams != null
            ) {
                handleErrorResponse(
                    statusCode = current.lastSubmission?.statusCode ?: 400,
                    errorBody = rejection,
                    mimeType = mimeType,
                    password = password,
                    documentType = documentType,
                    countryCode = countryCode,
                    isBack = isBack,
                    captureMethod = captureMethod
                )
                return@withContext
            }

            // Example: an unresolved front upload whose read-back shows OCR_BACK with no review
            // pending ends as NeedBack; a read-back showing some later step ends as Advanced to
            // that step.
            _uploadStatus.value = when {
                current.dataReviewPending ->
                    UploadStatusState.DataReview(current.extractedData ?: DocumentDataReviewExtracted())
                canKnowOutcome ->
                    UploadStatusState.Error(
                        context.getString(R.string.didit_upload_error_processing_timeout),
                        canRetry = true
                    )
                current.currentStep == unresolved.step &&
                    unresolved.wasAccepted(current.lastSubmission) ->
                    // The try is done; resending would only be refused.
                    UploadStatusState.Advanced(current.currentStep)
                // Same step, not blocked, not accepted and no rejection: the record is already
                // cleared, so the next retry does send a new upload.
                current.currentStep == unresolved.step ->
                    UploadStatusState.Error(
                        context.getString(R.string.didit_upload_error_unknown),
                        canRetry = true
                    )
                !isBack && current.currentStep == SessionCurrentStep.OCR_BACK ->
                    UploadStatusState.NeedBack
                else -> UploadStatusState.Advanced(current.currentStep)
            }
            // Every path in this block returns, so a call made while a record exists only settles
            // the earlier attempt and never sends the new bytes.
            return@withContext
        }

        // The "document" form field uses backendStoredValue, and the event step and component
        // follow the same rules as in handleErrorResponse.
        val documentNameForEvent = documentType.backendStoredValue()
        val uploadStepForEvent = if (isBack) SessionEventStep.DOCUMENT_UPLOAD_BACK else SessionEventStep.DOCUMENT_UPLOAD_FRONT
        val uploadComponentForEvent = if (captureMethod == ImageCaptureMethod.CAMERA_SCAN) {
            SessionEventComponent.DOCUMENT_CAMERA
        } else {
            SessionEventComponent.DOCUMENT_UPLOAD_INPUT
        }

        // The file name follows the mime type, e.g. "image/webp" becomes "document.bin"; the part
        // itself still carries the given mime type.
        try {
            // Determine file name based on mime type
            val fileName = when (mimeType) {
                "application/pdf" -> "document.pdf"
                "image/jpeg", "image/jpg" -> "document.jpg"
                "image/png" -> "document.png"
                "image/heic" -> "document.heic"
                else -> "document.bin"
            }

            // Build multipart request
            val requestBodyBuilder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "document_image",
                    fileName,
                    data.toRequestBody(mimeType.toMediaType())
                )
                .addFormDataPart("document", documentNameForEvent)
                .addFormDataPart("country", countryCode)
                .addFormDataPart("locale", DiditSdk.languageCode)

            // The back side is also sent under its own field.
            if (isBack) {
                // For the back side the same bytes are sent twice, under document_image and under
                // document_back_image.
                requestBodyBuilder.addFormDataPart("document_back_image", fileName, data.toRequestBody(mimeType.toMediaType()))
            }

            // Add front image for front_image field in backend (file upload path)
            if (frontImageData != null) {
                // The front image is always labelled JPEG, which matches compressForFileUpload
                // being its only source in this class.
                requestBodyBuilder.addFormDataPart(
                    "front_image",
                    "front_document.jpg",
                    frontImageData.toRequestBody("image/jpeg".toMediaType())
                )
            }

            // Sandbox sample selector for test sessions
            if (sandboxSample != null) {
                requestBodyBuilder.addFormDataPart("sandbox_sample", sandboxSample)
            }

            // Add password for encrypted PDF
            if (password != null) {
                // The password goes as a plain form field, and only when it is non-null.
                requestBodyBuilder.addFormDataPart("pdf_password", password)
            }

            // Add video segments captured alongside the document
            if (!videoSegments.isNullOrEmpty()) {
                val videoFileName = "video_segments.bin"
                val videoMimeType = "application/octet-stream"

                // All segments share the field name "video_segments" and differ by an index
                // prefix: "0_video_segments.bin", "1_video_segments.bin" and so on.
                videoSegments.forEachIndexed { index, videoBytes ->
                    requestBodyBuilder.addFormDataPart(
                        "video_segments",
                        "${index}_$videoFileName",
                        videoBytes.toRequestBody(videoMimeType.toMediaType())
                    )
                }
            }

            val builder = Request.Builder()
                .url(ApiConfig.url(ApiConfig.ENDPOINT_DOCUMENT_UPLOAD))
                .post(requestBodyBuilder.build())
                .addHeader("Session-Token", sessionToken)
                .also { DeviceFingerprintTransport.addVerificationHeaders(it, context) }

            // Attach the app check assertion for this request.
            val assertion =
                appCheckAttestor().attestRequest(b64url32())
            // requestBuilder is the same builder object, so the app-check headers below are added
            // to the request that was built with the session and verification headers.
            val requestBuilder = builder
            if (assertion != null) {
                requestBuilder
                    .addHeader(ApiConfig.HEADER_APP_CHECK_ASSERTION, assertion.assertion)
                    .addHeader(ApiConfig.HEADER_APP_CHECK_NONCE, assertion.nonce.nonce)
                    .addHeader(ApiConfig.HEADER_APP_CHECK_KEY_ID, assertion.nonce.keyId)
            }
            // An unattested upload is not sent.
            if (assertion == null) {
                // With no assertion the call returns before the record is written, so nothing is
                // sent and a retry starts clean.
                _uploadStatus.value = UploadStatusState.Error(
                    context.getString(R.string.didit_upload_error_app_integrity),
                    canRetry = true
                )
                return@withContext
            }
            // The record goes in immediately before the send.
            val sentUpload = PendingSubmission(DiditSdk.sessionStepData?.currentStep ?: SessionCurrentStep.OCR)
            // The step defaults to OCR when no step data is cached; the record is written only
            // after every check that could return early has passed.
            pendingUpload = sentUpload
            val request = requestBuilder.build()

            val response = okHttpClient.newCall(request).execute()

            val responseBody = response.body?.string()

            if (response.isSuccessful && responseBody != null) {
                if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[DocumentUploadManager] SUCCESS - parsing response")
                val nextStepResponse = gson.fromJson(responseBody, NextStepResponse::class.java)
                // Only a valid response advances the flow, and the session cache is updated before
                // the status changes, so observers that react to Advanced read fresh step data.
                if (nextStepResponse != null && nextStepResponse.valid) {
                    updateSessionFromResponse(nextStepResponse)
                    pendingUpload = null
                    _uploadStatus.value = UploadStatusState.Advanced(nextStepResponse.nextStepEnum)
                } else {
                    // The server answered for this attempt, so the record is settled.
                    pendingUpload = null
                    // A parsed but invalid response is still applied to the session, and it is not
                    // retryable because the server answered this attempt.
                    if (nextStepResponse != null) updateSessionFromResponse(nextStepResponse)
                    _uploadStatus.value = UploadStatusState.Error(
                        context.getString(R.string.didit_upload_error_unknown),
                        canRetry = false
                    )
                }
            } else {
                // The "App Check" match is a case-sensitive substring of the body and only counts
                // on a 401; remintOnNextAttest is then called on the attestor.
                if (response.code == 401 &&
                    responseBody?.contains("App Check") == true
                ) {
                    appCheckAttestor().remintOnNextAttest()
                }
                // 4xx is a verdict about this attempt, so the record is settled.
                if (response.code in 400..499) pendingUpload = null
                if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[DocumentUploadManager] HTTP ${response.code} - $responseBody")
                handleErrorResponse(response.code, responseBody ?: "", mimeType, password, documentType, countryCode, isBack, captureMethod)
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A connection failure never reached the server, so the record is dropped;
            // an ambiguous failure is settled by reading the session back.
            when (StepRecovery.classify(e)) {
                // A failed connection clears the record and falls through to a generic retryable
                // error; a session-recovery outcome hands off and returns; any other outcome keeps
                // the record.
                StepRecovery.PostFailureOutcome.CONNECTION_FAILED ->
                    pendingUpload = null
                StepRecovery.PostFailureOutcome.RECOVER_SESSION -> {
                    recoverAfterAmbiguousFailure("document_upload", isBack, context.getString(R.string.didit_upload_error_unknown))
                    return@withContext
                }
                else -> Unit
            }
            // Only the message is reported in the failure event; the stack trace goes to the log
            // only.
            if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[DocumentUploadManager] Exception during upload: ${e.message}", e)
            _uploadStatus.value = UploadStatusState.Error(
                context.getString(R.string.didit_upload_error_unknown),
                canRetry = true
            )
            EventService.attemptFailed(uploadStepForEvent, uploadComponentForEvent, e.message ?: "Unknown error")
        }
    }

    /**
     * Settle an upload that died mid-flight by reading the session back.
     */
    internal suspend fun recoverAfterAmbiguousFailure(
        failureCode: String,
        isBack: Boolean,
        fallbackMessage: String
    ) {
        // A null result means the step could not be read back, and the record is left as it was.
        val refreshed = StepRecovery.refreshCurrentStepUntilSuccess(failureCode)
        if (refreshed == null) {
            _uploadStatus.value =
                UploadStatusState.Error(context.getString(R.string.didit_upload_error_processing_timeout))
            return
        }

        val step = refreshed.currentStep
        // Keep the record only while this document is still in OCR with no result.
        val unresolved = pendingUpload
        // Without a record, the expected step follows the side being uploaded: OCR_BACK for the
        // back, OCR for the front.
        val expectedStep = unresolved?.step ?: if (isBack) SessionCurrentStep.OCR_BACK else SessionCurrentStep.OCR
        val stillProcessing = step == expectedStep &&
            !refreshed.dataReviewPending &&
            unresolved?.blocksRetry(refreshed.lastSubmission) == true
        if (!stillProcessing) {
            pendingUpload = null
        }
        // A backend rejection of this attempt is reported as such.
        val backendRejection = unresolved?.rejection(refreshed.lastSubmission)
        val params = lastUploadParams
        // Unlike the check in performUpload, this one reports the rejection with the stored
        // lastUploadParams, since the original call arguments are not available here.
        if (step == expectedStep && !refreshed.dataReviewPending && backendRejection != null && params != null) {
            handleErrorResponse(
                statusCode = refreshed.lastSubmission?.statusCode ?: 400,
                errorBody = backendRejection,
                mimeType = params.mimeType,
                password = params.password,
                documentType = params.documentType,
                countryCode = params.countryCode,
                isBack = params.isBack,
                captureMethod = params.captureMethod
            )
            return
        }

        // This follows the same order of outcomes as the reconciliation in performUpload, but
        // these Error states pass no canRetry value.
        _uploadStatus.value = when {
            refreshed.dataReviewPending ->
                UploadStatusState.DataReview(refreshed.extractedData ?: DocumentDataReviewExtracted())
            stillProcessing ->
                UploadStatusState.Error(context.getString(R.string.didit_upload_error_processing_timeout))
            step == expectedStep && unresolved?.wasAccepted(refreshed.lastSubmission) == true ->
                UploadStatusState.Advanced(step)
            step == expectedStep ->
                UploadStatusState.Error(fallbackMessage)
            // A front upload that the backend has already moved to OCR_BACK asks for the back side
            // instead of reporting a generic advance.
            !isBack && step == SessionCurrentStep.OCR_BACK -> UploadStatusState.NeedBack
            else -> UploadStatusState.Advanced(step)
        }
    }

}
