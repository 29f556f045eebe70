package me.didit.sdk.features.documentai

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.network.ApiClient
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.network.ApiErrorBody
import me.didit.sdk.core.network.ConnectionTrouble
import me.didit.sdk.core.network.DeferredBackendSteps
import me.didit.sdk.core.network.DeviceFingerprintTransport
import me.didit.sdk.core.network.InsufficientCredits
import me.didit.sdk.core.network.StepRecovery
import me.didit.sdk.core.network.addVerificationHeaders
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.DocumentAiDocument
import me.didit.sdk.models.session.DocumentAiRejectedResponse
import me.didit.sdk.models.session.SessionCurrentStep
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds the Document AI upload state for one session. An upload reports its outcome through
 * failure, completedKeys and onComplete, never through a return value.
 */
class DocumentAiUploadManager(private var context: Context) {

    /**
     * Seeded from the session snapshot at construction. Later changes arrive only through
     * reconcile().
     */
    private val _documents = MutableStateFlow<List<DocumentAiDocument>>(
        DiditSdk.sessionStepData?.documentAiDocuments ?: emptyList()
    )
    val documents: StateFlow<List<DocumentAiDocument>> = _documents

    // Fork guard: the branch node we believe we're on. A response carrying a different
    // currentNodeId clears the completed keys and the cached upload.
    private val _nodeId = MutableStateFlow(DiditSdk.sessionStepData?.currentNodeId)
    val nodeId: StateFlow<String?> = _nodeId

    private val _isUploading = MutableStateFlow(false)
    val isUploading: StateFlow<Boolean> = _isUploading

    private val _completedKeys = MutableStateFlow<Set<String>>(emptySet())
    val completedKeys: StateFlow<Set<String>> = _completedKeys

    private val _failure = MutableStateFlow<DocumentAiFailure?>(null)
    val failure: StateFlow<DocumentAiFailure?> = _failure

    var onComplete: ((SessionCurrentStep?) -> Unit)? = null

    /** Screen-display id of the flow when this step appeared. */
    var userCallbackScreenDisplayUuid: String? = null
        private set

    /** The retained manager follows the composition's current [context]. */
    fun setContext(context: Context) {
        this.context = context
    }

    /** The flow shows the Document AI step (again): take the session's current node and documents. */
    fun onStepAppeared(userCallbackScreenDisplayUuid: String?) {
        this.userCallbackScreenDisplayUuid = userCallbackScreenDisplayUuid
        val data = DiditSdk.sessionStepData ?: return
        reconcile(data.currentNodeId, data.documentAiDocuments)
    }

    /** The most recent upload attempt (document key, bytes, MIME type), kept for [resend]. */
    private var last: Triple<String, ByteArray, String>? = null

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
     * Only the file name falls back to "jpg". The part's media type is still the given mimeType,
     * so "image/heic" becomes "document.jpg" sent as image/heic.
     */
    private fun fileExtension(mimeType: String): String = when (mimeType) {
        "application/pdf" -> "pdf"
        "image/png" -> "png"
        "image/webp" -> "webp"
        "image/tiff" -> "tiff"
        else -> "jpg"
    }

    /**
     * Applies server-side completion authoritatively. Returns whether the branch node
     * changed, in which case the completed keys and the cached upload are cleared first.
     */
    private fun reconcile(
        newNodeId: String?,
        newDocuments: List<DocumentAiDocument>?,
        uploadedKeys: List<String>? = null,
    ): Boolean {
        // A null on either side never counts as a fork, so a response without currentNodeId keeps
        // the completed keys.
        val branchChanged = _nodeId.value != null && newNodeId != null && _nodeId.value != newNodeId

        val forked = branchChanged
        if (forked) {
            _completedKeys.value = emptySet()
            last = null // the cached payload belongs to the previous branch
        }
        if (newDocuments != null) _documents.value = newDocuments
        // This replaces the completed set rather than merging into it, so the server's list is
        // authoritative. A null list leaves the set untouched.
        if (uploadedKeys != null) _completedKeys.value = uploadedKeys.toSet()
        if (newNodeId != null) _nodeId.value = newNodeId
        return forked
    }

    /**
     * After an upload failure that may have already been processed server-side, polls the
     * backend's current step through [StepRecovery] and decides from it:
     * - no answer → a processing-timeout message;
     * - the step moved on → route to the next step;
     * - still on Document AI but on a different node than at the attempt → clear the failure;
     * - still on Document AI and only this document is left to upload → [DocumentAiFailure.NotReceived];
     * - otherwise → a generic upload error message.
     */
    private suspend fun recoverAfterAmbiguousFailure(documentKey: String, nodeIdAtAttempt: String?) {
        val data = StepRecovery.refreshCurrentStepUntilSuccess("document_ai_upload")
        if (data == null) {
            _failure.value = DocumentAiFailure.Message(
                context.getString(R.string.didit_upload_error_processing_timeout)
            )
            return
        }

        val serverStep = data.currentStep
        reconcile(data.currentNodeId, data.documentAiDocuments)

        // This is computed after reconcile(), so it reflects the server's document list. The
        // completed keys are only cleared here, on a fork.
        val resubmitKeys = _documents.value
            .map { it.documentKey }
            .filter { it !in _completedKeys.value }

        // onComplete runs before the failure is cleared. Observers of failure therefore see null
        // only after routing.
        if (serverStep != SessionCurrentStep.DOCUMENT_AI) {
            // Backend moved on to another step.
            onComplete?.invoke(serverStep)
            _failure.value = null
            return
        }

        // Both ids must be non-null to count as a branch change, which matches the rule in
        // reconcile().
        if (nodeIdAtAttempt != null && data.currentNodeId != null && nodeIdAtAttempt != data.currentNodeId) {
            // The branch changed since the attempt; there is nothing to report for this document.
            _failure.value = null
            return
        }
        // This is exact list equality. NotReceived is reported only when this document is the
        // single outstanding key. For example, with ["a", "b"] outstanding and key "a", a generic
        // message is shown.
        _failure.value = if (resubmitKeys == listOf(documentKey)) {
            DocumentAiFailure.NotReceived
        } else {
            DocumentAiFailure.Message(context.getString(R.string.didit_document_ai_upload_error))
        }
    }

    private fun updateSessionFromResponse(response: NextStepResponse) {
        val current = DiditSdk.sessionStepData ?: return
        // This does nothing when no session step data exists yet.
        DiditSdk.updateSessionStepData(response.applyTo(current))
    }

    fun clearFailure() {
        _failure.value = null
    }

    /** Acknowledge a retries-exhausted rejection and move on, or stay on the flow to re-upload. */
    fun continueAfterNoTries() {
        // This is a no-op unless the current failure is NoTriesLeft.
        val noTries = _failure.value as? DocumentAiFailure.NoTriesLeft ?: return
        _failure.value = null
        // When the next step is still DOCUMENT_AI, the failure is only cleared and the user stays
        // to re-upload.
        if (noTries.nextStep != SessionCurrentStep.DOCUMENT_AI) {
            onComplete?.invoke(noTries.nextStep)
        }
    }

    /** Re-send the last cached upload. No-op without one. */
    suspend fun resend() {
        // The local copy is taken before the call, because uploadDocument() overwrites the field
        // with the same payload.
        val last = last ?: return
        uploadDocument(last.first, last.second, last.third)
    }

    /**
     * Uploads a single document to the Document AI endpoint.
     * @param documentKey the key of the document type
     * @param data the raw file bytes
     * @param mimeType MIME type of the file
     */
    suspend fun uploadDocument(documentKey: String, data: ByteArray, mimeType: String) = withContext(Dispatchers.IO) {
        // Prevent concurrent uploads
        if (!_isUploading.compareAndSet(false, true)) return@withContext

        // Remember the branch at the time of the attempt for the recovery check.
        val nodeAtAttempt = _nodeId.value

        // Cache the raw payload so resend() can send it again.
        this@DocumentAiUploadManager.last = Triple(documentKey, data, mimeType)
        // A new attempt clears the previous failure before any network work.
        _failure.value = null

        try {
            val sessionToken = ApiClient.INSTANCE.sessionToken
                ?: run {
                    if (SdkLogger.isEnabled() ) Log.e("DiditSDK", "[DocumentAiUploadManager] No session token available")
                    _failure.value = DocumentAiFailure.Message(
                        context.getString(R.string.didit_upload_error_no_session)
                    )
                    // Returning here still runs the finally block, so isUploading is reset.
                    return@withContext
                }

            val fileName = "document.${fileExtension(mimeType)}"
            val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("document_key", documentKey)
                .addFormDataPart("locale", DiditSdk.languageCode)
                .addFormDataPart("document", fileName, data.toRequestBody(mimeType.toMediaType()))
                .also { DeviceFingerprintTransport.addMultipartPayload(it, context) }
                .build()

            val url = ApiConfig.url("/v3/document-ai/documents/")
            val request = DeviceFingerprintTransport.addVerificationHeaders(
                Request.Builder()
                    .url(url)
                    .post(body)
                    .addHeader("Session-Token", sessionToken),
                context,
            ).build()

            if (SdkLogger.isEnabled() ) Log.d("DiditSDK", "[DocumentAiUploadManager] Uploading document to $url")

            // use() closes the response, so the body must be read inside this block.
            val (code, responseBody) = okHttpClient.newCall(request).execute().use { response ->
                val code = response.code
                // For 2xx and other codes a read failure is rethrown into the outer catch, which
                // routes it to recovery. A 4xx with an unreadable body still becomes a rejection.
                val bodyText = try {
                    response.body?.string()
                } catch (t: Throwable) {
                    // A body read failure is ignored only for 4xx responses.
                    if (code in 400..499) null else throw t
                }
                code to bodyText
            }

            when {
                code in 400..499 -> {
                    val failure = when (code) {
                        401, 403 -> DocumentAiFailure.Message(
                            context.getString(R.string.didit_upload_error_unauthorized)
                        )
                        // A typed rejection payload → the matching DocumentAiFailure case;
                        // otherwise a generic rejection carrying the server's message.
                        else -> runCatching { gson.fromJson(responseBody, DocumentAiRejectedResponse::class.java) }
                            .getOrNull()
                            ?.let(DocumentAiFailure::from)
                            ?: DocumentAiFailure.Rejected(
                                DocumentAiRejectionKind.OTHER,
                                message = ApiErrorBody.INSTANCE.uploadMessage(responseBody),
                            )
                    }
                    _failure.value = failure
                }
                // A 2xx with a null body does not match here. It falls to the else branch and goes
                // through recovery.
                code in 200..299 && responseBody != null -> {
                    val serverResponse = gson.fromJson(responseBody, NextStepResponse::class.java)
                    updateSessionFromResponse(serverResponse)
                    val forked = reconcile(
                        serverResponse.currentNodeId,
                        serverResponse.documentAiDocuments?.let { DocumentAiDocument.from(it) },
                        serverResponse.uploadedDocumentKeys,
                    )
                    if (serverResponse.valid) {
                        // Skip the optimistic mark when reconcile() already cleared
                        // _completedKeys because the branch changed.
                        if (serverResponse.uploadedDocumentKeys == null && !forked) _completedKeys.value += documentKey
                        val nextStep = serverResponse.nextStepEnum
                        if (nextStep != SessionCurrentStep.DOCUMENT_AI) {
                            onComplete?.invoke(nextStep)
                        }
                    } else {
                        val rejection = serverResponse.rejection
                        if (rejection == null) {
                            // Invalid without a structured rejection: ask the backend where we stand.
                            recoverAfterAmbiguousFailure(documentKey, nodeAtAttempt)
                        } else {
                            _failure.value = DocumentAiFailure.from(rejection, serverResponse.nextStepEnum)
                        }
                    }
                }
                else -> {
                    // Other failures may leave the file accepted before this client sees a
                    // response. Read the backend's current step before showing recovery UI.
                    recoverAfterAmbiguousFailure(documentKey, nodeAtAttempt)
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not swallowed by the catch below. The finally
            // block still resets isUploading.
            throw e
        } catch (e: Exception) {
            if (SdkLogger.isEnabled() ) Log.e("DiditSDK", "[DocumentAiUploadManager] Upload failed: ${e.message}")

            // Connection failures mean the request never reached the backend, so the
            // document can simply be sent again. Any other failure may have been processed
            // server-side, so it goes through the StepRecovery check.
            if (StepRecovery.classify(e) == StepRecovery.PostFailureOutcome.CONNECTION_FAILED) {
                // The request never reached the backend, so NotReceived offers a plain resend.
                _failure.value = DocumentAiFailure.NotReceived
            } else {
                recoverAfterAmbiguousFailure(documentKey, nodeAtAttempt)
            }
        } finally {
            // This resets on every exit path, so the next upload can acquire the flag.
            _isUploading.value = false
        }
    }
}
