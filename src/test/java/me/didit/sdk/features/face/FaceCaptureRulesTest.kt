package me.didit.sdk.features.face

import kotlinx.coroutines.runBlocking
import androidx.test.core.app.ApplicationProvider
import me.didit.sdk.features.face.camera.FaceStreamGeometry
import me.didit.sdk.features.face.camera.PixelRect
import me.didit.sdk.features.face.camera.PixelSize
import me.didit.sdk.features.face.capture.CaptureCodec
import me.didit.sdk.features.face.capture.CompressionStage
import me.didit.sdk.features.face.capture.FaceCaptureCompressor
import me.didit.sdk.features.face.detection.FaceGate
import me.didit.sdk.features.face.detection.FacePoseReading
import me.didit.sdk.features.face.detection.GateFace
import me.didit.sdk.features.face.detection.GateGeometry
import me.didit.sdk.features.face.flow.CaptureAction
import me.didit.sdk.features.face.flow.CaptureCheck
import me.didit.sdk.features.face.flow.CaptureEffects
import me.didit.sdk.features.face.flow.CaptureRetakes
import me.didit.sdk.features.face.flow.CapturedFace
import me.didit.sdk.features.face.flow.FaceCropResult
import me.didit.sdk.features.face.flow.PassiveCaptureFlow
import me.didit.sdk.features.face.flow.QualityReading
import me.didit.sdk.features.face.flow.RetakeReason
import me.didit.sdk.features.face.models.FaceInstruction
import me.didit.sdk.features.face.webview.LivenessWebViewPolicy
import me.didit.sdk.features.face.webview.LivenessWebViewPolicy.Navigation
import android.webkit.PermissionRequest
import org.junit.Assert.assertNull
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import me.didit.sdk.autodetection.ml.NativeChromeJpegCodec
import me.didit.sdk.features.face.detection.FaceDetectionManager
import me.didit.sdk.features.face.flow.CapturePath
import org.junit.Assert.assertFalse
import me.didit.sdk.features.face.camera.CanvasStill
import me.didit.sdk.features.face.camera.FaceStill
import me.didit.sdk.features.face.camera.StillOutcome
import me.didit.sdk.features.face.capture.CameraTrackFacts
import me.didit.sdk.features.face.capture.CaptureDiagnostics
import me.didit.sdk.features.face.ui.CaptureCamera
import me.didit.sdk.features.face.ui.CaptureEnd
import me.didit.sdk.features.face.ui.CaptureOutputs
import me.didit.sdk.features.face.ui.CaptureRecording
import me.didit.sdk.features.face.ui.PassiveCaptureRunner

/** Rules of the passive selfie capture: retake decisions, the upload budget and the oval gate. */
@RunWith(RobolectricTestRunner::class)
class FaceCaptureRulesTest {
    private class Effects(private val qualityFlagged: Boolean) : CaptureEffects<String> {
        val retakes = mutableListOf<RetakeReason>()
        val submitted = mutableListOf<Pair<CaptureCheck, CaptureCheck>>()
        var noFaceEvents = 0
        var noVideoLogs = 0

        override fun logNoVideo(capture: CapturedFace<String>) { noVideoLogs++ }
        override fun sendNoFaceEvent(capture: CapturedFace<String>, retakes: CaptureRetakes) { noFaceEvents++ }
        override suspend fun scoreQuality(jpegBytes: ByteArray): QualityReading =
            QualityReading(mapOf("score" to if (qualityFlagged) 0.1 else 0.9), qualityFlagged)
        override fun retake(reason: RetakeReason) { retakes += reason }
        override suspend fun submit(
            capture: CapturedFace<String>,
            poseCheck: CaptureCheck,
            qualityCheck: CaptureCheck,
            retakes: CaptureRetakes,
        ) { submitted += poseCheck to qualityCheck }
    }

    private fun captured(crop: FaceCropResult?, pose: FacePoseReading?, segments: List<File> = listOf(File("v0.mp4"))) =
        CapturedFace(true, crop, pose, byteArrayOf(1, 2, 3), segments, "facts")

    @Test
    fun frontalGoodSelfieIsSubmittedAtOnce() = runBlocking {
        val effects = Effects(qualityFlagged = false)
        val retakes = CaptureRetakes()
        PassiveCaptureFlow(retakes, effects).onCaptured(captured(FaceCropResult.CROPPED, FacePoseReading(mapOf("frontal" to true), false)))
        assertEquals(emptyList<RetakeReason>(), effects.retakes)
        assertEquals(1, effects.submitted.size)
        assertEquals(CaptureAction.UPLOAD, effects.submitted[0].first.action)
        assertEquals(CaptureAction.UPLOAD, effects.submitted[0].second.action)
    }

    @Test
    fun noFaceRetakesWhileTheBudgetLastsThenUploadsAtTheLimit() = runBlocking {
        val effects = Effects(qualityFlagged = false)
        val retakes = CaptureRetakes()
        val flow = PassiveCaptureFlow(retakes, effects, nowMs = { 42L })
        repeat(3) { flow.onCaptured(captured(FaceCropResult.NO_FACE, null, segments = emptyList())) }
        assertEquals(listOf(RetakeReason.NO_FACE, RetakeReason.NO_FACE), effects.retakes)
        assertEquals(3, effects.noFaceEvents)
        assertEquals(3, effects.noVideoLogs)
        assertEquals(2, retakes.pose.size)
        assertEquals(42L, retakes.pose[0]["at"])
        assertEquals(CaptureAction.UPLOAD_AT_LIMIT, effects.submitted.single().first.action)
    }

    @Test
    fun poorQualityAsksForAQualityRetake() = runBlocking {
        val effects = Effects(qualityFlagged = true)
        val retakes = CaptureRetakes()
        PassiveCaptureFlow(retakes, effects).onCaptured(captured(FaceCropResult.CROPPED, null))
        assertEquals(listOf(RetakeReason.QUALITY), effects.retakes)
        assertEquals(1, retakes.quality.size)
        assertEquals("retake", retakes.quality[0]["action"])
        assertTrue(effects.submitted.isEmpty())
    }

    /** An image is its size; its JPEG weighs one byte per pixel at quality 1. */
    private object SizeCodec : CaptureCodec<PixelSize> {
        override fun width(image: PixelSize) = image.width
        override fun height(image: PixelSize) = image.height
        override fun scale(image: PixelSize, width: Int, height: Int) = PixelSize(width, height)
        override fun encodeJpeg(image: PixelSize, quality: Double) = ByteArray((image.width * image.height * quality).toInt())
        override fun release(image: PixelSize) = Unit
    }

    @Test
    fun compressorKeepsTheUploadWithinBudget() {
        val small = FaceCaptureCompressor(SizeCodec).compressFrame(PixelSize(400, 300))
        // 0.955 fits, then the climb toward 1.0 stops once the gap is under 0.015: 0.98875.
        assertEquals(118_650, small.jpeg.size)

        val large = FaceCaptureCompressor(SizeCodec).compressFrame(PixelSize(4000, 3000))
        assertTrue(large.jpeg.size <= FaceCaptureCompressor.UPLOAD_MAX_BYTES)
        val outcome = large.compressor!!
        assertTrue(outcome.capped)
        assertTrue(outcome.trace.any { it.stage == CompressionStage.SHRINK })
    }

    @Test
    fun streamGeometryCapsTheFrameAndLetterboxesEvenly() {
        val (rect, size) = FaceStreamGeometry.INSTANCE.adapt(PixelSize(1280, 960))
        assertEquals(PixelSize(960, 540), size)
        assertEquals(PixelRect(0, 120, 1280, 720), rect)
    }

    @Test
    fun gateAsksToComeCloserForASmallFaceAndHoldsForAFittingOne() {
        val oval = FaceGate.ovalRect(1000.0, 2000.0, 0.0)!!
        val geometry = GateGeometry(1000.0, 2000.0, 1000.0, 2000.0, oval)
        val small = GateFace(450.0, 900.0, 100.0, 100.0, 0.95, emptyList())
        assertEquals(FaceInstruction.MOVE_CLOSER, FaceGate.feedback(small, false, geometry, oval).instruction)
        val fitting = GateFace(oval.left + 20, oval.top + 40, oval.width - 40, oval.width - 40, 0.95, emptyList())
        assertEquals(FaceInstruction.HOLD_ON, FaceGate.feedback(fitting, false, geometry, oval).instruction)
    }

    @Test
    fun livenessPageStaysOnTheWebAppOriginAndHandsBackItsResult() {
        val web = "https://verify.example.test"
        assertEquals(Navigation.LOAD, LivenessWebViewPolicy.navigation("$web/session/abc?mode=liveness", true, web))
        assertEquals(Navigation.RESULT, LivenessWebViewPolicy.navigation("$web/sdk-result?status=success", true, web))
        assertEquals(Navigation.OPEN_EXTERNALLY, LivenessWebViewPolicy.navigation("https://elsewhere.test/help", true, web))
        assertEquals(Navigation.BLOCK, LivenessWebViewPolicy.navigation("https://elsewhere.test/ad", false, web))
        assertEquals(Navigation.BLOCK, LivenessWebViewPolicy.navigation("intent://scan#Intent;end", true, web))
        // Another port is another origin.
        assertEquals(false, LivenessWebViewPolicy.isDiditOrigin("https://verify.example.test:8443/x", web))
    }

    @Test
    fun livenessPageGetsTheCameraAndTheMicrophoneOnlyWhenAudioIsAllowed() {
        val web = "http://127.0.0.1:8080"
        val both = arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        assertArrayEquals(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), LivenessWebViewPolicy.grantable(web, both, false, web))
        assertArrayEquals(both, LivenessWebViewPolicy.grantable("$web/", both, true, web))
        assertNull(LivenessWebViewPolicy.grantable("https://evil.test", both, true, web))
        assertNull(LivenessWebViewPolicy.grantable(web, arrayOf(PermissionRequest.RESOURCE_MIDI_SYSEX), true, web))
    }

    @Test
    fun missingNativeDetectorFallsBackToManualCapture() = runBlocking {
        // libdidit_tinydetect is not on this machine: the face engine reports itself unavailable.
        val manager = FaceDetectionManager()
        manager.initialize(ApplicationProvider.getApplicationContext())
        assertTrue(manager.autoDetectionFailureReason!!.contains("libdidit_tinydetect unavailable"))
        assertFalse(manager.isAutoDetectionEnabled.value)
        assertEquals(FaceInstruction.PLACE_HEAD_PHOTO, manager.currentInstruction.value)
        assertEquals(CapturePath.MANUAL, manager.getCapturePath())
        assertNull(manager.getChromeJpegCodec())
    }

    @Test
    fun captureWhoseRecordingFailsToStopEndsAsFailedAndTheNextCaptureStillRuns() = runBlocking {
        val segments = listOf(File("v1.mp4"))
        val discarded = mutableListOf<File>()
        var stops = 0
        val recording = object : CaptureRecording {
            override fun stop(): List<File> = if (stops++ == 0) throw IllegalStateException("recorder stop failed") else segments
            override fun discardSegments(files: List<File>) { discarded += files }
        }
        // The first capture takes a photo; the second gets none.
        var still = FaceStill(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), byteArrayOf(1, 2, 3), 0, null, null, 0L, 1L, StillOutcome.TAKEN)
        val camera = object : CaptureCamera {
            override fun canvasStill(codec: CaptureCodec<Bitmap>?): CanvasStill? = null
            override fun captureFaceStill(flag: Boolean, codec: CaptureCodec<Bitmap>?, callback: (FaceStill) -> Unit) = callback(still)
            override fun stopSession() = Unit
            override fun trackFacts(): CameraTrackFacts? = null
        }
        val outputs = object : CaptureOutputs {
            override fun logNoVideo() = Unit
            override fun log(tag: String, message: String, metadata: Map<String, Any?>) = Unit
            override fun retake(reason: RetakeReason) = Unit
            override fun score(bytes: ByteArray): QualityReading? = null
            override suspend fun prepareUpload() = Unit
            override suspend fun upload(face: CapturedFace<CaptureDiagnostics>, retakes: CaptureRetakes, codec: CaptureCodec<Bitmap>?) = Unit
            override fun sendSubmit(photo: ByteArray, segments: List<File>, isAuto: Boolean, diagnostics: CaptureDiagnostics, faceCrop: FaceCropResult?, quality: CaptureCheck?, recording: CaptureCheck?, retakes: CaptureRetakes, chromeCodec: CaptureCodec<Bitmap>?) = Unit
            override fun sendNoFace(photo: ByteArray, segments: List<File>, isAuto: Boolean, diagnostics: CaptureDiagnostics, retakes: CaptureRetakes, chromeCodec: CaptureCodec<Bitmap>?) = Unit
        }
        val runner = PassiveCaptureRunner(camera, recording, FaceDetectionManager(), outputs, CaptureRetakes(), { null }, { 0L })
        assertEquals(CaptureEnd.FAILED, runner.run(false))
        still = FaceStill(null, null, 0, null, null, 0L, null, StillOutcome.ERROR)
        assertEquals(CaptureEnd.NO_PHOTO_CAMERA_ISSUE, runner.run(false))
        assertEquals(segments, discarded)
    }

    @Test
    fun chromeJpegCodecEncodesScaledFrames() {
        val frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
        val scaled = NativeChromeJpegCodec.scale(frame, 32, 24)
        val jpeg = NativeChromeJpegCodec.encodeJpeg(scaled, 0.92)
        assertEquals(0xFF.toByte(), jpeg[0])
        assertEquals(0xD8.toByte(), jpeg[1])
        val decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        assertEquals(32, decoded.width)
        assertEquals(24, decoded.height)
    }
}
