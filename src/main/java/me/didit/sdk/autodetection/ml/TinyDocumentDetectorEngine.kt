package me.didit.sdk.autodetection.ml

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import me.didit.sdk.autodetection.tinydetect.TinyDetection
import me.didit.sdk.autodetection.tinydetect.document.TinyDocumentDetector
import me.didit.sdk.core.ml.DocumentDetectionResult

/**
 * Document detector on the native tiny-detect engine: live frames go through one worker
 * ([TinyEngineHost]) and the best-scoring document box comes back in frame pixels.
 * Constructing it throws DetectorRuntimeUnavailableException where the native library is missing.
 */
class TinyDocumentDetectorEngine {
    private val host = TinyEngineHost<TinyDocumentDetector>("TinyDocumentDetector")

    private var onDetectionResult: ((DocumentDetectionResult?, Float, Float) -> Unit)? = null
    private var onInferenceLatencyMs: ((Float) -> Unit)? = null

    /** Rotation (degrees) of the frame last handed to [detectAsync]. */
    @Volatile
    var currentRotation: Int = 0
        private set

    fun setOnDetectionResult(callback: ((DocumentDetectionResult?, Float, Float) -> Unit)?) {
        onDetectionResult = callback
    }

    fun setOnInferenceLatencyMs(callback: ((Float) -> Unit)?) {
        onInferenceLatencyMs = callback
    }

    /** Loads the model: [files] are the weights and the detector metadata. */
    @Suppress("UNUSED_PARAMETER")
    fun initialize(files: List<File>, context: Context) {
        val model = files[0].readBytes()
        val metadata = files[1].readBytes()
        // Mask 4 selects the shared default options (see TinyDocumentDetector).
        host.load { TinyDocumentDetector(model, metadata, null, true, 4, null) }
    }

    fun detectAsync(bitmap: Bitmap, timestampMs: Long, width: Int, height: Int, rotationDegrees: Int) {
        currentRotation = rotationDegrees
        host.submit(
            bitmap,
            { detector, image -> detector.detect(image) },
            { detections, elapsedMs ->
                onInferenceLatencyMs?.invoke(elapsedMs)
                onDetectionResult?.invoke(detections?.let(::best), width.toFloat(), height.toFloat())
            },
        )
    }

    /** One-off detection of a still (a photo), on the worker thread. */
    fun detect(bitmap: Bitmap): DocumentDetectionResult? =
        host.detectNow(bitmap) { detector, image -> detector.detect(image) }?.let(::best)

    fun cleanup() {
        onDetectionResult = null
        onInferenceLatencyMs = null
        host.cleanup()
    }

    private fun best(detections: List<TinyDetection>): DocumentDetectionResult? {
        val top = detections.maxByOrNull { d -> d.categories.maxOfOrNull { it.score } ?: 0f } ?: return null
        val box = top.boundingBox
        return DocumentDetectionResult(
            originX = box.originX,
            originY = box.originY,
            width = box.width,
            height = box.height,
            confidence = top.categories.maxOfOrNull { it.score } ?: 0f,
        )
    }
}
