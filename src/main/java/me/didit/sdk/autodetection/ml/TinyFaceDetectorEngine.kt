package me.didit.sdk.autodetection.ml

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import java.io.Closeable
import java.io.File
import me.didit.sdk.autodetection.tinydetect.TinyImage
import me.didit.sdk.autodetection.tinydetect.TinyRuntime
import me.didit.sdk.autodetection.tinydetect.document.DocumentMeta
import me.didit.sdk.autodetection.tinydetect.jni.TinyDetectEngine
import me.didit.sdk.autodetection.tinydetect.sigmoid
import me.didit.sdk.autodetection.tinydetect.expf
import me.didit.sdk.features.face.detection.FaceDetectionResult
import me.didit.sdk.features.face.detection.FaceDetectorEngine
import me.didit.sdk.features.face.detection.FaceKeypoint
import me.didit.sdk.features.face.detection.FrameFailure

/**
 * Face detector on the native tiny-detect engine (network [TinyDetectEngine.Kind.FACE]): live
 * frames go through one worker ([TinyEngineHost]) and the best-scoring face comes back with its
 * box in frame pixels and its keypoints as fractions of the frame.
 * Constructing it throws DetectorRuntimeUnavailableException where the native library is missing.
 */
class TinyFaceDetectorEngine : FaceDetectorEngine {
    private val host = TinyEngineHost<TinyFaceDetector>("TinyFaceDetector")

    private var onDetectionResult: ((FaceDetectionResult?, Float, Float) -> Unit)? = null
    private var onFrameFailure: ((FrameFailure, Exception) -> Unit)? = null
    private var onInferenceLatencyMs: ((Float) -> Unit)? = null

    override fun setOnDetectionResult(callback: ((FaceDetectionResult?, Float, Float) -> Unit)?) {
        onDetectionResult = callback
    }

    override fun setOnFrameFailure(callback: ((FrameFailure, Exception) -> Unit)?) {
        onFrameFailure = callback
    }

    override fun setOnInferenceLatencyMs(callback: ((Float) -> Unit)?) {
        onInferenceLatencyMs = callback
    }

    /** Loads the model: [modelAssets] are the weights and the detector metadata. */
    @Suppress("UNUSED_PARAMETER")
    override fun initialize(modelAssets: List<File>, context: Context) {
        val model = modelAssets[0].readBytes()
        val metadata = modelAssets[1].readBytes()
        host.load { TinyFaceDetector(model, metadata) }
    }

    override fun detectAsync(bitmap: Bitmap, timestampMs: Long, width: Int, height: Int, rotationDegrees: Int) {
        host.submit(
            bitmap,
            { detector, image -> detector.detect(image) },
            { result, elapsedMs ->
                onInferenceLatencyMs?.invoke(elapsedMs)
                onDetectionResult?.invoke(result, width.toFloat(), height.toFloat())
            },
            { failure, e -> onFrameFailure?.invoke(failure, e) },
        )
    }

    /** One-off detection of a still (a photo), on the worker thread. */
    override fun detectPhoto(bitmap: Bitmap): FaceDetectionResult? =
        host.detectNow(bitmap) { detector, image -> detector.detect(image) }

    override fun cleanup() {
        onDetectionResult = null
        onFrameFailure = null
        onInferenceLatencyMs = null
        host.cleanup()
    }
}

/**
 * The face network: per-anchor scores and anchor-relative boxes, each followed by its keypoints
 * (pairs after the four box values, in the box's y-then-x order), decoded as the metadata says.
 * The best-scoring box at or above the threshold (0.3, as the document detector's defaults) is
 * the face.
 */
private class TinyFaceDetector(model: ByteArray, metadata: ByteArray) : Closeable {
    // The Java Companion field is hidden from Kotlin; parse keeps no state, so a fresh Companion serves.
    private val meta = DocumentMeta.Companion(null).parse(metadata)
    private val runtime = TinyRuntime(TinyDetectEngine.Kind.FACE, model, false, true)

    fun detect(image: TinyImage): FaceDetectionResult? {
        val frame = runtime.run(image)
        val locations = frame.outputs[meta.locationOutput]
        val scores = frame.outputs[meta.scoreOutput]
        val anchors = meta.anchors
        var best = -1
        var bestScore = SCORE_THRESHOLD
        for (box in 0 until meta.numBoxes) {
            for (c in 0 until meta.numClasses) {
                val raw = scores[meta.numClasses * box + c]
                val score = if (meta.sigmoidScore) sigmoid(raw) else raw
                if (score >= bestScore) {
                    best = box
                    bestScore = score
                }
            }
        }
        if (best < 0) return null
        val off = meta.numCoords * best
        val anchorY = anchors[best * 4]
        val anchorX = anchors[best * 4 + 1]
        val anchorH = anchors[best * 4 + 2]
        val anchorW = anchors[best * 4 + 3]
        fun size(v: Float) = if (meta.applyExponentialOnBoxSize) expf(v) else v
        val cy = locations[off] / meta.yScale * anchorH + anchorY
        val cx = locations[off + 1] / meta.xScale * anchorW + anchorX
        val h = size(locations[off + 2] / meta.hScale) * anchorH
        val w = size(locations[off + 3] / meta.wScale) * anchorW
        if (!(w >= 0f && h >= 0f)) return null
        val p = frame.projection
        // Box corners and keypoints go from network-input fractions to image fractions.
        val xs = floatArrayOf(p.x(cx - w / 2, cy - h / 2), p.x(cx + w / 2, cy + h / 2))
        val ys = floatArrayOf(p.y(cx - w / 2, cy - h / 2), p.y(cx + w / 2, cy + h / 2))
        val left = (xs.min() * frame.width).coerceIn(0f, frame.width.toFloat())
        val top = (ys.min() * frame.height).coerceIn(0f, frame.height.toFloat())
        val right = (xs.max() * frame.width).coerceIn(0f, frame.width.toFloat())
        val bottom = (ys.max() * frame.height).coerceIn(0f, frame.height.toFloat())
        val keypoints = (0 until (meta.numCoords - 4) / 2).map { k ->
            val ky = locations[off + 4 + 2 * k] / meta.yScale * anchorH + anchorY
            val kx = locations[off + 5 + 2 * k] / meta.xScale * anchorW + anchorX
            FaceKeypoint(p.x(kx, ky), p.y(kx, ky))
        }
        return FaceDetectionResult(RectF(left, top, right, bottom), bestScore, keypoints)
    }

    override fun close() {
        runtime.close()
    }

    private companion object {
        const val SCORE_THRESHOLD = 0.3f
    }
}
