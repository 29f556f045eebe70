package me.didit.sdk.features.poa

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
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
import me.didit.sdk.core.utils.ErrorMapping
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.features.document.upload.UploadStatusState
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.SessionEventComponent
import me.didit.sdk.models.SessionEventStep
import me.didit.sdk.models.session.POADocumentType
import me.didit.sdk.models.session.SessionCurrentStep
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

/**
 * Manages POA document upload to the Didit API.
 * No OCR is performed on the client side.
 */
class PoaUploadManager(private val context: Context) {

    private companion object {
        /**
         * Compared against the expiration_reason field of an error body.
         */
        const val EXPIRY_REASON_PRINTED_EXPIRATION = "printed_expiration"
    }

    private val _uploadStatus = MutableStateFlow<UploadStatusState>(UploadStatusState.Idle)
    val uploadStatus: StateFlow<UploadStatusState> = _uploadStatus.asStateFlow()

    /** Whether the uploaded PDF requires a password. */
    private val _needsPassword = MutableStateFlow(false)
    val needsPassword: StateFlow<Boolean> = _needsPassword.asStateFlow()

    /** Whether an incorrect password was entered. */
    private val _isIncorrectPassword = MutableStateFlow(false)
    val isIncorrectPassword: StateFlow<Boolean> = _isIncorrectPassword.asStateFlow()

    /**
     * Detailed failure of the last POA upload, or null.
     */
    private val _failure = MutableStateFlow<PoaFailure?>(null)
    val failure: StateFlow<PoaFailure?> = _failure.asStateFlow()

    /**
     * True once the multipart POA upload body has started being sent.
     */
    private val _sent = MutableStateFlow(false)
    val sent: StateFlow<Boolean> = _sent.asStateFlow()

    // Store last upload params for password retry / resubmit
    data class UploadParams(
        val data: ByteArray,
        val mimeType: String,
        val password: String?
    )
    private var lastUploadParams: UploadParams? = null

    /** POA country code selected by user (e.g., "ESP"). */
    var selectedCountryCode: String? = null

    /** POA document type selected by user. */
    var selectedDocumentType: POADocumentType? = null

    /**
     * Reads the configured POA freshness limit for the selected country and
     * document type from the cached session POA allowlist. Returns null when
     * no country is selected or the session has no allowlist data.
     */
    private fun getConfiguredAgeMonths(): Int? {
        val country = selectedCountryCode ?: return null
        val allowlist = DiditSdk.sessionStepData?.poaDocumentsAllowed
            ?: return null
        // selectedDocumentType may be null and is passed through as is.
        return PoaRules.cutoffMonths(allowlist, country, selectedDocumentType)
    }

    /** Error fragments that mark a PDF password problem. */
    private val passwordErrorPatterns = listOf("encrypted", "password", "pdf_password_required", "decrypted")

    /**
     * One client is shared by every upload from this manager. The interceptors apply to each POA
     * request.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .addInterceptor(InsufficientCredits.INSTANCE)
        .addInterceptor(ConnectionTrouble)
        .addInterceptor(DeferredBackendSteps.INSTANCE)
        .build()

    private val gson = Gson()

    /**
     * Re-fetches the current step after an ambiguous POA upload failure
     * (server error, empty or invalid response, exception).
     *
     * If the session has moved past proof_of_address, this is surfaced as
     * [UploadStatusState.Advanced]. If it is still on proof_of_address, the
     * document is reported as not received with [errorMessage]. If no step
     * data could be fetched, a processing timeout error is reported.
     */
    private suspend fun recoverAfterAmbiguousFailure(reason: String, errorMessage: String) {
        // Null means the refresh gave up, so the user gets a timeout message and no NotReceived
        // failure.
        val data = StepRecovery.refreshCurrentStepUntilSuccess(reason)
        if (data == null) {
            val msg = context.getString(R.string.didit_upload_error_processing_timeout)
            _failure.value = PoaFailure.Message(msg)
            _uploadStatus.value = UploadStatusState.Error(msg)
            return
        }

        val nextStep = data.currentStep
        // Still on proof_of_address after the refresh means the server has no usable document from
        // this attempt.
        if (nextStep == SessionCurrentStep.PROOF_OF_ADDRESS) {
            _failure.value = PoaFailure.NotReceived
            _uploadStatus.value = UploadStatusState.Error(errorMessage)
        } else {
            _uploadStatus.value = UploadStatusState.Advanced(nextStep)
        }
    }

    /**
     * Handles an upload that threw before an answer arrived: a plain connection
     * failure is reported as not received, anything else re-checks the step.
     */
    private suspend fun handleUnansweredUpload(error: Throwable, reason: String, errorMessage: String) {
        // A plain connection failure means nothing reached the server, so there is nothing to
        // re-check and the user can resend.
        if (StepRecovery.classify(error) == StepRecovery.PostFailureOutcome.CONNECTION_FAILED) {
            _failure.value = PoaFailure.NotReceived
            _uploadStatus.value = UploadStatusState.Error(
                context.getString(R.string.didit_upload_error_connection_failed)
            )
            return
        }
        recoverAfterAmbiguousFailure(reason, errorMessage)
    }

    /**
     * Updates the SessionStepData with flow data from the API response.
     */
    private fun updateSessionFromResponse(response: NextStepResponse) {
        val currentSessionData = DiditSdk.sessionStepData ?: return
        // Does nothing when no session data is cached yet.
        DiditSdk.updateSessionStepData(response.applyTo(currentSessionData))
    }

    /**
     * Uploads a POA document to the Didit API.
     *
     * @param data The document file bytes
     * @param mimeType The MIME type (e.g. "image/jpeg", "image/png" or "application/pdf")
     * @param password Optional password for encrypted PDFs (null if not needed)
     */
    suspend fun uploadDocument(
        data: ByteArray,
        mimeType: String,
        password: String? = null
    ) {
        // Store params for potential retry
        lastUploadParams = UploadParams(data, mimeType, password)
        performUpload(data, mimeType, password)
    }

    private fun isPdfPasswordError(errorMessage: String): Boolean {
        val lowercased = errorMessage.lowercase()
        // This is a case-insensitive substring match. For example, "File is Encrypted" matches
        // "encrypted".
        return passwordErrorPatterns.any { lowercased.contains(it.lowercase()) }
    }

    private suspend fun performUpload(
        data: ByteArray,
        mimeType: String,
        password: String?
    ) = withContext(Dispatchers.IO) {
        // Cleared first so a failure from an earlier attempt is never shown while this one runs.
        _failure.value = null
        // Reset the per-upload authoritative signal so a retry/resubmit does
        // not reuse a stale `true` from a prior attempt.
        _sent.value = false
        _uploadStatus.value = UploadStatusState.Uploading

        // With no token, nothing is sent and no failure or event is recorded; only the status
        // shows the error.
        val token = ApiClient.INSTANCE.sessionToken
        if (token == null) {
            if (SdkLogger.isEnabled) {
                Log.e("DiditSDK", "[PoaUploadManager] No session token available")
            }
            _uploadStatus.value = UploadStatusState.Error(
                context.getString(R.string.didit_upload_error_no_session)
            )
            return@withContext
        }

        try {
            // Step 1: report the captured document; image bytes are attached,
            // PDFs are reported without them.
            _uploadStatus.value = UploadStatusState.Processing
            val providerHash = EventService.sha256Hash(data)
            EventService.poaUploaded(
                capture = if (mimeType != "application/pdf") data else null,
                providerHash = providerHash,
                mediaType = mimeType,
            )

            // Step 2: Upload the document
            val filename = when (mimeType) {
                "application/pdf" -> "document.pdf"
                "image/png" -> "document.png"
                "image/tiff" -> "document.tiff"
                "image/webp" -> "document.webp"
                else -> "document.jpg"
            }

            val multipartBuilder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("document_mimetype", mimeType)
                .addFormDataPart("locale", DiditSdk.getLanguageCode())

            // Add password if provided
            if (password != null) {
                // Sent only when non-null; an empty string is still sent as a password.
                multipartBuilder.addFormDataPart("document_password", password)
            }

            // The filename comes from the mapping above, and any unlisted MIME type is named
            // document.jpg. The part itself still carries the given MIME type.
            multipartBuilder.addFormDataPart(
                "document",
                filename,
                data.toRequestBody(mimeType.toMediaType())
            )

            // Attach the device fingerprint payload.
            DeviceFingerprintTransport.addMultipartPayload(multipartBuilder, context)

            // Flips sent to true once the body starts being written. Observers can then tell an
            // attempt that never left the device from one whose outcome is unknown.
            val body = SentSignalBody(multipartBuilder.build()) {
                _sent.value = true
            }

            val poaUrl = ApiConfig.url("/v2/poa/ocr/")

            val request = DeviceFingerprintTransport
                .addVerificationHeaders(
                    Request.Builder()
                        .url(poaUrl)
                        .post(body)
                        .addHeader("Session-Token", token),
                    context
                )
                .build()

            if (SdkLogger.isEnabled) {
                Log.d("DiditSDK", "[PoaUploadManager] Uploading POA document to $poaUrl")
            }

            // This is a blocking call, which the IO dispatcher allows. It is bounded by the 30 s
            // connect and 120 s read/write timeouts.
            val response = okHttpClient.newCall(request).execute()
            val responseBody = response.body?.string()

            if (!response.isSuccessful) {
                // A 5xx may still mean the document was stored, so the step is re-checked rather
                // than treating the upload as rejected.
                if (response.code >= 500) {
                    // Server error: re-check the current step to see whether the upload landed.
                    EventService.attemptFailed(
                        SessionEventStep.DOCUMENT_POA_UPLOAD,
                        SessionEventComponent.POA_UPLOAD_INPUT,
                        UploadFailureMessage.INSTANCE.http(response.code, "/v2/poa/ocr/"),
                    )
                    recoverAfterAmbiguousFailure(
                        reason = "poa_upload_http_${response.code}",
                        errorMessage = context.getString(R.string.didit_upload_error_server),
                    )
                    return@withContext
                }
                // Non-5xx errors are a definite answer from the server and go through the
                // rejection path without a step refresh.
                handleErrorResponse(response.code, responseBody, mimeType, password)
                return@withContext
            }

            if (responseBody == null) {
                if (SdkLogger.isEnabled) {
                    Log.e("DiditSDK", "[PoaUploadManager] Empty response body")
                }
                recoverAfterAmbiguousFailure(
                    reason = "poa_upload_empty_response",
                    errorMessage = context.getString(R.string.didit_upload_error_invalid_response),
                )
                return@withContext
            }

            // A malformed body throws here and is handled by the catch block as an unanswered
            // upload.
            val nextStep = gson.fromJson(responseBody, NextStepResponse::class.java)

            if (nextStep.valid) {
                // Update session data with fresh data from API response
                updateSessionFromResponse(nextStep)
                val nextStepValue = nextStep.nextStepEnum

                if (SdkLogger.isEnabled) {
                    Log.i("DiditSDK", "[PoaUploadManager] Upload successful, next step: $nextStepValue")
                }
                _uploadStatus.value = UploadStatusState.Success(nextStep)
            } else {
                if (SdkLogger.isEnabled) {
                    Log.e("DiditSDK", "[PoaUploadManager] Response invalid")
                }
                recoverAfterAmbiguousFailure(
                    reason = "poa_upload_invalid_response",
                    errorMessage = context.getString(R.string.didit_upload_error_validation_failed),
                )
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (SdkLogger.isEnabled) {
                Log.e("DiditSDK", "[PoaUploadManager] Upload failed: ${e.message}")
            }
            EventService.attemptFailed(
                SessionEventStep.DOCUMENT_POA_UPLOAD,
                SessionEventComponent.POA_UPLOAD_INPUT,
                e.message ?: "Unknown error",
            )
            handleUnansweredUpload(
                e,
                "poa_upload_exception",
                context.getString(R.string.didit_upload_error_unknown),
            )
        }
    }

    internal fun handleErrorResponse(
        statusCode: Int,
        responseBody: String?,
        mimeType: String,
        password: String?
    ) {
        if (SdkLogger.isEnabled) {
            Log.e("DiditSDK", "[PoaUploadManager] Upload failed with status: $statusCode")
        }

        val errorMessage = ApiErrorBody.INSTANCE.uploadMessage(responseBody)
            ?: context.getString(R.string.didit_upload_error_unknown)
        // Only PDFs are checked, so a password-like message for an image is shown as an ordinary
        // rejection.
        val isPasswordError = mimeType == "application/pdf" && isPdfPasswordError(errorMessage)

        if (isPasswordError) {
            if (SdkLogger.isEnabled) {
                Log.i("DiditSDK", "[PoaUploadManager] Detected PDF password error")
            }

            // A password was sent, so it was the wrong one
            _isIncorrectPassword.value = password != null
        }

        var rejectedCode: String? = null
        var backendMaxAgeMonths: Int? = null
        var expirationReason: String? = null

        if (responseBody != null) {
            try {
                // If the body is not a JSON object this throws, and code, max age and expiration
                // reason all stay null.
                val json = JsonParser.parseString(responseBody).asJsonObject
                // The primitive check avoids asString throwing on an object or array; a null code
                // later falls back to errorMessage.
                rejectedCode = json.get("code")?.takeIf { it.isJsonPrimitive }?.asString
                // Has its own try so a non-numeric max_age_months does not discard the code
                // already read or the expiration_reason read next.
                try {
                    backendMaxAgeMonths = json.get("max_age_months")?.asInt
                } catch (e: Exception) {
                    backendMaxAgeMonths = null
                }
                expirationReason = json.get("expiration_reason")?.takeIf { it.isJsonPrimitive }?.asString
            } catch (e: Exception) {
                if (SdkLogger.isEnabled) {
                    Log.e("DiditSDK", "[PoaUploadManager] Failed to parse error response: ${e.message}")
                }
            }
        }

        // A password problem shows the prompt instead of an error. No failure is set and no failed
        // attempt is reported.
        if (isPasswordError) {
            _uploadStatus.value = UploadStatusState.Idle
            _needsPassword.value = true
            return
        }

        // Order matters: expiry messages win even over 401/403, and the printed-expiration case is
        // checked before the age-based one.
        val displayMessage = when {
            errorMessage == "POA_DOCUMENT_EXPIRED" && expirationReason == EXPIRY_REASON_PRINTED_EXPIRATION ->
                context.getString(R.string.didit_error_poa_document_expired_printed)

            errorMessage == "POA_DOCUMENT_EXPIRED" -> {
                // The server's limit wins over the local allowlist. For example, max_age_months 3
                // gives the "with months" message using 3.
                val months = backendMaxAgeMonths ?: getConfiguredAgeMonths()
                if (months != null) {
                    context.getString(R.string.didit_error_poa_document_expired_with_months, months)
                } else {
                    ErrorMapping.getErrorMessage(context, errorMessage)
                }
            }

            statusCode == 400 -> ErrorMapping.getErrorMessage(context, errorMessage)
            statusCode == 401 || statusCode == 403 -> context.getString(R.string.didit_upload_error_unauthorized)
            else -> ErrorMapping.getErrorMessage(context, errorMessage)
        }

        // Auth failures carry only a message; every other status becomes a Rejected failure with a
        // code for the UI.
        val failure = when {
            statusCode == 401 || statusCode == 403 -> PoaFailure.Message(displayMessage)
            else -> PoaFailure.Rejected(
                PoaRejection(
                    code = rejectedCode ?: errorMessage,
                    maxAgeMonths = backendMaxAgeMonths ?: getConfiguredAgeMonths(),
                    isPrinted = expirationReason == EXPIRY_REASON_PRINTED_EXPIRATION,
                ),
            )
        }

        _failure.value = failure
        _uploadStatus.value = UploadStatusState.Error(displayMessage)

        EventService.attemptFailed(
            SessionEventStep.DOCUMENT_POA_UPLOAD,
            SessionEventComponent.POA_UPLOAD_INPUT,
            errorMessage,
        )
    }

    /**
     * Retries the upload with the same parameters.
     *
     * Does nothing when there is no previous upload.
     */
    suspend fun resend() {
        val params = lastUploadParams ?: return
        // Replays the stored password. A password passed to retryWithPassword is not stored, so it
        // is not reused here.
        performUpload(params.data, params.mimeType, params.password)
    }

    /** Resets the upload state. */
    fun reset() {
        _uploadStatus.value = UploadStatusState.Idle
        _failure.value = null
        _sent.value = false
        // Drops the stored file, so resend and retryWithPassword do nothing until the next
        // uploadDocument.
        lastUploadParams = null
        _needsPassword.value = false
        _isIncorrectPassword.value = false
    }

    /**
     * Hides the password prompt and clears the incorrect-password flag.
     */
    fun resetPasswordState() {
        _needsPassword.value = false
        _isIncorrectPassword.value = false
    }

    /**
     * Retries upload with the same file and a password.
     */
    suspend fun retryWithPassword(password: String?) {
        val params = lastUploadParams
        if (params == null) {
            // With no stored upload there is nothing to retry, so the status falls back to Idle.
            _uploadStatus.value = UploadStatusState.Idle
            return
        }

        // The prompt is cleared before the new attempt, so it reappears only if this attempt also
        // hits a password error.
        _needsPassword.value = false
        _isIncorrectPassword.value = false

        // lastUploadParams keeps the original password; only this attempt uses the new one.
        performUpload(params.data, params.mimeType, password)
    }
}
