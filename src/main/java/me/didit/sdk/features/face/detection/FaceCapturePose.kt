package me.didit.sdk.features.face.detection

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import me.didit.sdk.autodetection.tinydetect.pose.TinyFacePoseEngine
import me.didit.sdk.core.ml.ModelDownloader
import me.didit.sdk.core.utils.SdkLogger

/**
 * Two-step pipeline for a captured head-pose selfie:
 *
 *  1. [detect] — face detection on the captured bitmap (does not run the pose model).
 *  2. [pose]   — TinyFace pose estimation, waiting briefly for the background model load if needed.
 *
 * The model is loaded in the background by [preload] and awaited before scoring.
 */
class FaceCapturePose {

    /**
     * SupervisorJob keeps one failed load or detection from cancelling the scope and later work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Background model load started by [preload]; resolves to null if the model could not be loaded. */
    @Volatile
    private var engine: Deferred<GuardedPoseEngine?>? = null

    /**
     * Start (or no-op) the background model load. While a load exists, a second call is a no-op.
     *
     * @param context Context used to download and initialize the model.
     */
    fun preload(context: Context) {
        if (engine != null) return
        // Stays set until release clears it, so later calls reuse this load.
        engine = scope.async { load(context) }
    }

    /**
     * Face detection on [photo]. Returns null if no valid face is found. The deferred is bounded by [PHOTO_DETECTION_TIMEOUT_MS] so a stalled detector can't hang the capture; the
     * scope's supervisor isolates faults.
     *
     * @param detector Face detector engine used for one-shot photo detection.
     * @param photo A captured frame to run detection on.
     * @return The [FaceDetectionResult], or null if no valid face was found in time.
     */
    suspend fun detect(detector: FaceDetectorEngine, photo: Bitmap): FaceDetectionResult? {
        val detection = withTimeoutOrNull(PHOTO_DETECTION_TIMEOUT_MS) {
            // Runs in the class scope, so a timeout abandons only the wait, not the detection;
            // detector exceptions become null through guarded.
            scope.async { guarded { detector.detectPhoto(photo) } }.await()
        } ?: return null
        // A detection outside the gate for this photo's size counts as no face.
        if (!FaceGate.isValidDetection(GateFace.of(detection), photo.width.toDouble(), photo.height.toDouble())) return null
        return detection
    }

    /**
     * Estimate head pose for [photo] using [detection]'s keypoints. If the model is not ready within [MODEL_WAIT_MS] or the inference fails, the reading is built without a model pose.
     *
     * @param photo The captured frame to estimate pose on.
     * @param detection The valid detection whose keypoints feed the reading.
     * @return The pose reading for the captured frame.
     */
    suspend fun pose(photo: Bitmap, detection: FaceDetectionResult): FacePoseReading {
        // Wait for the model if the load is still in flight; the wait is bounded so a stalled load can't hang the capture.
        val ready = withTimeoutOrNull(MODEL_WAIT_MS) { engine?.await() }
        // Null ready covers no preload, a failed load or a timeout; pose then stays null.
        val pose = ready?.let { withContext(Dispatchers.Default) { guarded { it.estimate(photo, detection) } } }
        return facePoseReading(detection.keypoints, photo.width, photo.height, pose)
    }

    /** Cancel any in-flight load and close the engine on the background scope. Safe to call when never loaded; repeated calls are no-ops. */
    fun release() {
        val loading = engine ?: return
        // Cleared before cancelling so a later preload starts a fresh load.
        engine = null
        loading.cancel()
        // If the load had finished, cancel does nothing and await yields the engine to close; a
        // cancelled load throws here and has already closed its own candidate.
        scope.launch { runCatching { loading.await() }.getOrNull()?.close() }
    }

    // Load the model through the shared downloader and initialize the engine. Any failure other than cancellation resolves to null.
    private suspend fun load(context: Context): GuardedPoseEngine? {
        val candidate = TinyFacePoseEngine()
        // A non-null value, whether returned or caught, counts as failure.
        val failure = runCatching {
            ModelDownloader.initializeWithModel(context, candidate.model) {
                candidate.initialize(it)
            }
        }.getOrElse { error ->
            if (error is CancellationException) { candidate.close(); throw error }
            error
        }
        if (failure != null) {
            if (SdkLogger.isEnabled) {
                Log.e("DiditSDK", "[FaceCapturePose] pose model unavailable: ${failure.message}")
            }
            candidate.close()
            return null
        }
        val loaded = GuardedPoseEngine(candidate)
        // A load cancelled after initialize returns has its result discarded, so close it on completion.
        currentCoroutineContext()[Job]?.invokeOnCompletion { cause -> if (cause != null) loaded.close() }
        return loaded
    }

    // Run [block]; on any exception returns null and logs it when SDK logging is enabled. Cancellation propagates so a cancelled deferred stays cancelled.
    private inline fun <T> guarded(block: () -> T): T? = try {
        block()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        if (SdkLogger.isEnabled) {
            Log.e("DiditSDK", "[FaceCapturePose] ${error.message}")
        }
        null
    }

    private companion object {
        // How long [detect] waits for the detector before giving up.
        const val PHOTO_DETECTION_TIMEOUT_MS = 3_000L

        // How long [pose] waits for the background model load.
        const val MODEL_WAIT_MS = 1_500L
    }
}
