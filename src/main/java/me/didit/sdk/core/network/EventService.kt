package me.didit.sdk.core.network

import android.util.Log
import com.google.gson.Gson
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.utils.CaptureCrashMarker
import me.didit.sdk.core.utils.DeviceInfo
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.models.SessionEventComponent
import me.didit.sdk.models.SessionEventStep
import me.didit.sdk.models.SessionEventType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Session events (step views, button clicks, failed attempts, captures, logs) sent to the
 * verification API for the current session. Delivery is best effort: without a session token
 * nothing is sent, and a failure is only logged.
 */
object EventService {

    private const val TAG = "DiditSDK"
    private const val EVENTS_PATH = "/v1/session/events/"
    private const val ERROR_DETAILS_MAX_LENGTH = 600

    private val gson = Gson()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val client by lazy { OkHttpClient() }

    /** The feature step events are reported under, or "" outside a flow step. */
    fun currentFeatureStep(): String = DiditSdk.getEventFlowStep()?.featureStep?.value ?: ""

    /**
     * Sends one event. [onResult] gets true once the server accepted it, false otherwise
     * (also when there is no session).
     */
    fun sendEvent(
        eventType: SessionEventType,
        component: SessionEventComponent,
        step: SessionEventStep,
        details: Map<String, Any?> = emptyMap(),
        file: ByteArray? = null,
        featureStep: String = currentFeatureStep(),
        metadata: Map<String, Any?>? = null,
        sentAt: Long? = null,
        onResult: ((Boolean) -> Unit)? = null,
    ) {
        val token = DiditSdk.sessionToken
        if (token == null) {
            onResult?.invoke(false)
            return
        }
        val event = linkedMapOf<String, Any?>(
            "event_type" to eventType.value,
            "component" to component.value,
            "step" to step.value,
            "feature_step" to featureStep,
            "details" to details,
            "metadata" to metadata,
            "sent_at" to (sentAt ?: System.currentTimeMillis()),
            "device_info" to DiditSdk.applicationContext?.let { DeviceInfo.current(it) },
        )
        scope.launch {
            val delivered = runCatching {
                val json = gson.toJson(event)
                val body = if (file == null) {
                    json.toRequestBody("application/json".toMediaType())
                } else {
                    MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("event", json)
                        .addFormDataPart("file", "event.jpg", file.toRequestBody("image/jpeg".toMediaType()))
                        .build()
                }
                val request = Request.Builder()
                    .url(ApiConfig.url(EVENTS_PATH))
                    .addHeader("Session-Token", token)
                    .post(body)
                    .build()
                client.newCall(request).execute().use { it.isSuccessful }
            }.getOrElse { e ->
                if (SdkLogger.isEnabled) Log.w(TAG, "[EventService] ${eventType.value} not sent: ${e.message}")
                false
            }
            onResult?.invoke(delivered)
        }
    }

    fun stepViewed(name: String, index: Int? = null, total: Int? = null) =
        sendEvent(
            SessionEventType.STEP_RENDERED, SessionEventComponent.PRIMARY_BUTTON, SessionEventStep.START_KYC,
            details = mapOf("screen" to name, "index" to index, "total" to total),
        )

    fun buttonClicked(
        component: SessionEventComponent,
        step: SessionEventStep,
        button: String,
        metadata: Map<String, Any?> = emptyMap(),
    ) = sendEvent(SessionEventType.BUTTON_CLICKED, component, step, details = mapOf("button" to button) + metadata)

    fun attemptFailed(step: SessionEventStep, component: SessionEventComponent, error: String) =
        sendEvent(SessionEventType.ATTEMPT_FAILED, component, step, details = mapOf("error" to errorDetailsToString(error)))

    /** A camera or capture diagnostic with its message and payload. */
    fun cameraErrorLog(
        eventKey: String,
        step: SessionEventStep,
        component: SessionEventComponent,
        message: String,
        payload: Map<String, Any?> = emptyMap(),
    ) = sendEvent(
        SessionEventType.LOG, component, step,
        details = mapOf("error" to eventKey, "error_details" to errorDetailsToString(message)) + payload,
    )

    /** A camera diagnostic that carries only metadata. */
    fun cameraErrorLog(
        eventType: String,
        step: SessionEventStep,
        component: SessionEventComponent,
        metadata: Map<String, Any?>,
    ) = sendEvent(SessionEventType.LOG, component, step, details = mapOf("error" to eventType), metadata = metadata)

    fun cameraPermission(granted: Boolean, step: SessionEventStep) =
        sendEvent(
            SessionEventType.LOG, SessionEventComponent.PRIMARY_BUTTON, step,
            details = mapOf("camera_permission" to if (granted) "granted" else "denied"),
        )

    fun documentCaptured(
        isFront: Boolean,
        captureData: Any?,
        fileHash: String?,
        segmentCount: Int,
        from: SessionEventStep,
        isReadable: Boolean,
        extra: Map<String, Any?> = emptyMap(),
    ) = sendEvent(
        SessionEventType.FILE_UPLOADED, SessionEventComponent.DOCUMENT_CAMERA, from,
        details = mapOf(
            "side" to if (isFront) "front" else "back",
            "capture_data" to captureData,
            "file_hash" to fileHash,
            "video_segments" to segmentCount,
            "is_readable" to isReadable,
        ) + extra,
    )

    fun poaUploaded(capture: ByteArray?, providerHash: String, mediaType: String) =
        sendEvent(
            SessionEventType.FILE_UPLOADED, SessionEventComponent.POA_UPLOAD_INPUT, SessionEventStep.DOCUMENT_POA_UPLOAD,
            details = mapOf("file_hash" to providerHash, "media_type" to mediaType),
            file = capture,
        )

    fun questionnaireSubmitted(questionnaireId: String?, failed: Boolean, errorMessage: String? = null) =
        sendEvent(
            if (failed) SessionEventType.ATTEMPT_FAILED else SessionEventType.FORM_SUBMITTED,
            SessionEventComponent.PRIMARY_BUTTON, SessionEventStep.START_KYC,
            details = mapOf("questionnaire_id" to questionnaireId, "error" to errorMessage),
        )

    fun phoneDeliveryFailed(channel: String, reason: String) =
        sendEvent(
            SessionEventType.ATTEMPT_FAILED, SessionEventComponent.PRIMARY_BUTTON, SessionEventStep.PHONE_ENTER_CODE,
            details = mapOf("channel" to channel, "reason" to reason),
        )

    /**
     * Reports a capture left unfinished by an earlier process (the app died mid-capture), once,
     * then clears its marker.
     */
    fun reportStaleCaptureCrash() {
        val context = DiditSdk.applicationContext ?: return
        val stale = CaptureCrashMarker.peekStale(context) ?: return
        sendEvent(
            SessionEventType.LOG, SessionEventComponent.PRIMARY_BUTTON, SessionEventStep.START_KYC,
            details = mapOf(
                "error" to "STALE_CAPTURE_CRASH",
                "capture_step" to stale.step,
                "armed_at_ms" to stale.armedAtMs,
                "session_origin" to CaptureCrashMarker.sessionOrigin(stale.sessionId, DiditSdk.sessionId),
            ),
        )
        CaptureCrashMarker.disarmAttempt(context, stale.attemptId)
    }

    /** Error text for event details, cut to 600 characters plus "...". */
    fun errorDetailsToString(details: String): String =
        if (details.length > ERROR_DETAILS_MAX_LENGTH) details.take(ERROR_DETAILS_MAX_LENGTH) + "..." else details

    fun sha256Hash(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
}
