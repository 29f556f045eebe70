package me.didit.sdk.features.face.ui

import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Log
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.features.face.camera.CanvasStill
import me.didit.sdk.features.face.camera.FaceStill
import me.didit.sdk.features.face.camera.StillOutcome
import me.didit.sdk.features.face.capture.BitmapCaptureCodec
import me.didit.sdk.features.face.capture.CanvasReason
import me.didit.sdk.features.face.capture.CaptureCodec
import me.didit.sdk.features.face.capture.CaptureDiagnostics
import me.didit.sdk.features.face.capture.CaptureDiagnosticsInput
import me.didit.sdk.features.face.capture.CaptureStill
import me.didit.sdk.features.face.capture.CaptureTimingMarks
import me.didit.sdk.features.face.capture.FaceCaptureCompressor
import me.didit.sdk.features.face.capture.FaceCrop
import me.didit.sdk.features.face.capture.PhotoBlob
import me.didit.sdk.features.face.capture.StillLuma
import me.didit.sdk.features.face.detection.CapturePhotoDetector
import me.didit.sdk.features.face.detection.FacePoseReading
import me.didit.sdk.features.face.flow.CaptureCheck
import me.didit.sdk.features.face.flow.CaptureEffects
import me.didit.sdk.features.face.flow.CapturePath
import me.didit.sdk.features.face.flow.CaptureRetakes
import me.didit.sdk.features.face.flow.CapturedFace
import me.didit.sdk.features.face.flow.FaceCropResult
import me.didit.sdk.features.face.flow.PassiveCaptureFlow
import me.didit.sdk.features.face.flow.PhotoChoice
import me.didit.sdk.features.face.flow.QualityReading
import me.didit.sdk.features.face.flow.RetakeReason
import me.didit.sdk.features.face.flow.PassiveCaptureFlowKt

/**
 * PASSIVE capture orchestrator. It captures the photo from the single camera (frame or still), detects on the
 * photo itself, then crops, measures pose, compresses, and uploads.
 */
internal class PassiveCaptureRunner(
    private val camera: CaptureCamera,
    private val recording: CaptureRecording,
    private val detection: CapturePhotoDetector,
    private val outputs: CaptureOutputs,
    private val retakes: CaptureRetakes,
    private val cameraReadyAtMs: () -> Long?,
    private val stepStartedAtMs: () -> Long,
    private val uploadContext: CoroutineContext = EmptyCoroutineContext,
) {
    // The runner's own scope for the recording flush, separate from the caller's scope.
    private val recordingScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** A single photo for processing, with the takePhoto/canvas fallback bookkeeping for diagnostics. */
    class Photo(
        val jpeg: ByteArray,
        val upright: Bitmap,
        val isUprightJpeg: Boolean,
        val choice: PhotoChoice,
        val still: FaceStill,
    )

    /** Processed result: rendered JPEG plus optional detect crop + pose (null in MANUAL). */
    class Processed(
        val jpeg: ByteArray,
        val faceCrop: FaceCropResult?,
        val pose: FacePoseReading?,
        val diagnostics: CaptureDiagnostics,
    )

    /** Runs one passive capture and frees the recorded segments whatever the outcome. */
    suspend fun run(isAuto: Boolean): CaptureEnd {
        val capturePath = detection.capturePath
        // ORDER: rolling recording is stopped first, before the still/canvas capture or any image work, so its
        // flush never contends with (stalls) the analysis/still; the file list is awaited after. It runs in the
        // runner's own recordingScope rather than the caller's, and is always awaited in the finally below.
        val segmentsDeferred = recordingScope.async { recording.stop() }
        return try {
            capture(isAuto, capturePath, segmentsDeferred)
        } catch (e: CancellationException) {
            // Rethrow so the broad catch below doesn't swallow cancellation.
            throw e
        } catch (error: Exception) {
            // The capturePath read before the try is reused here, so the failure is logged under
            // the same path the capture used.
            failed(capturePath, error)
        } catch (oom: OutOfMemoryError) {
            // A frame decode/crop can OOM on low-memory devices; turn it into a clean failure path instead of
            // crashing the host process. (Error isn't an Exception, so catch it here.)
            failed(capturePath, oom)
        } finally {
            // Success, failure, or CANCELLATION: free the recorded segments. NonCancellable so a cancelled run
            // still awaits the flush and discards its output.
            withContext(NonCancellable + Dispatchers.IO) {
                val files = try { segmentsDeferred.await() } catch (error: Exception) { null }
                if (files != null) recording.discardSegments(files)
            }
        }
    }

    /** The capture/diagnose/detect body of [run], split out so `run` stays the single try/finally that frees
     *  recorded segments on success, failure, or cancellation. */
    private suspend fun capture(
        isAuto: Boolean,
        capturePath: CapturePath,
        segments: Deferred<List<File>>,
    ): CaptureEnd {
        val photoEncoder = detection.chromeJpegCodec

        // One still capture for every path; the flag is true on AUTO.
        val still = awaitStill(capturePath == CapturePath.AUTO, photoEncoder)
        // All image work (canvas render, luma, crop, compress) is CPU-bound, so run the photo step on Default.
        val photo = withContext(Dispatchers.Default) { photoOf(still, capturePath, photoEncoder) }
            ?: return noPhoto(isAuto, capturePath)

        // Reached only once a photo exists; the no-photo path returns before this.
        detection.showRecognised()
        outputs.prepareUpload()

        // Collected before the session stops, since it reads the live camera track.
        val diagnosticsInput = diagnosticsInput(photo)

        // Freeze the camera after the photo resolves and before the CPU-bound work below, so its frame callbacks
        // don't keep streaming bitmaps for a camera nobody is looking at.
        camera.stopSession()

        // When the detector offers no JPEG codec, compression falls back to BitmapCaptureCodec.
        val faceCompressor = FaceCaptureCompressor(photoEncoder ?: BitmapCaptureCodec)
        val captured = withContext(Dispatchers.Default) {
            // The flush started at the top of run, so this usually returns at once. run's finally
            // awaits the same Deferred, and a completed Deferred yields the same list, so the
            // files discarded there are the ones handed to the flow here.
            val segmentPaths = segments.await()
            process(photo, diagnosticsInput, faceCompressor, capturePath, isAuto, segmentPaths)
        }
        // Detector resources are released only after process has finished detectOnPhoto and
        // readPose with them.
        detection.cleanup()
        // Hand the captured selfie to the flow, which drives the quality and recording checks and then the
        // upload or a retake through the Effects we pass in.
        val flow = PassiveCaptureFlow(retakes, Effects(photoEncoder))
        flow.onCaptured(captured)
        // DECIDED only means the flow took over. Whether it retakes or uploads was decided inside
        // onCaptured.
        return CaptureEnd.DECIDED
    }

    /** Diagnostics input for [photo]; reads the live camera track, so build it before the session stops. */
    private fun diagnosticsInput(photo: Photo): CaptureDiagnosticsInput = CaptureDiagnosticsInput(
        photoBlob = PhotoBlob(photo.jpeg, photo.upright),
        captureMethod = photo.choice.method,
        canvasFallbackBlob = if (photo.choice.canvasReason == CanvasReason.DARK) {
            // This assumes the still's jpeg is set whenever the reason is DARK. A null here
            // throws, and run turns that into FAILED rather than a crash.
            PhotoBlob(photo.still.jpeg!!, photo.still.bitmap)
        } else {
            null
        },
        canvasReason = photo.choice.canvasReason,
        photoErrorStage = photo.still.error?.let(CaptureDiagnostics.Companion::errorText),
        cameraFacts = camera.trackFacts(),
        timingMarks = CaptureTimingMarks(
            cameraReadyElapsedMs = cameraReadyAtMs(),
            takePhotoStartedElapsedMs = photo.still.takePhotoStartedAtMs,
            takePhotoResolvedElapsedMs = photo.still.takePhotoResolvedAtMs,
            timedOutMs = SystemClock.elapsedRealtime() - stepStartedAtMs(),
        ),
    )

    /**
     * Captures one still and resumes with it. A callback that arrives once the coroutine is no longer active
     * is dropped.
     */
    private suspend fun awaitStill(canFallback: Boolean, photoEncoder: CaptureCodec<Bitmap>?): FaceStill =
        suspendCancellableCoroutine { continuation ->
            camera.captureFaceStill(canFallback, photoEncoder) { still ->
                if (continuation.isActive) continuation.resume(still)   // drop a late callback
            }
            // No onCancellation: an in-flight still is not aborted; a late callback is dropped by the
            // isActive guard above.
        }

    /** Grabs one upright canvas frame, or null if grabbing it fails. */
    private fun grabCanvas(photoEncoder: CaptureCodec<Bitmap>?): CanvasStill? = try {
        // Failure here only means no canvas frame, so choosePhoto sees canvasAvailable false. Only
        // Exception is caught; an OutOfMemoryError still reaches run.
        camera.canvasStill(photoEncoder)
    } catch (error: Exception) {
        if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[PassiveCaptureRunner] canvas still failed: ${error.message}")
        null
    }

    /** Neither the capture nor a canvas frame produced bytes. Log it and pick how to recover. */
    private fun noPhoto(isAuto: Boolean, capturePath: CapturePath): CaptureEnd {
        // MANUAL is operator-initiated - a null photo there means a camera capture problem (reopen the camera).
        // AUTO is frame processing, so resume it for another pose.
        val end = if (capturePath == CapturePath.AUTO) CaptureEnd.NO_PHOTO_RESUME else CaptureEnd.NO_PHOTO_CAMERA_ISSUE
        // recovery_action is derived from end, so the log always matches the value returned below.
        outputs.log(
            "PHOTO_BLOB_NULL",
            "Camera capture returned no still and no canvas frame",
            mapOf(
                "is_auto" to isAuto,
                "recovery_action" to if (end == CaptureEnd.NO_PHOTO_RESUME) "resume_frame_processing" else "camera_retry_card",
            ),
        )
        return end
    }

    /** Resolves the selfie still and an optional canvas frame into the photo that proceeds. Returns null
     *  when no shippable photo exists. */
    private fun photoOf(still: FaceStill, capturePath: CapturePath, photoEncoder: CaptureCodec<Bitmap>?): Photo? {
        // The canvas frame is grabbed afresh only on a camera error or in MANUAL. Otherwise the
        // one captured alongside the still is reused.
        val canvasStill: CanvasStill? = when {
            // takePhoto() produced the still: keep the canvas frame that came with it.
            still.outcome == StillOutcome.TAKEN -> still.canvas
            // Camera error, or MANUAL: grab a canvas frame now.
            still.outcome == StillOutcome.ERROR || capturePath == CapturePath.MANUAL ->
                grabCanvas(photoEncoder)
            // Any other AUTO outcome: use the canvas frame that came with the still.
            else -> still.canvas
        }

        // Only an AUTO still is checked for darkness.
        val choice = PassiveCaptureFlowKt.choosePhoto(
            capturePath,
            still.outcome,
            capturePath == CapturePath.AUTO && still.bitmap != null &&
                StillLuma.INSTANCE.isDark(still.bitmap),
            canvasStill != null,
        )
        // Free the canvas bitmap when the canvas frame isn't used.
        if ((choice == null || !choice.usesCanvas) && canvasStill != null) canvasStill.bitmap?.recycle()
        // A null choice means neither source is shippable; capture then returns through noPhoto
        // without touching the camera session.
        return when {
            choice == null -> null
            // A canvas frame is already upright, so its JPEG counts as upright. A still's JPEG
            // counts as upright only when rotationDegrees is 0, and this flag picks the MANUAL
            // compression route.
            choice.usesCanvas -> Photo(canvasStill!!.jpeg!!, canvasStill.bitmap!!, true, choice, still)
            else -> Photo(still.jpeg!!, still.bitmap!!, still.rotationDegrees == 0, choice, still)
        }
    }

    /**
     * Detect/crop/compress a selfie's upright bitmap: face crop and pose (AUTO), diagnosis, compression, and
     * flow-DTO assembly. Cancellation propagates; nothing is swallowed.
     */
    private suspend fun process(
        photo: Photo,
        diagnosticsInput: CaptureDiagnosticsInput,
        faceCompressor: FaceCaptureCompressor<Bitmap>,
        capturePath: CapturePath,
        isAuto: Boolean,
        segments: List<File>,
    ): CapturedFace<CaptureDiagnostics> = coroutineScope {
        // Diagnostics are built concurrently with detection and awaited in each branch.
        // coroutineScope ties the async to this call, so if detection throws, the build is
        // cancelled instead of leaking.
        val diagnosticsDeferred = async { CaptureDiagnostics.build(diagnosticsInput) }
        val originalSelfieMethod = photo.choice.method

        val processed = when (capturePath) {
            CapturePath.AUTO -> {
                // Detect path: find the face on the frame, crop with its box and measure pose from the same box.
                val face = detection.detectOnPhoto(photo.upright)
                val crop = face?.let { FaceCrop.INSTANCE.rect(it.boundingBox, photo.upright.width, photo.upright.height) }
                // A face whose box yields no crop rect is treated the same as no face: the full
                // JPEG ships with NO_FACE and no pose.
                if (face == null || crop == null) {
                    // No face on the photo: ship the full JPEG uncropped.
                    val diagnostics = diagnosticsDeferred.await()
                    Processed(photo.jpeg, FaceCropResult.NO_FACE, null, diagnostics)
                } else {
                    val faceCropBitmap = FaceCrop.INSTANCE.crop(photo.upright, crop)
                    val pose = detection.readPose(photo.upright, face)
                    val diagnostics = diagnosticsDeferred.await()
                    // The original width and height come from the diagnostics, so the diagnostics
                    // must be awaited before compressing.
                    val compressor = faceCompressor.compressCrop(
                        faceCropBitmap,
                        CaptureStill(
                            originalSelfieMethod,
                            photo.jpeg.size,
                            diagnostics.uploadedImageWidth,
                            diagnostics.uploadedImageHeight,
                        ),
                    )
                    Processed(
                        jpeg = compressor.jpeg,
                        faceCrop = FaceCropResult.CROPPED,
                        pose = pose,
                        diagnostics = diagnostics.withCompressor(compressor.compressor),
                    )
                }
            }
            CapturePath.MANUAL -> {
                // An upright JPEG can be compressed from its bytes, with the bitmap supplied only
                // on demand. A rotated JPEG is re-encoded from the upright bitmap so the upload
                // isn't sideways.
                val compressor = if (photo.isUprightJpeg) {
                    faceCompressor.compressStill(photo.jpeg, "image/jpeg", decode = { photo.upright })
                } else {
                    faceCompressor.compressFrame(photo.upright)
                }
                val jpeg = compressor.jpeg
                val diagnostics = diagnosticsDeferred.await().withCompressor(compressor.compressor)
                Processed(jpeg, faceCrop = null, pose = null, diagnostics = diagnostics)
            }
        }

        CapturedFace(
            isAuto,
            processed.faceCrop,
            processed.pose,
            processed.jpeg,
            segments,
            processed.diagnostics,
        )
    }

    /**
     * Logged with a path-specific action name, and FAILED is returned instead of throwing, so the
     * caller sees an ordinary outcome.
     */
    private fun failed(capturePath: CapturePath, error: Throwable): CaptureEnd {
        if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[PassiveCaptureRunner] capture failed: $error")
        val action = when (capturePath) {
            CapturePath.AUTO -> "FINISH_RECORDING_CAPTURE_ERROR"
            CapturePath.MANUAL -> "RECORDING_MANUAL_CAPTURE_FINISH_RECORDING_CAPTURE_ERROR"
        }
        outputs.log(action, "[PassiveCaptureRunner] CAPTURE error: $error")
        return CaptureEnd.FAILED
    }

    /** Android capture-flow side effects, called by PassiveCaptureFlow. Each forwards to the runner's
     *  collaborators. */
    inner class Effects(
        private val chromeCodec: CaptureCodec<Bitmap>?,
    ) : CaptureEffects<CaptureDiagnostics> {
        override fun logNoVideo(captured: CapturedFace<CaptureDiagnostics>) =
            outputs.logNoVideo()
        override fun retake(reason: RetakeReason) = outputs.retake(reason)
        /**
         * Quality scoring is CPU-bound, so it runs on Default rather than the caller's thread.
         */
        override suspend fun scoreQuality(photoJpeg: ByteArray): QualityReading =
            // A photo the quality model could not score is not flagged.
            withContext(Dispatchers.Default) { outputs.score(photoJpeg) ?: QualityReading(emptyMap<String, Any>(), false) }
        override fun sendNoFaceEvent(
            captured: CapturedFace<CaptureDiagnostics>,
            retakes: CaptureRetakes,
        ) = outputs.sendNoFace(
            photo = captured.jpeg,
            segments = captured.segments,
            isAuto = captured.isAuto,
            diagnostics = captured.facts,
            retakes = retakes,
            chromeCodec = chromeCodec,
        )
        override suspend fun submit(
            captured: CapturedFace<CaptureDiagnostics>,
            quality: CaptureCheck,
            recording: CaptureCheck,
            retakes: CaptureRetakes,
        ) {
            outputs.sendSubmit(
                photo = captured.jpeg,
                segments = captured.segments,
                isAuto = captured.isAuto,
                diagnostics = captured.facts,
                faceCrop = captured.faceCrop,
                quality = quality,
                recording = recording,
                retakes = retakes,
                chromeCodec = chromeCodec,
            )
            // Upload runs in uploadContext, which by default adds nothing and so stays in the
            // caller's context. The submit event is always sent before the upload starts.
            withContext(uploadContext) { outputs.upload(captured, retakes, chromeCodec) }
        }
    }
}
