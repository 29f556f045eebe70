package me.didit.sdk.features.face

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.appcheck.AppCheckAttestor
import me.didit.sdk.core.appcheck.AppCheckProvider
import me.didit.sdk.core.appcheck.SelfieAppCheckUpload
import me.didit.sdk.core.appcheck.isChallengeInvalidResponse
import me.didit.sdk.core.appcheck.sendWithChallengeRetry
import me.didit.sdk.core.integrity.CaptureIntegrity
import me.didit.sdk.core.integrity.CaptureKind
import me.didit.sdk.core.network.ApiClient
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.network.ApiErrorCodes
import me.didit.sdk.core.network.ConnectionTrouble
import me.didit.sdk.core.network.DeferredBackendSteps
import me.didit.sdk.core.network.DeviceFingerprintTransport
import me.didit.sdk.core.network.InsufficientCredits
import me.didit.sdk.core.network.StepRecovery
import me.didit.sdk.core.network.addVerificationHeaders
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.features.face.capture.CaptureCodec
import me.didit.sdk.features.face.flow.CaptureRetakes
import me.didit.sdk.features.face.models.FaceUploadState
import me.didit.sdk.models.NextStepResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ProtocolException
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Sends the captured face to the backend and exposes the upload progress as [state].
 * Uncertain outcomes are resolved by reading the session's current step ([checkArrival]).
 */
internal class FaceUploadManager(
    private val context: Context,
    /** Read timeout for the face-analyze request. */
    analyzeTimeoutMs: Long = FACE_ANALYZE_TIMEOUT_MS,
    /** Jitter source for the transport-retry delay. */
    private val random: () -> Double = Math::random,
    /** Delay used before the transport retry. */
    private val sleep: suspend (Long) -> Unit = { delay(it) },
    /** Supplies the App Check attestor for the face-analyze upload. */
    val appCheckAttestor: () -> AppCheckAttestor = { AppCheckProvider.INSTANCE.attestor(context) },
) {
    private val _state = MutableStateFlow<FaceUploadState>(FaceUploadState.Idle)
    val state: StateFlow<FaceUploadState> = _state.asStateFlow()

    /** Dedicated client for the face-analyze request; a single transport retry is done in [execute]. */
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(analyzeTimeoutMs, TimeUnit.MILLISECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .retryOnConnectionFailure(false)
        .addInterceptor(InsufficientCredits.INSTANCE)
        .addInterceptor(ConnectionTrouble)
        .addInterceptor(DeferredBackendSteps.INSTANCE)
        .build()

    /**
     * Idempotency-Key of the current upload attempt, generated fresh per attempt.
     * Read by [checkArrival] to match the attempt's last-submission outcome.
     */
    private var submissionId: String? = null

    /** The DiditSdk session generation captured by the upload that owns [submissionId]. */
    private var submissionSession: Long? = null

    private val gson = Gson()

    companion object {

        private const val IMAGE_FILENAME = "passive-liveness.jpeg"
        private val JPEG_MEDIA_TYPE = "image/jpeg".toMediaType()
        private val MP4_MEDIA_TYPE = "video/mp4".toMediaType()

        /** Backoff for the single transport retry. */
        private const val RETRY_BASE_DELAY_MS = 1_000.0
        private const val RETRY_JITTER = 0.2

        /** Default read timeout for the face-analyze POST. */
        const val FACE_ANALYZE_TIMEOUT_MS: Long = 25_000L
    }

    /**
     * Uploads the captured face and the existing video segments to `/v1/face/analyze/`.
     */
    @Suppress("LongParameterList")
    suspend fun uploadFace(
        image: ByteArray,
        segments: List<File>,
        isAuto: Boolean,
        signals: String,
        retakes: CaptureRetakes,
        codec: CaptureCodec<Bitmap>? = null,
    ) {
        // Captures this upload's inputs so every failure path reports the same capture data.
        val reportFailure: (UploadFailure) -> Unit = {
            FacePassiveEvents.uploadError(image, segments, isAuto, signals, it, retakes, codec)
        }
        // OkHttp execute and File.readBytes block, so the work runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            _state.value = FaceUploadState.Uploading
            // Cleared so checkArrival cannot match a submission from an earlier attempt.
            submissionId = null
            // Stamps the upload with the session generation; requireCurrentSession throws
            // CancellationException once the SDK session no longer matches.
            submissionSession = DiditSdk.currentSessionGeneration()

            try {
                val sessionToken = ApiClient.INSTANCE.sessionToken
                if (sessionToken == null) {
                    if (SdkLogger.isEnabled) {
                        Log.e("DiditSDK", "[FaceUploadManager] No session token")
                    }
                    // Goes through setErrorState, so the current step is refreshed even without a
                    // token.
                    setErrorState(context.getString(R.string.didit_upload_error_no_session))
                    return@withContext
                }

                _state.value = FaceUploadState.Processing

                val url = ApiConfig.url("/v1/face/analyze/")

                // Segments are keyed by their capture index; missing files are skipped.
                val videos = segments.mapIndexedNotNull { index, file ->
                    if (file.exists()) index to file.readBytes() else null
                }
                // Built once and used both in the App Check payload and in the form part, so the
                // attestation matches the uploaded field.
                val captureIntegrity = CaptureIntegrity.json(context, CaptureKind.SELFIE_PASSIVE)

                suspend fun sendAnalyze(): Pair<Int, String?> {
                    // The App Check token is bound to the uploaded payload.
                    val videoFor = { i: Int -> videos.find { it.first == i }?.second }
                    // Attestation runs inside sendAnalyze, so each challenge retry gets a new
                    // token for the same payload.
                    val appCheckParts = appCheckAttestor().attest(
                        SelfieAppCheckUpload(
                            sessionToken,
                            image,
                            null,
                            videoFor(0),
                            videoFor(1),
                            captureIntegrity,
                        ),
                    ).asFormParts()
                    val builder = Request.Builder()
                        .url(url)
                        .post(analyzeBody(image, videos, isAuto, captureIntegrity, appCheckParts))
                        .addHeader("Session-Token", sessionToken)
                        .addHeader("Idempotency-Key", UUID.randomUUID().toString().also { submissionId = it })
                    val request = DeviceFingerprintTransport.addVerificationHeaders(builder, context).build()

                    if (SdkLogger.isEnabled) {
                        Log.d("DiditSDK", "[FaceUploadManager] Uploading face to $url")
                    }

                    // The body is read before use closes the response.
                    execute(request).use { response ->
                        return response.code to response.body?.string()
                    }
                }

                // Repeats the whole send, with a new attestation and key, when the response marks
                // the challenge as invalid.
                val (responseCode, responseBody) = sendWithChallengeRetry(
                    { isChallengeInvalidResponse(it.first, it.second) },
                    ::sendAnalyze,
                )

                if (responseCode in 200..299) {
                    // A 2xx without a body is treated as uncertain and resolved from the server's
                    // view.
                    if (responseBody == null) {
                        if (SdkLogger.isEnabled) {
                            Log.e("DiditSDK", "[FaceUploadManager] Empty response body")
                        }
                        checkArrival()
                        return@withContext
                    }
                    val nextStepResponse = gson.fromJson(
                        responseBody,
                        NextStepResponse::class.java,
                    )
                    if (!nextStepResponse.valid) {
                        // A 2xx whose payload is not valid is indeterminate; recover the same way a
                        // transport failure does.
                        if (SdkLogger.isEnabled) {
                            Log.e("DiditSDK", "[FaceUploadManager] Response invalid")
                        }
                        checkArrival()
                        return@withContext
                    }
                    // The stored step data is updated before Success is published.
                    updateSessionFromResponse(nextStepResponse)
                    val parsedNextStep = nextStepResponse.nextStepEnum
                    if (SdkLogger.isEnabled) {
                        Log.i("DiditSDK", "[FaceUploadManager] Upload successful, next step: $parsedNextStep")
                    }
                    _state.value = FaceUploadState.Success(nextStepResponse)
                    return@withContext
                }

                handleErrorResponse(
                    statusCode = responseCode,
                    body = responseBody,
                    reportFailure = reportFailure,
                )
            } catch (e: CancellationException) {
                // Rethrown so cancellation, including the session-change cancellation raised
                // inside checkArrival, is never turned into an error state.
                throw e
            } catch (e: Exception) {
                // The request may already have reached the backend, so recover from the
                // server's view unless the connection plainly failed.
                if (SdkLogger.isEnabled) {
                    Log.e("DiditSDK", "[FaceUploadManager] Upload failed (${e.javaClass.simpleName})")
                }
                // Every exception is reported; the flag marks timeouts and other interrupted I/O.
                reportFailure(UploadFailure.transport(e is InterruptedIOException))
                val outcome = StepRecovery.classify(e)
                // Only a plain connection failure is shown as retryable without asking the
                // backend. Any other exception goes to checkArrival.
                if (outcome == StepRecovery.PostFailureOutcome.CONNECTION_FAILED) {
                    _state.value = FaceUploadState.Error(
                        message = context.getString(R.string.didit_upload_error_connection_failed),
                        canRetry = true,
                        nextStep = null,
                    )
                    return@withContext
                }
                checkArrival()
            }
        }
    }

    /**
     * Maps a non-2xx response to UI state. An in-progress or unavailable submission is
     * resolved through [checkArrival]; a missing biometric consent is surfaced directly.
     */
    private suspend fun handleErrorResponse(
        statusCode: Int,
        body: String?,
        reportFailure: (UploadFailure) -> Unit,
    ) {
        if (SdkLogger.isEnabled) {
            Log.e("DiditSDK", "[FaceUploadManager] Upload failed with status: $statusCode")
        }
        // These codes mean the backend holds, or may hold, a submission, so its recorded outcome
        // is read instead.
        if (ApiErrorCodes.INSTANCE.parse(body) in listOf("submission_in_progress", "submission_unavailable")) {
            checkArrival()
            return
        }
        // Returns before reportFailure, so a missing consent is never reported as an upload
        // failure.
        if (ApiErrorCodes.INSTANCE.parse(body) == "biometric_consent_required") {
            _state.value = FaceUploadState.ConsentRequired
            return
        }
        reportFailure(UploadFailure.http(statusCode))
        var errorMessage = context.getString(R.string.didit_face_upload_error)
        var hasFeedbackCodes = false
        var attemptsRemaining: Int? = null
        try {
            body?.let {
                val json = JsonParser.parseString(it).asJsonObject
                val codes = json.getAsJsonArray("feedback_codes")
                // True only for a non-empty array; a missing or empty array counts as no feedback.
                hasFeedbackCodes = codes?.size()?.let { n -> n > 0 } ?: false
                val currentFeedback = codes?.firstOrNull()?.asString
                val backendDetail = json.get("detail")?.asString
                val feedbackResId = currentFeedback?.let { code -> FACE_FEEDBACK_STRINGS[code] }
                // A non-primitive value is ignored. A primitive that is not a number makes asInt
                // throw, and the message assignment below is then skipped, so the generic message
                // stays.
                attemptsRemaining = json.get("attempts_remaining")
                    ?.takeIf { element -> element.isJsonPrimitive }?.asInt
                // A mapped feedback code wins over the backend's `detail`; otherwise the
                // generic message stays.
                errorMessage = feedbackResId?.let { id -> context.getString(id) }
                    ?: backendDetail
                    ?: errorMessage
            }
        } catch (_: Exception) {
            // Best-effort parse of the error body; a non-JSON body keeps the generic message.
        }

        // For 5xx the parsed message is dropped; the generic message is shown and the step is
        // refreshed.
        if (statusCode >= 500) {
            setErrorState(
                context.getString(R.string.didit_face_upload_error),
            )
            return
        }

        // Feedback codes mean a retake can help; without them the support sheet is shown.
        _state.value = if (hasFeedbackCodes) {
            FaceUploadState.Error(
                message = errorMessage,
                canRetry = true,
                nextStep = null,
                failuresLeft = attemptsRemaining,
            )
        } else {
            FaceUploadState.Error(
                message = errorMessage,
                canRetry = false,
                nextStep = null,
                showSupport = true,
            )
        }
    }

    /**
     * Shows a retryable error that asks for another face capture, with an optional hint.
     */
    fun requestRetake(
        message: String,
        bestFrameHint: String? = null,
    ) {
        _state.value = FaceUploadState.Error(
            message = message,
            canRetry = true,
            retakeHint = bestFrameHint,
        )
    }

    /**
     * Error state after refreshing the current step. Retry is turned off only when the
     * refreshed session has moved off a face step.
     */
    private suspend fun setErrorState(message: String) {
        val stepData = StepRecovery.refreshCurrentStepUntilSuccess("face_upload_error")
        val currentStep = stepData?.currentStep
        // A failed refresh (null step) keeps retry on. Only a confirmed non-face step disables it.
        val movedOffFaceStep = currentStep != null && !currentStep.isFaceStep()
        _state.value = FaceUploadState.Error(
            message = message,
            canRetry = !movedOffFaceStep,
            nextStep = if (movedOffFaceStep) currentStep else null,
        )
    }

    /** Applies the analyze response to the stored session step data. */
    private fun updateSessionFromResponse(response: NextStepResponse) {
        // With no stored step data the response is not applied; Success is still emitted.
        val sessionData = DiditSdk.sessionStepData ?: return
        DiditSdk.updateSessionStepData(response.applyTo(sessionData))
    }

    /**
     * Resolves an uncertain upload by reading the current step and the last submission
     * matching [submissionId]:
     * - accepted → success;
     * - rejected with a 4xx JSON response → handled like a direct error response;
     * - session moved off the face step → non-retryable error with that step;
     * - still processing → CheckingArrival without loading;
     * - failed or undecidable → retryable error.
     */
    suspend fun checkArrival() {
        // Skips a second check while one is loading; a finished CheckingArrival(isLoading = false)
        // can be checked again.
        if (_state.value is FaceUploadState.CheckingArrival &&
            (_state.value as FaceUploadState.CheckingArrival).isLoading
        ) {
            // Already checking.
            return
        }
        // Without a recorded session, after reset or before any upload, this does nothing.
        val session = submissionSession ?: return
        requireCurrentSession(session)
        // A null key means sendAnalyze never built the request, for example because attestation or
        // reading a segment failed, so no server submission can match; retry is offered directly.
        if (submissionId == null) {
            _state.value = FaceUploadState.Error(
                message = context.getString(R.string.didit_face_upload_error),
                canRetry = true,
            )
            return
        }
        _state.value = FaceUploadState.CheckingArrival(isLoading = true)
        val stepData = StepRecovery.fetchCurrentStep("selfie_receipt")
        // Checked again after the suspending fetch because the session may have changed while it
        // ran.
        requireCurrentSession(session)
        val lastSubmission = stepData
            ?.lastSubmission
            ?.takeIf { it != null && submissionId != null && it.id == submissionId }

        when {
            (stepData != null && lastSubmission?.outcome == "accepted") -> {
                _state.value = FaceUploadState.Success(
                    NextStepResponse(
                        valid = true,
                        nextStep = stepData.currentStepName,
                        status = stepData.status.jsonValue,
                    ),
                )
            }
            // The reportFailure no-op means this path emits no upload-error event. It is tested
            // before the moved-off-face-step case, so a rejected submission shows its own error
            // first.
            lastSubmission?.outcome == "rejected" &&
                lastSubmission.statusCode in 400..499 &&
                lastSubmission.response?.isJsonObject == true -> {
                handleErrorResponse(
                    statusCode = lastSubmission.statusCode!!,
                    body = lastSubmission.response.toString(),
                    reportFailure = {},
                )
            }
            (stepData != null && !stepData.currentStep.isFaceStep()) -> _state.value =
                FaceUploadState.Error(
                    message = context.getString(R.string.didit_face_upload_error),
                    canRetry = false,
                    nextStep = stepData.currentStep,
                )
            lastSubmission?.outcome == "failed" -> _state.value =
                FaceUploadState.Error(
                    message = context.getString(R.string.didit_face_upload_error),
                    canRetry = true,
                )
            // Still processing: the loader stops but the state stays CheckingArrival, so a later
            // checkArrival can read the outcome again.
            lastSubmission?.outcome == "processing" -> _state.value =
                FaceUploadState.CheckingArrival(isLoading = false)
            else -> _state.value = FaceUploadState.Error(
                message = context.getString(R.string.didit_face_upload_error),
                canRetry = true,
            )
        }
    }

    private fun requireCurrentSession(session: Long) {
        if (DiditSdk.currentSessionGeneration() != session) {
            throw CancellationException("Selfie session changed")
        }
    }

    /**
     * Whether a status sheet should be shown — any non-[FaceUploadState.Idle] state.
     */
    fun isShowingStatusSheet(): Boolean {
        // Any state other than the Idle object counts as showing the sheet, including Success and
        // CheckingArrival.
        return _state.value != FaceUploadState.Idle
    }

    /**
     * Moves from [FaceUploadState.Idle] to [FaceUploadState.Uploading]. Compare-and-set, so a
     * state that already moved past Idle is not overwritten.
     */
    fun prepareUpload() {
        // A state already past Idle is left unchanged.
        _state.compareAndSet(FaceUploadState.Idle, FaceUploadState.Uploading)
    }

    /** Reset to Idle. Call before retry. */
    fun reset() {
        // Clearing both makes any later checkArrival return at once until the next upload.
        submissionId = null
        submissionSession = null
        _state.value = FaceUploadState.Idle
    }

    // --- Multipart body ---

    @Suppress("LongParameterList")
    private fun analyzeBody(
        image: ByteArray,
        videos: List<Pair<Int, ByteArray>>,
        isAutoCaptured: Boolean,
        captureIntegrity: String,
        appCheckParts: List<Pair<String, String>>,
    ): MultipartBody {
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "image",
                IMAGE_FILENAME,
                image.toRequestBody(JPEG_MEDIA_TYPE),
            )
        // The field is omitted rather than sent as false.
        if (isAutoCaptured) {
            builder.addFormDataPart("is_photo_auto_captured", "true")
        }
        // Part names keep the capture index, so a skipped file leaves a gap: segments [a, missing,
        // c] upload as video_0 and video_2.
        videos.forEach { (index, bytes) ->
            builder.addFormDataPart(
                "video_$index",
                "${index}_face.mp4",
                bytes.toRequestBody(MP4_MEDIA_TYPE),
            )
        }
        builder.addFormDataPart("locale", DiditSdk.languageCode)
        builder.addFormDataPart("capture_integrity", captureIntegrity)
        for ((name, value) in appCheckParts) {
            builder.addFormDataPart(name, value)
        }
        DeviceFingerprintTransport.addMultipartPayload(builder, context)
        return builder.build()
    }

    // --- HTTP ---

    /**
     * Executes the request with one retry on a transport failure. Timeouts
     * (`InterruptedIOException`) and protocol errors are rethrown without a retry.
     */
    private suspend fun execute(request: Request): Response {
        return try {
            okHttpClient.newCall(request).execute()
        } catch (e: IOException) {
            // A timeout or protocol error may mean the request already reached the backend, so it
            // is not resent; the caller's catch decides whether to read the server's view instead.
            if (e is InterruptedIOException || e is ProtocolException) throw e
            if (SdkLogger.isEnabled) {
                Log.i("DiditSDK", "[FaceUploadManager] Transport failed (${e.javaClass.simpleName}), retrying once")
            }
            // Delay is 1000 ms plus up to 20% jitter: random() in [0, 1) times 200 plus 1000,
            // truncated, so 1000 to 1199 ms; for example 0.5 gives 1100 ms.
            sleep((random() * (RETRY_BASE_DELAY_MS * RETRY_JITTER) + RETRY_BASE_DELAY_MS).toLong())
            // A failure of the second attempt propagates to the caller.
            okHttpClient.newCall(request).execute()
        }
    }
}
