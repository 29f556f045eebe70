package me.didit.sdk.features.face.camera

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.SystemClock
import android.util.Range
import android.util.Size
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.interop.ExperimentalCamera2Interop
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import me.didit.sdk.features.face.capture.BitmapCaptureCodec
import me.didit.sdk.features.face.capture.CameraTrackFacts
import me.didit.sdk.features.face.capture.CaptureCodec
import me.didit.sdk.features.face.capture.FaceCaptureCompressor

/**
 * The face camera stream of a CameraManager: upright frames at [FaceStreamGeometry.FRAME_RATE] no
 * larger than the target stream size, canvas stills cropped to the preview's aspect from the last
 * frame, and JPEG stills whose quality is learned per device model in [store].
 */
class FaceStreamSession(private val store: StillQualityStore) {
    @Volatile private var viewWidth = 0
    @Volatile private var viewHeight = 0
    @Volatile private var lastFrame: Bitmap? = null
    private var limiter = ChromeFrameRate.Limiter(FaceStreamGeometry.FRAME_RATE)
    private var frameRange: FpsRange? = null
    private var stillSizes: List<PixelSize> = emptyList()
    private var isFront = true
    private var streamSize: PixelSize? = null
    private var stillSize: PixelSize? = null
    private var builtQuality = DEFAULT_JPEG_QUALITY
    private var onStillOutdated: (() -> Unit)? = null

    fun setViewSize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }

    fun setOnStillOutdated(callback: () -> Unit) {
        onStillOutdated = callback
    }

    /** Reads the bound camera's frame-rate ranges and JPEG sizes. */
    @SuppressLint("UnsafeOptInUsageError")
    @androidx.annotation.OptIn(markerClass = [ExperimentalCamera2Interop::class])
    fun prepare(cameraInfo: CameraInfo, displayRotation: Int) {
        isFront = cameraInfo.lensFacing == CameraSelector.LENS_FACING_FRONT
        val ranges = cameraInfo.supportedFrameRateRanges.map { FpsRange(it.lower, it.upper) }
        frameRange = if (ranges.isEmpty()) null else ChromeFrameRate.INSTANCE.aeTargetRange(ranges, FaceStreamGeometry.FRAME_RATE)
        stillSizes = try {
            Camera2CameraInfo.from(cameraInfo)
                .getCameraCharacteristic(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?.getOutputSizes(ImageFormat.JPEG)?.map { PixelSize(it.width, it.height) }.orEmpty()
        } catch (e: IllegalArgumentException) {
            emptyList()
        }
    }

    fun configure(previewBuilder: Preview.Builder, analysisBuilder: ImageAnalysis.Builder) {
        frameRange?.let { previewBuilder.setTargetFrameRate(Range(it.lower, it.upper)) }
        analysisBuilder.setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
        analysisBuilder.setResolutionSelector(
            ResolutionSelector.Builder().setResolutionStrategy(
                ResolutionStrategy(
                    Size(FaceStreamGeometry.TARGET_WIDTH, FaceStreamGeometry.TARGET_HEIGHT),
                    ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER,
                ),
            ).build(),
        )
    }

    /** A still capture at the learned JPEG quality, sized nearest to the preview's aspect. */
    fun buildImageCapture(apply: (ImageCapture.Builder) -> Unit): ImageCapture {
        builtQuality = store.get(Build.MODEL) ?: DEFAULT_JPEG_QUALITY
        val builder = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setJpegQuality(builtQuality)
        val capabilities = StillSize.INSTANCE.capabilities(stillSizes)
        val request = StillSize.INSTANCE.request(viewWidth, viewHeight, capabilities)
        val pick = StillSize.INSTANCE.select(stillSizes, request)
        if (pick != null) {
            builder.setResolutionSelector(
                ResolutionSelector.Builder().setResolutionStrategy(
                    ResolutionStrategy(Size(pick.width, pick.height), ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER),
                ).build(),
            )
        }
        apply(builder)
        return builder.build()
    }

    /** Records the bound sizes; true when the learned quality changed since the capture was built. */
    fun afterBind(analysis: ImageAnalysis, capture: ImageCapture): Boolean {
        streamSize = analysis.resolutionInfo?.resolution?.let { PixelSize(it.width, it.height) }
        stillSize = capture.resolutionInfo?.resolution?.let { PixelSize(it.width, it.height) }
        return (store.get(Build.MODEL) ?: DEFAULT_JPEG_QUALITY) != builtQuality
    }

    /** The frame turned upright and cut to the target stream size; null for a frame the limiter drops. */
    fun adaptFrame(image: ImageProxy): Bitmap? {
        if (limiter.drop(image.imageInfo.timestamp / 1_000)) return null
        val source = image.toBitmap()
        val rotation = image.imageInfo.rotationDegrees
        val uprightWidth = if (rotation % 180 == 0) source.width else source.height
        val uprightHeight = if (rotation % 180 == 0) source.height else source.width
        val (visible, size) = FaceStreamGeometry.INSTANCE.adapt(PixelSize(uprightWidth, uprightHeight))
        val matrix = Matrix()
        matrix.postRotate(rotation.toFloat())
        val upright = if (rotation == 0) source else Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        val cropped = Bitmap.createBitmap(upright, visible.x, visible.y, visible.width, visible.height)
        val frame = if (cropped.width == size.width && cropped.height == size.height) cropped
        else Bitmap.createScaledBitmap(cropped, size.width, size.height, true)
        lastFrame = frame
        return frame
    }

    /** The last frame cropped to the preview's aspect and encoded; null before the first frame. */
    fun canvasStill(codec: CaptureCodec<Bitmap>?): CanvasStill? {
        val frame = lastFrame ?: return null
        val crop = FaceStreamGeometry.INSTANCE.canvasCrop(frame.width, frame.height, viewWidth, viewHeight) ?: return null
        val bitmap = Bitmap.createBitmap(
            frame, crop.sx.toInt(), crop.sy.toInt(),
            crop.canvasWidth.coerceAtMost(frame.width - crop.sx.toInt()),
            crop.canvasHeight.coerceAtMost(frame.height - crop.sy.toInt()),
        )
        val jpeg = (codec ?: BitmapCaptureCodec).encodeJpeg(bitmap, DEFAULT_JPEG_QUALITY / 100.0)
        return CanvasStill(bitmap, jpeg, bitmap.width, bitmap.height, crop, codec != null)
    }

    /**
     * Takes a JPEG still; [goldilocks] also grabs a canvas frame while the still is being taken.
     * A still far over the upload budget lowers the learned quality for the next capture.
     */
    fun takeStill(
        capture: ImageCapture?,
        executor: Executor,
        codec: CaptureCodec<Bitmap>?,
        goldilocks: Boolean,
        onStill: (FaceStill) -> Unit,
    ) {
        val startedAt = SystemClock.elapsedRealtime()
        val canvas = Ref.ObjectRef<CanvasStill?>()
        if (capture == null) {
            canvas.element = canvasStill(codec)
            onStill(FaceStill(null, null, 0, null, canvas.element, startedAt, null, StillOutcome.UNAVAILABLE))
            return
        }
        val learn: (FaceStill) -> Unit = { still ->
            val jpeg = still.jpeg
            if (jpeg != null && jpeg.size > OVERSIZE_FACTOR * FaceCaptureCompressor.UPLOAD_MAX_BYTES && builtQuality > MIN_JPEG_QUALITY) {
                store.put(Build.MODEL, (builtQuality - QUALITY_STEP).coerceAtLeast(MIN_JPEG_QUALITY))
                onStillOutdated?.invoke()
            }
            onStill(still)
        }
        try {
            capture.takePicture(executor, TakeStillCallback(learn, canvas, startedAt))
        } catch (e: Exception) {
            canvas.element = canvasStill(codec)
            onStill(FaceStill(null, null, 0, e, canvas.element, startedAt, null, StillOutcome.ERROR))
            return
        }
        if (goldilocks) canvas.element = canvasStill(codec)
    }

    fun reset() {
        lastFrame = null
        limiter = ChromeFrameRate.Limiter(FaceStreamGeometry.FRAME_RATE)
    }

    fun trackFacts(): CameraTrackFacts {
        val stream = streamSize
        val still = stillSize
        val settings = mapOf(
            "width" to stream?.width,
            "height" to stream?.height,
            "frameRate" to FaceStreamGeometry.FRAME_RATE,
            "facingMode" to if (isFront) "user" else "environment",
            "stillWidth" to still?.width,
            "stillHeight" to still?.height,
            "jpegQuality" to builtQuality,
        )
        val capabilities = StillSize.INSTANCE.capabilities(stillSizes)?.let {
            mapOf(
                "imageWidth" to mapOf("min" to it.imageWidth.min, "max" to it.imageWidth.max, "step" to it.imageWidth.step),
                "imageHeight" to mapOf("min" to it.imageHeight.min, "max" to it.imageHeight.max, "step" to it.imageHeight.step),
            )
        }
        return CameraTrackFacts(settings, capabilities)
    }

    private companion object {
        const val DEFAULT_JPEG_QUALITY = 92
        const val MIN_JPEG_QUALITY = 70
        const val QUALITY_STEP = 5
        const val OVERSIZE_FACTOR = 4
    }
}
