package me.didit.sdk.features.face

import android.graphics.Bitmap
import android.util.Log
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.network.EventService
import me.didit.sdk.core.utils.DeviceInfo
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.features.face.capture.BitmapCaptureCodec
import me.didit.sdk.features.face.capture.CaptureCodec
import me.didit.sdk.features.face.capture.CaptureDiagnostics
import me.didit.sdk.features.face.capture.JsJson
import me.didit.sdk.features.face.capture.decodeUpright
import me.didit.sdk.features.face.flow.CaptureCheck
import me.didit.sdk.features.face.flow.CaptureRetakes
import me.didit.sdk.features.face.flow.FaceCropResult
import me.didit.sdk.models.SessionEventComponent
import me.didit.sdk.models.SessionEventStep
import me.didit.sdk.models.SessionEventType

/**
 * Passive-liveness (face capture) telemetry: builds the wire payloads and
 * queues them in order for delivery through [EventService].
 */
internal object FacePassiveEvents {

    /**
     * This is not diagnostic, so an identical consecutive camera error is delivered once until
     * startStep clears the guard.
     */
    fun cameraError(error: String, errorDetails: String, extra: Map<String, Any> = emptyMap()) =
        send(
            SessionEventType.LOG,
            SessionEventComponent.FACE_CAMERA,
            SessionEventStep.FACE_PASSIVE_LIVENESS,
            cameraErrorDetails(error, errorDetails, extra),
        )

    /** A camera diagnostic event, exempt from duplicate detection. */
    private fun diagnostic(error: String, details: String?, map: Map<String, Any>, step: String = EventService.currentFeatureStep()) {
        // The feature step defaults to the one current at call time, not at delivery.
        send(
            SessionEventType.LOG,
            SessionEventComponent.FACE_CAMERA,
            SessionEventStep.FACE_PASSIVE_LIVENESS,
            cameraErrorDetails(error, details.orEmpty(), map),
            step,
            isDiagnostic = true,
        )
    }

    /** Logs the available camera devices. */
    fun cameraDevices(devicesLog: String) = send(
        SessionEventType.LOG,
        SessionEventComponent.FACE_CAMERA,
        SessionEventStep.FACE_PASSIVE_LIVENESS,
        mapOf("devicesLog" to devicesLog),
    )

    /** Emitted when the intro Continue button is clicked. */
    fun introContinueClicked(buttonText: String) = send(
        SessionEventType.BUTTON_CLICKED,
        SessionEventComponent.PRIMARY_BUTTON,
        SessionEventStep.FACE_INTRO,
        mapOf("button_type" to "button", "button_text" to buttonText),
    )

    /** The user backed out of the liveness camera manually. */
    fun manualAbandon(isCameraReady: Boolean, isLoading: Boolean) = cameraError(
        error = "LIVENESS_MANUAL_ABANDON",
        errorDetails = "user tapped back manually, isCameraReady=$isCameraReady, isLoading=$isLoading",
    )

    /** Wire message of the face-crop failure that routes to the dedicated no-face dialog. */
    const val NO_FACE_ERROR_MESSAGE = "capture_no_face_retake"

    /**
     * Build + queue the file-uploaded event for a photo in which no face was
     * found. [codec] compresses the uploaded image (null → [BitmapCaptureCodec]).
     */
    fun noFace(
        bytes: ByteArray,
        videos: List<File>,
        isAuto: Boolean,
        diagnostics: CaptureDiagnostics,
        retakes: CaptureRetakes,
        codec: CaptureCodec<Bitmap>?,
    ) = sendFileUploaded(bytes, videos, retakes, codec) { fileHash, videoSizes, retakeDetails ->
        noFaceDetails(fileHash, videoSizes, isAuto, diagnostics, retakeDetails)
    }

    /** Wire details for the no-face event; the photo attaches separately. */
    fun noFaceDetails(
        fileHash: String,
        videoSizes: List<Long>,
        isAuto: Boolean,
        diagnostics: CaptureDiagnostics,
        retakeDetails: Map<String, Any>,
    ): Map<String, Any> = fileUploadedDetails(
        fileHash = fileHash,
        videoSizes = videoSizes,
        errorMessage = NO_FACE_ERROR_MESSAGE,
        isAuto = isAuto,
        capturePhotoMethod = diagnostics.method.wire,
        captureDiagnostics = diagnostics.toWire(FaceCropResult.NO_FACE, null, null),
        retakeDetails = retakeDetails,
    )

    /** Build + queue the file-uploaded event for a submitted photo. */
    fun submit(
        bytes: ByteArray,
        videos: List<File>,
        isAuto: Boolean,
        diagnostics: CaptureDiagnostics,
        result: FaceCropResult?,
        firstCheck: CaptureCheck?,
        secondCheck: CaptureCheck?,
        retakes: CaptureRetakes,
        codec: CaptureCodec<Bitmap>?,
    ) = sendFileUploaded(bytes, videos, retakes, codec) { fileHash, videoSizes, retakeDetails ->
        submitDetails(fileHash, videoSizes, isAuto, diagnostics, result, firstCheck, secondCheck, retakeDetails)
    }

    /** Wire details for the submit event; the photo attaches separately. */
    fun submitDetails(
        fileHash: String,
        videoSizes: List<Long>,
        isAuto: Boolean,
        diagnostics: CaptureDiagnostics,
        result: FaceCropResult?,
        firstCheck: CaptureCheck?,
        secondCheck: CaptureCheck?,
        retakeDetails: Map<String, Any>,
    ): Map<String, Any> = fileUploadedDetails(
        fileHash = fileHash,
        videoSizes = videoSizes,
        errorMessage = null,
        isAuto = isAuto,
        capturePhotoMethod = diagnostics.method.wire,
        captureDiagnostics = diagnostics.toWire(result, firstCheck, secondCheck),
        retakeDetails = retakeDetails,
    )

    /** Build + queue the file-uploaded event for a photo whose upload failed. */
    fun uploadError(
        bytes: ByteArray,
        videos: List<File>,
        isAuto: Boolean,
        capturePhotoMethod: String,
        failure: UploadFailure,
        retakes: CaptureRetakes,
        codec: CaptureCodec<Bitmap>?,
    ) = sendFileUploaded(bytes, videos, retakes, codec) { fileHash, videoSizes, retakeDetails ->
        fileUploadedDetails(fileHash, videoSizes, failure.errorMessage, isAuto, capturePhotoMethod, null, retakeDetails)
    }

    /** No front camera classified — falling back to the back-camera list. */
    fun noFrontCamera() = cameraError(
        error = "NO_CAMERA_FRONT_FOUND",
        errorDetails = "[PassiveFaceCaptureScreen] no front camera classified, falling back to the back camera list",
    )

    /** Recorder yielded no blobs — continue with the captured photo only. */
    fun noVideoBlobs() = cameraError(
        error = "NO_VIDEO_BLOBS",
        errorDetails = "[PassiveFaceCaptureScreen] no video blobs were recorded; continuing with the captured image",
        extra = PHOTO_ONLY_RECOVERY,
    )

    /** No live preview yet [elapsedMs] after entering the camera screen — permission still pending. */
    fun permissionPending(elapsedMs: Long) = cameraError(
        error = "LIVENESS_CAMERA_PERMISSION_PENDING",
        errorDetails = "no live preview ${elapsedMs}ms after entering the liveness camera, camera permission not granted yet",
    )

    /** The recorder failed to start — continue with the photo only. */
    fun recorderStartError(error: Throwable) = cameraError(
        error = "MEDIA_RECORDER_START_ERROR",
        errorDetails = "Failed to start recorder (mimeType=video/avc): $error",
        extra = PHOTO_ONLY_RECOVERY,
    )

    /** Snapshot of the capture retakes: a key is present only for a non-empty list. */
    fun retakeDetails(retakes: CaptureRetakes): Map<String, Any> = buildMap {
        // A retake list that is empty leaves its key out rather than sending an empty list.
        listOf(
            "quality_retakes" to retakes.quality,
            "pose_retakes" to retakes.pose,
        ).forEach { (key, list) ->
            if (list.isNotEmpty()) put(key, JsJson.INSTANCE.wire(list))
        }
    }

    /** Face-detector engine diagnostics: the selected engine and its inference latency. */

    fun detectorEngineSelected(engineClass: String) = diagnostic(
        "DETECTOR_ENGINE_SELECTED",
        null,
        mapOf("detector" to "face", "engine_class" to engineClass),
    )

    /**
     * The step is passed explicitly instead of using the current feature step.
     */
    fun detectorInferenceLatency(
        engineClass: String,
        p50Ms: Float,
        p95Ms: Float,
        samples: Int,
        step: String,
    ) = diagnostic(
        "DETECTOR_INFERENCE_LATENCY",
        null,
        mapOf(
            "detector" to "face",
            "engine_class" to engineClass,
            "p50_ms" to p50Ms,
            "p95_ms" to p95Ms,
            "samples" to samples,
        ),
        step,
    )

    /** Short SHA-256 prefix (the first 12 hex chars) sent as the `file_hash`. */
    fun fileHash(bytes: ByteArray): String = EventService.sha256Hash(bytes).take(FILE_HASH_LENGTH)

    /** Step render marker for FACE_PASSIVE_LIVENESS. */
    fun stepRendered() {
        // Report any stale capture crash left by a prior process before the render event.
        EventService.reportStaleCaptureCrash()
        // This is marked diagnostic so that every render is sent, even identical consecutive ones.
        send(
            SessionEventType.STEP_RENDERED,
            SessionEventComponent.PRIMARY_BUTTON,
            SessionEventStep.FACE_PASSIVE_LIVENESS,
            emptyMap(),
            isDiagnostic = true,
        )
    }

    /**
     * Signature of the last acknowledged non-diagnostic event; an identical
     * next event is skipped. Cleared by [startStep].
     */
    @Volatile
    private var lastDelivered: Signature? = null

    /** A queued event ready for delivery. */
    class Outgoing(
        val eventType: SessionEventType,
        val component: SessionEventComponent,
        val step: SessionEventStep,
        val featureStep: String,
        val details: Map<String, Any>,
        val file: ByteArray?,
        val isDiagnostic: Boolean = false,
    )

    /** Wire payload of a delivered event — equality is the duplicate guard. */
    data class Signature(
        val eventType: String,
        val component: String,
        val featureStep: String,
        val step: String,
        val details: String,
        val deviceInfo: String?,
        val fileSize: Int?,
    )

    /** Length of the `file_hash` prefix. */
    private const val FILE_HASH_LENGTH = 12

    /** Content type reported for the recorded videos. */
    private const val VIDEO_MIME_TYPE = "video/mp4"

    /** Longer error details are cut to this length. */
    private const val ERROR_DETAILS_MAX_LENGTH = 600

    /** Extra details for errors after which the capture continues with the photo only. */
    private val PHOTO_ONLY_RECOVERY = mapOf(
        "recovery_action" to "continue_photo_only",
        "degraded_mode" to "photo_only",
    )

    /** Producer scope; a failure is logged and the event dropped. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, error ->
        if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[FacePassiveEvents] Event dropped: $error")
    })

    /**
     * Details are compared as Gson JSON. The maps built here keep insertion order, so equal
     * content built the same way serialises identically.
     */
    private val gson = Gson()

    /**
     * FIFO outbox preserving arrival order. Each entry is a [Deferred] the
     * producer completes; the consumer awaits them in arrival order and delivers
     * via [EventService.sendEvent]. Unlimited buffer, so producers never suspend.
     */
    private val outbox = Channel<Deferred<Outgoing>>(Channel.UNLIMITED)

    /**
     * The consumer is launched once, when the object is first initialised, and runs for the life
     * of the scope.
     */
    init {
        scope.launch {
            for (pending in outbox) {
                try {
                    // The single consumer awaits entries strictly in arrival order, so a slow
                    // image encode holds back every later event, including file-less ones. A
                    // failure drops only that one event and the loop continues.
                    deliver(pending.await())
                } catch (error: Exception) {
                    // This catches failures from both await and deliver.
                    if (SdkLogger.isEnabled()) {
                        Log.e("DiditSDK", "[FacePassiveEvents] Event dropped: $error")
                    }
                }
            }
        }
    }

    private fun sendFileUploaded(
        bytes: ByteArray,
        videos: List<File>,
        retakes: CaptureRetakes,
        codec: CaptureCodec<Bitmap>?,
        buildDetails: (fileHash: String, videoSizes: List<Long>, retakeDetails: Map<String, Any>) -> Map<String, Any>,
    ) {
        // File sizes are read on the caller's thread at call time. File.length reports 0 for a
        // file that does not exist.
        val videoSizes = videos.map(File::length)
        // Retake details are snapshotted on the caller's thread before the async work begins.
        val retakeDetails = retakeDetails(retakes)
        // Capture the current feature step now; it is sent with the event at delivery.
        val step = EventService.currentFeatureStep()
        // Build + compress the upload copy off the caller's thread; the outbox keeps arrival order.
        val deferred = scope.async {
            // If the image cannot be decoded or encoded, the event is still sent, with no file
            // attached and a null fileSize in its signature.
            val image = try {
                eventImage(bytes, codec ?: BitmapCaptureCodec)
            } catch (error: Throwable) {
                if (SdkLogger.isEnabled()) {
                    Log.e("DiditSDK", "[FacePassiveEvents] Event image failed: $error")
                }
                null
            }
            Outgoing(
                SessionEventType.FILE_UPLOADED,
                SessionEventComponent.FACE_CAMERA,
                SessionEventStep.FACE_PASSIVE_LIVENESS,
                featureStep = step,
                details = buildDetails(fileHash(bytes), videoSizes, retakeDetails),
                file = image,
            )
        }
        // The Deferred is queued synchronously at call time, so delivery order matches call order
        // even though the image is built asynchronously. On an unlimited channel trySend does not
        // suspend.
        outbox.trySend(deferred)
    }

    /** The upright, size-bounded upload copy of the captured photo. */
    internal fun eventImage(bytes: ByteArray, codec: CaptureCodec<Bitmap>): ByteArray {
        // The recycle in finally frees the decoded bitmap even when encoding throws.
        val bitmap = decodeUpright(bytes, width = 600)
        return try {
            EventLogImage(codec).encode(bitmap)
        } finally {
            bitmap.recycle()
        }
    }

    private suspend fun deliver(outgoing: Outgoing) {
        // Diagnostic events skip building a signature because they are never compared.
        val signature = if (outgoing.isDiagnostic) {
            null
        } else {
            // Device info is part of the signature and is null without an application context, so
            // a change in either makes an otherwise identical event count as new.
            Signature(
                eventType = outgoing.eventType.value,
                component = outgoing.component.value,
                featureStep = outgoing.featureStep,
                step = outgoing.step.value,
                details = gson.toJson(outgoing.details),
                deviceInfo = DiditSdk.applicationContext?.let { DeviceInfo.current(it).toJson() },
                fileSize = outgoing.file?.size,
            )
        }
        // Only the last acknowledged non-diagnostic event is compared, so an event that repeats
        // something earlier but not the immediately previous one is still sent. Diagnostic events
        // have a null signature and are never skipped.
        if (signature != null && signature == lastDelivered) {
            return
        }
        // The consumer suspends here until EventService invokes the callback, so at most one event
        // is in flight at a time.
        val acknowledged = CompletableDeferred<Boolean>()
        EventService.sendEvent(
            outgoing.eventType,
            outgoing.component,
            outgoing.step,
            outgoing.details,
            outgoing.file,
            outgoing.featureStep,
        ) { acknowledged.complete(it) }
        // The guard advances only on a positive acknowledgement. After a failed send, an identical
        // retry is delivered rather than skipped.
        if (acknowledged.await() && signature != null) {
            lastDelivered = signature
        }
    }

    /** Marks a fresh step: clears the duplicate-event guard. */
    fun startStep() {
        // After this, the next event is sent even if it matches the last one delivered in the
        // previous step.
        lastDelivered = null
    }

    /** Queues an event without a file; diagnostic events skip the duplicate guard. */
    private fun send(
        eventType: SessionEventType,
        component: SessionEventComponent,
        step: SessionEventStep,
        details: Map<String, Any>,
        featureStep: String = EventService.currentFeatureStep(),
        isDiagnostic: Boolean = false,
    ) {
        val outgoing = Outgoing(eventType, component, step, featureStep, details, file = null, isDiagnostic = isDiagnostic)
        // The entry is already completed, so the consumer does not wait on it. It shares the
        // outbox with file events, so ordering holds across both kinds.
        outbox.trySend(CompletableDeferred(outgoing))
    }

    private fun cameraErrorDetails(
        error: String,
        errorDetails: String,
        extra: Map<String, Any>,
    ): Map<String, Any> {
        // Details longer than 600 characters are cut and marked. For example, 700 characters
        // become 600 plus "...", which is 603 in total.
        val errorDetailsString = if (errorDetails.length > ERROR_DETAILS_MAX_LENGTH) {
            errorDetails.take(ERROR_DETAILS_MAX_LENGTH) + "..."
        } else {
            errorDetails
        }
        // On a key clash the entries in extra win, because map plus keeps the right-hand value.
        return mapOf(
            "error" to error,
            "errorDetailsString" to errorDetailsString,
        ) + extra
    }

    private fun fileUploadedDetails(
        fileHash: String,
        videoSizes: List<Long>,
        errorMessage: String?,
        isAuto: Boolean,
        capturePhotoMethod: String,
        captureDiagnostics: Map<String, Any?>?,
        retakeDetails: Map<String, Any>,
    ): Map<String, Any> = buildMap {
        put("file_hash", fileHash)
        put("len_video_blobs", videoSizes.size)
        // This is true for every file-uploaded event, including the no-face and upload-error ones.
        put("is_submit", true)
        // This is true exactly when an error_message key is present.
        put("is_error", errorMessage != null)
        put("file_type", "image/jpeg")
        put("is_auto", isAuto)
        put("capture_photo_method", capturePhotoMethod)
        if (errorMessage != null) put("error_message", errorMessage)
        if (captureDiagnostics != null) {
            put("capture_diagnostics", JsJson.INSTANCE.wire(captureDiagnostics))
        }
        putAll(retakeDetails)
        // Only the last video's size is reported. With sizes [100, 250], video_size is 250 and
        // total_videos is 2. With no videos, these keys are omitted and len_video_blobs is 0.
        videoSizes.lastOrNull()?.let { lastSize ->
            // The video metadata is flattened into the details.
            put("video_type", VIDEO_MIME_TYPE)
            put("video_size", lastSize)
            put("total_videos", videoSizes.size)
        }
    }
}
