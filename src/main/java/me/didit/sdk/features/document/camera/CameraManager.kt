/*
 * Runs a CameraX session that binds a preview, a still capture and an analysis stream to one
 * lifecycle owner, and publishes its state as StateFlows. setupAndStartSession must run first:
 * once the process camera provider resolves on the main executor, it builds the three use cases
 * and binds them, sharing the PreviewView's viewport when there is one, then starts observers for
 * zoom, camera errors and the first streamed frame. Analysis frames go to the optional face stream
 * session; without one, they become upright ARGB bitmaps for frameHandler while
 * isFrameProcessingEnabled is set. Stills come from capturePhoto through CapturePhotoCallback, or
 * from captureFaceStill, whose capture use case can be rebound on its own. stopSession unbinds and
 * resets state so setup can run again, while cleanup also shuts down the analysis executor.
 */
package me.didit.sdk.features.document.camera

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.View
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import me.didit.sdk.core.integrity.CaptureIntegrityMonitor
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.features.face.camera.CanvasStill
import me.didit.sdk.features.face.camera.FaceStill
import me.didit.sdk.features.face.camera.FaceStreamSession
import me.didit.sdk.features.face.camera.PreferencesStillQualityStore
import me.didit.sdk.features.face.capture.CameraTrackFacts
import me.didit.sdk.features.face.capture.CaptureCodec
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.ViewPort
import androidx.camera.core.ZoomState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

/**
 * Camera session for document capture, with an optional face capture stream.
 */
public class CameraManager(
    internal val context: Context,
    private val cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA,
    public val isFrontCamera: Boolean = cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA,
    private val physicalCameraId: String? = null,
    private val unmirrorFrontPreview: Boolean = false,
    /**
     * Opt-in face capture stream. Off by default.
     */
    faceStream: Boolean = false,
) {
    /**
     * Null unless faceStream is true, and every face-specific branch below keys off this being
     * non-null.
     */
    private val face: FaceStreamSession? = if (faceStream) FaceStreamSession(PreferencesStillQualityStore(context)) else null

    /**
     * Keeps the face stream's view size in sync with the preview layout.
     */
    private val viewSizeListener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
        face?.setViewSize(v.width, v.height)
    }

    /**
     * These references are filled in by setupAndStartSession on the main thread. Later calls such
     * as capturePhoto, setZoomRatio and rebindFaceStill read them and do nothing, or report null,
     * until then.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var imageCapture: ImageCapture? = null
    private var camera: Camera? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var preview: Preview? = null
    private var attachedPreviewView: PreviewView? = null
    /**
     * Only kept when a face stream exists, so rebindFaceStill can bind a new capture to the same
     * owner.
     */
    private var boundLifecycleOwner: LifecycleOwner? = null
    /**
     * Only kept when a face stream exists. It lets a rebound still capture share the preview's
     * crop.
     */
    private var boundViewPort: ViewPort? = null
    /**
     * Coalesces repeated rebind requests into one posted task. It is read and written only from
     * main-executor code.
     */
    private var isStillRebindPending: Boolean = false
    /**
     * A single thread runs the analyzer, photo captures and face stills in submission order.
     * cleanup shuts it down, and nothing here creates a new one, so cleanup ends the manager's
     * use.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    // Frame delivery

    @Volatile
    public var isFrameProcessingEnabled: Boolean = false

    /**
     * Frame handler for real-time processing: bitmap, uptime millis, width, height and rotation.
     *
     * Passing null stops frame delivery (no camera restart needed).
     */
    @Volatile
    public var frameHandler: ((Bitmap, Long, Float, Float, Int) -> Unit)? = null

    // State flows

    private val _isFlashEnabled = MutableStateFlow(false)
    /**
     * Mirrors the last enableTorch request from toggleTorch. It does not wait for the camera to
     * confirm the request.
     */
    public val isFlashEnabled: StateFlow<Boolean> = _isFlashEnabled.asStateFlow()

    private val _hasFlashUnit = MutableStateFlow(false)
    /**
     * Set once after binding, and false when binding produced no camera.
     */
    public val hasFlashUnit: StateFlow<Boolean> = _hasFlashUnit.asStateFlow()

    private val _isInitialized = MutableStateFlow(false)
    /**
     * True only after a successful bind. rebindFaceStill checks it so a stop in between cancels a
     * pending rebind.
     */
    public val isInitialized: StateFlow<Boolean> = _isInitialized.asStateFlow()

    private val _isFirstFrameReceived = MutableStateFlow(false)
    /**
     * Flips true on the first STREAMING preview state and stays true until stopSession.
     */
    public val isFirstFrameReceived: StateFlow<Boolean> = _isFirstFrameReceived.asStateFlow()

    private val _hasFaceFrame = MutableStateFlow(false)
    /**
     * Flips true on the first face frame that reaches frameHandler.
     */
    public val hasFaceFrame: StateFlow<Boolean> = _hasFaceFrame.asStateFlow()

    private val _zoomState = MutableStateFlow<ZoomState?>(null)
    public val zoomState: StateFlow<ZoomState?> = _zoomState.asStateFlow()

    private val _cameraError = MutableStateFlow<Int?>(null)
    /**
     * Holds the last CameraState error code; the cameraState observer in setupAndStartSession
     * decides when it changes.
     */
    public val cameraError: StateFlow<Int?> = _cameraError.asStateFlow()

    /**
     * Generic so one helper serves all three builder types. Any other type, a null id or an API
     * level below 28 leaves the builder unchanged.
     */
    private fun <T> applyPhysicalCameraId(builder: T) {
        val id = physicalCameraId
        if (id != null && Build.VERSION.SDK_INT >= 28) {
            when (builder) {
                is Preview.Builder -> Camera2Interop.Extender(builder).setPhysicalCameraId(id)
                is ImageCapture.Builder -> Camera2Interop.Extender(builder).setPhysicalCameraId(id)
                is ImageAnalysis.Builder -> Camera2Interop.Extender(builder).setPhysicalCameraId(id)
            }
        }
    }

    /**
     * The camera id comes from the first camera the selector matches, or null if that lookup
     * throws. Both steps are wrapped in runCatching, so an integrity failure never stops camera
     * setup.
     */
    private fun beginIntegritySession(provider: ProcessCameraProvider) {
        val cameraId = runCatching {
            cameraSelector.filter(provider.availableCameraInfos).firstOrNull()?.let { Camera2CameraInfo.from(it).cameraId }
        }.getOrNull()
        runCatching {
            CaptureIntegrityMonitor.begin(context, cameraId, physicalCameraId)
        }
    }

    /**
     * Treats plane 0 as compressed bytes, as ImageCapture delivers them, decodes them and rotates
     * by the reported rotation with filtering. Bytes that fail to decode, or any exception, end as
     * null rather than propagating.
     */
    internal fun imageProxyToBitmap(image: ImageProxy): Bitmap? {
        return try {
            val buffer = image.planes[0].buffer
            val remaining = buffer.remaining()
            val bytes = ByteArray(remaining)
            buffer.get(bytes)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining)
            val rotationDegrees = image.imageInfo.rotationDegrees
            val matrix = Matrix()
            if (rotationDegrees != 0) {
                matrix.postRotate(rotationDegrees.toFloat())
            }
            // At 0 degrees the matrix stays identity and the decoded bitmap is returned without a
            // second copy.
            if (!matrix.isIdentity) {
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            } else {
                bitmap
            }
        } catch (e: Exception) {
            if (SdkLogger.isEnabled()) {
                Log.e("DiditSDK", "[CameraManager] Failed to convert image: ${e.message}")
            }
            null
        }
    }

    /**
     * image.use closes the frame on every exit, including the early returns.
     */
    private fun processFaceFrame(session: FaceStreamSession, image: ImageProxy) {
        image.use {
            // Read once into a local, so a concurrent null assignment cannot hit between the check
            // and the call.
            val handler = frameHandler
            if (!isFrameProcessingEnabled || handler == null) return
            try {
                // A null from adaptFrame drops the frame silently.
                val bitmap = session.adaptFrame(image) ?: return
                if (!_hasFaceFrame.value) {
                    _hasFaceFrame.value = true
                }
                // The rotation argument is 0 here; the width and height are those of the adapted
                // bitmap.
                handler(bitmap, SystemClock.uptimeMillis(), bitmap.width.toFloat(), bitmap.height.toFloat(), 0)
            } catch (e: Exception) {
                if (SdkLogger.isEnabled()) {
                    Log.d("DiditSDK", "[CameraManager] face frame skipped: ${e.message}")
                }
            } catch (e: OutOfMemoryError) {
                if (SdkLogger.isEnabled()) {
                    Log.w("DiditSDK", "[CameraManager] face frame skipped, out of memory")
                }
            }
        }
    }

    /**
     * Swaps in a freshly built face still capture, falling back to the previous one if binding fails.
     */
    private fun rebindFaceStill() {
        // Only the first of several requests made before the posted task runs schedules work.
        if (isStillRebindPending) return
        isStillRebindPending = true
        ContextCompat.getMainExecutor(context).execute {
            isStillRebindPending = false
            val session = face ?: return@execute
            val provider = cameraProvider ?: return@execute
            val lifecycleOwner = boundLifecycleOwner ?: return@execute
            val previousCapture = imageCapture ?: return@execute
            val analysis = imageAnalysis ?: return@execute
            // Any missing piece, or a stopped session, drops the request.
            if (!_isInitialized.value) return@execute
            val newCapture = session.buildImageCapture { applyPhysicalCameraId(it) }
            try {
                // The old capture is unbound first, so only the new one is bound with the
                // still-bound preview and analysis use cases.
                provider.unbind(previousCapture)
                camera = provider.bindToLifecycle(lifecycleOwner, cameraSelector, stillGroup(newCapture))
                imageCapture = newCapture
                session.afterBind(analysis, newCapture)
                if (SdkLogger.isEnabled()) {
                    Log.i("DiditSDK", "[CameraManager] face still rebound")
                }
            } catch (e: Exception) {
                if (SdkLogger.isEnabled()) {
                    Log.e("DiditSDK", "[CameraManager] face still rebind failed: ${e.message}")
                }
                // If binding the new capture throws, the previous capture is bound again. If that
                // fails too, imageCapture becomes null, and capturePhoto then reports null, null.
                imageCapture = runCatching {
                    provider.bindToLifecycle(lifecycleOwner, cameraSelector, stillGroup(previousCapture))
                    previousCapture
                }.getOrNull()
            }
        }
    }

    /**
     * Rotates the crop rect about the origin and shifts it back into positive coordinates using
     * the rotated image bounds. Example: rect (10,20,110,220) in a 640x480 image at 90 degrees
     * maps to x -220..-20, y 10..110, with bounds left -480, giving (260,10,460,110) in a 480x640
     * frame. It returns null for an empty rect or a non-positive size.
     */
    internal fun rotateCropRect(rect: Rect, rotationDegrees: Int, imageWidth: Int, imageHeight: Int): Rect? {
        if (!rect.isEmpty && imageWidth > 0 && imageHeight > 0) {
            val matrix = Matrix()
            matrix.postRotate(rotationDegrees.toFloat())
            val bounds = RectF(0f, 0f, imageWidth.toFloat(), imageHeight.toFloat())
            matrix.mapRect(bounds)
            val mapped = RectF(rect)
            matrix.mapRect(mapped)
            mapped.offset(-bounds.left, -bounds.top)
            val result = Rect()
            mapped.round(result)
            return result
        }
        return null
    }

    /**
     * A group holding just the capture, with the stored viewport when one was set, so its crop
     * matches the preview bound earlier.
     */
    private fun stillGroup(capture: ImageCapture): UseCaseGroup {
        val groupBuilder = UseCaseGroup.Builder()
        groupBuilder.addUseCase(capture)
        val viewPort = boundViewPort
        if (viewPort != null) {
            groupBuilder.setViewPort(viewPort)
        }
        return groupBuilder.build()
    }

    /**
     * Null without a face stream.
     */
    public fun canvasStill(codec: CaptureCodec<Bitmap>? = null): CanvasStill? =
        face?.canvasStill(codec)

    /**
     * Capture a face still and deliver it through [onStill] on the context's executor.
     */
    public fun captureFaceStill(
        goldilocks: Boolean,
        codec: CaptureCodec<Bitmap>? = null,
        onStill: (FaceStill) -> Unit,
    ) {
        // error throws IllegalStateException when the manager was built without faceStream.
        val s = face ?: error("captureFaceStill needs faceStream = true")
        // The current imageCapture, which may be null, is passed as is. The still is taken on the
        // camera executor and then posted to the main thread.
        s.takeStill(imageCapture, cameraExecutor, codec, goldilocks) { still ->
            ContextCompat.getMainExecutor(context).execute { onStill(still) }
        }
    }

    public fun capturePhoto(onCaptured: (Bitmap?, Rect?) -> Unit) {
        val capture = imageCapture
        // This path calls onCaptured on the caller's thread; the other paths post it through
        // ContextCompat.getMainExecutor(context).
        if (capture == null) {
            if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[CameraManager] ImageCapture not initialized")
            onCaptured(null, null)
            return
        }
        // CapturePhotoCallback runs on cameraExecutor and posts its result to the main thread.
        capture.takePicture(cameraExecutor, CapturePhotoCallback(this, onCaptured))
    }

    /**
     * Reads the PreviewView's rendered bitmap, or returns null before setup or before the view has
     * content.
     */
    public fun capturePreviewBitmap(): Bitmap? {
        val previewView = attachedPreviewView ?: return null
        val bitmap = previewView.bitmap ?: return null
        // A negative scaleX means setup flipped the view on screen, so the returned bitmap is
        // flipped the same way to match what the user sees.
        if (previewView.scaleX >= 0f) return bitmap
        val matrix = Matrix()
        matrix.postScale(-1f, 1f)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }

    public fun setZoomRatio(ratio: Float, onComplete: () -> Unit) {
        // With no bound camera, onComplete runs at once on the caller's thread.
        val cam = camera ?: run { onComplete(); return }
        val future = cam.cameraControl.setZoomRatio(ratio)
        // onComplete runs on the main thread whether the zoom future succeeds or fails. A failure
        // is only logged.
        future.addListener(Runnable {
            try {
                future.get()
            } catch (e: Exception) {
                if (SdkLogger.isEnabled()) {
                    Log.w("DiditSDK", "[CameraManager] failed to apply zoom ratio: ${e.message}")
                }
            }
            onComplete()
        }, ContextCompat.getMainExecutor(context))
    }

    public fun cleanup() {
        // Frame delivery is turned off before unbinding, so an analyzer pass still running finds
        // no handler.
        isFrameProcessingEnabled = false
        frameHandler = null
        stopSession()
        cameraExecutor.shutdown()
    }

    /**
     * Unbinds all use cases and resets the published state. Exceptions are logged and swallowed,
     * so callers never see a failure here.
     */
    public fun stopSession() {
        try {
            cameraProvider?.unbindAll()

            // Reset state
            _isInitialized.value = false
            _isFirstFrameReceived.value = false
            _hasFaceFrame.value = false
            _isFlashEnabled.value = false
            _zoomState.value = null
            _cameraError.value = null
            // Clear the retained references
            attachedPreviewView?.removeOnLayoutChangeListener(viewSizeListener)
            attachedPreviewView = null
            boundLifecycleOwner = null
            boundViewPort = null
            face?.reset()

            if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[CameraManager] Camera session stopped")
        } catch (e: Exception) {
            if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[CameraManager] Error stopping camera: ${e.message}")
        }
    }

    /**
     * All work runs on the main executor after the provider future completes. Any exception
     * inside, including a face stream with no matching camera, goes to onError after logging.
     */
    public fun setupAndStartSession(lifecycleOwner: LifecycleOwner, previewView: PreviewView, onError: (Exception) -> Unit = {}) {
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener(Runnable {
            try {
                val provider = future.get()
                cameraProvider = provider
                beginIntegritySession(provider)
                face?.let { session ->
                    val cameraInfo = cameraSelector.filter(provider.availableCameraInfos).firstOrNull()
                        ?: throw IllegalStateException("No camera matches the selector")
                    // The face session gets the view size and display rotation before any use case
                    // is built from it; rotation falls back to 0 with no display.
                    session.setViewSize(previewView.width, previewView.height)
                    session.prepare(cameraInfo, previewView.display?.rotation ?: 0)
                    // An outdated still leads to rebindFaceStill on the main thread.
                    session.setOnStillOutdated { ContextCompat.getMainExecutor(context).execute { rebindFaceStill() } }
                }

                val previewBuilder = Preview.Builder()
                applyPhysicalCameraId(previewBuilder)
                val previewUseCase = previewBuilder.build()
                previewUseCase.setSurfaceProvider(previewView.surfaceProvider)
                preview = previewUseCase

                // With a face stream, the session builds the capture; otherwise it is a
                // maximum-quality ImageCapture.
                val capture = face?.buildImageCapture { applyPhysicalCameraId(it) } ?: run {
                    val captureBuilder = ImageCapture.Builder()
                    captureBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                    applyPhysicalCameraId(captureBuilder)
                    captureBuilder.build()
                }
                imageCapture = capture

                val analysisBuilder = ImageAnalysis.Builder()
                // Only the newest frame is kept, so a slow frameHandler skips frames rather than
                // queuing them. RGBA output lets the default path copy pixels straight into an
                // ARGB_8888 bitmap.
                analysisBuilder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                analysisBuilder.setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
                applyPhysicalCameraId(analysisBuilder)
                face?.configure(previewBuilder, analysisBuilder)
                val captureCallback: CameraCaptureSession.CaptureCallback = CaptureIntegrityMonitor.captureCallback
                // The integrity monitor's session callback is attached through the analysis
                // builder, and each analyzed frame's timestamp is reported to it below.
                Camera2Interop.Extender(analysisBuilder).setSessionCaptureCallback(captureCallback)
                val analysis = analysisBuilder.build()
                analysis.setAnalyzer(cameraExecutor) { image ->
                    CaptureIntegrityMonitor.onFrame(image.imageInfo.timestamp)
                    val session = face
                    // With a face stream, every frame goes to processFaceFrame, which closes it,
                    // and the default path below is skipped.
                    if (session != null) {
                        processFaceFrame(session, image)
                        return@setAnalyzer
                    }
                    if (isFrameProcessingEnabled && frameHandler != null) {
                        try {
                            val bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
                            image.use {
                                val plane = it.planes[0]
                                val rowBytes = it.width * 4
                                // A packed plane copies directly. Otherwise rows are repacked: at
                                // width 640, rowBytes is 2560, and with a rowStride of 2624 each
                                // row is read from row*2624 and written at row*2560, dropping the
                                // padding.
                                if (plane.rowStride == rowBytes) {
                                    bitmap.copyPixelsFromBuffer(plane.buffer)
                                } else {
                                    val src = plane.buffer
                                    val packed = ByteArray(rowBytes * it.height)
                                    for (row in 0 until it.height) {
                                        src.position(row * plane.rowStride)
                                        src.get(packed, row * rowBytes, rowBytes)
                                    }
                                    bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(packed))
                                }
                            }
                            val rotationDegrees = image.imageInfo.rotationDegrees
                            val matrix = Matrix()
                            if (rotationDegrees != 0) {
                                matrix.postRotate(rotationDegrees.toFloat())
                            }
                            // Front-camera frames are mirrored here unless unmirrorFrontPreview is
                            // set; in that case the preview view is flipped instead (see below).
                            if (isFrontCamera && !unmirrorFrontPreview) {
                                matrix.postScale(-1f, 1f)
                            }
                            val frame = if (!matrix.isIdentity) {
                                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                            } else {
                                bitmap
                            }
                            val width = frame.width.toFloat()
                            val height = frame.height.toFloat()
                            val timestamp = SystemClock.uptimeMillis()
                            // The safe call covers frameHandler being cleared after the check
                            // above. The rotation passed is 0 because the bitmap is already
                            // upright.
                            frameHandler?.invoke(frame, timestamp, width, height, 0)
                        } catch (e: Exception) {
                            // The frame is dropped.
                        }
                    }
                    image.close()
                }
                imageAnalysis = analysis

                // Clears whatever a previous session bound before binding the new set.
                cameraProvider?.unbindAll()
                val viewPort = previewView.viewPort
                // With a viewport, the three use cases share one crop region matching the
                // on-screen preview. Without one, they are bound separately.
                val boundCamera: Camera? = if (viewPort != null) {
                    val groupBuilder = UseCaseGroup.Builder()
                    groupBuilder.setViewPort(viewPort)
                    groupBuilder.addUseCase(previewUseCase)
                    groupBuilder.addUseCase(capture)
                    groupBuilder.addUseCase(analysis)
                    cameraProvider?.bindToLifecycle(lifecycleOwner, cameraSelector, groupBuilder.build())
                } else {
                    cameraProvider?.bindToLifecycle(lifecycleOwner, cameraSelector, previewUseCase, capture, analysis)
                }
                camera = boundCamera
                _hasFlashUnit.value = boundCamera != null && boundCamera.cameraInfo.hasFlashUnit()
                _isInitialized.value = true
                // Written on every setup, so a reused view is reset to 1 when no flip applies.
                previewView.scaleX = if (isFrontCamera && unmirrorFrontPreview) -1f else 1f
                attachedPreviewView = previewView
                if (face != null) {
                    boundLifecycleOwner = lifecycleOwner
                    boundViewPort = viewPort
                    previewView.addOnLayoutChangeListener(viewSizeListener)
                    // When afterBind returns true, the still capture is rebuilt and rebound right
                    // away.
                    if (face.afterBind(analysis, capture)) {
                        rebindFaceStill()
                    }
                }

                // These observers follow the lifecycle owner, so they stop when it is destroyed.
                camera?.cameraInfo?.zoomState?.observe(lifecycleOwner) { zoom ->
                    _zoomState.value = zoom
                }
                camera?.cameraInfo?.cameraState?.observe(lifecycleOwner) { state ->
                    val cameraState = state as CameraState
                    // Only the open state clears the error. Any other state keeps the last code
                    // unless it carries a new one.
                    if (cameraState.type == CameraState.Type.OPEN) {
                        _cameraError.value = null
                    } else {
                        val error = cameraState.error
                        if (error != null) {
                            _cameraError.value = error.code
                        }
                    }
                }
                // Only the first STREAMING state sets the flag. Later transitions are ignored
                // until stopSession resets it.
                previewView.previewStreamState.observe(lifecycleOwner) { streamState ->
                    if (streamState == PreviewView.StreamState.STREAMING && !_isFirstFrameReceived.value) {
                        _isFirstFrameReceived.value = true
                        if (SdkLogger.isEnabled()) {
                            Log.d("DiditSDK", "[CameraManager] First preview frame received")
                        }
                    }
                }

                if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[CameraManager] Camera initialized successfully")
            } catch (e: Exception) {
                if (SdkLogger.isEnabled()) {
                    Log.e("DiditSDK", "[CameraManager] Failed to initialize camera: ${e.message}")
                }
                onError(e)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    public fun toggleTorch() {
        val cam = camera ?: return
        if (!cam.cameraInfo.hasFlashUnit()) return
        val enabled = !_isFlashEnabled.value
        // The flow is updated right after the request, without waiting for its result.
        cam.cameraControl.enableTorch(enabled)
        _isFlashEnabled.value = enabled
        if (SdkLogger.isEnabled()) Log.d("DiditSDK", "[CameraManager] Torch ${if (enabled) "enabled" else "disabled"}")
    }

    /** Snapshot of the face stream's track facts, or null without a face stream. */
    public fun trackFacts(): CameraTrackFacts? = face?.trackFacts()

    public companion object {

        /**
         * Labels each descriptor "Front camera N" or "Back camera N", numbered per side
         * in list order.
         */
        internal fun buildCameraOptionLabels(
            descriptors: List<CameraOptionDescriptor>,
        ): List<CameraOptionLabel> {
            // Separate counters number each side independently. Example: back, front, back yields
            // "Back camera 1", "Front camera 1", "Back camera 2".
            var backIndex = 0
            var frontIndex = 0
            return descriptors.map { descriptor ->
                val label = if (descriptor.isFront) {
                    frontIndex += 1
                    "Front camera $frontIndex"
                } else {
                    backIndex += 1
                    "Back camera $backIndex"
                }
                CameraOptionLabel(descriptor.id, label, descriptor.isFront)
            }
        }

        private fun buildCameraOptions(infos: List<CameraInfo>): List<CameraOption> {
            // A camera whose Camera2 info or facing lookup throws is left out, so it shifts the
            // numbering of the cameras after it.
            val descriptors = infos.mapNotNull { info ->
                try {
                    val camera2Info = Camera2CameraInfo.from(info)
                    val id = camera2Info.cameraId
                    val lensFacing = camera2Info.getCameraCharacteristic(CameraCharacteristics.LENS_FACING)
                    val isFront = lensFacing == CameraCharacteristics.LENS_FACING_FRONT
                    CameraOptionDescriptor(id, isFront)
                } catch (e: Exception) {
                    if (SdkLogger.isEnabled()) {
                        Log.e("DiditSDK", "[CameraManager] Failed to build camera option: ${e.message}")
                    }
                    null
                }
            }

            return buildCameraOptionLabels(descriptors).map { labelOption ->
                CameraOption(
                    labelOption.id,
                    labelOption.label,
                    cameraSelectorForId(labelOption.id),
                    labelOption.isFront,
                )
            }
        }

        // The provider is obtained through the application context. Enumeration failures resume
        // with an empty list instead of throwing.
        public suspend fun availableCameraOptions(context: Context): List<CameraOption> = suspendCancellableCoroutine { continuation ->
            val appContext = context.applicationContext
            val future = ProcessCameraProvider.getInstance(appContext)
            future.addListener(Runnable {
                val options = try {
                    val provider = future.get()
                    buildCameraOptions(provider.availableCameraInfos)
                } catch (e: Exception) {
                    if (SdkLogger.isEnabled()) {
                        Log.e("DiditSDK", "[CameraManager] Failed to enumerate cameras: ${e.message}")
                    }
                    emptyList()
                }
                continuation.resume(options)
            }, ContextCompat.getMainExecutor(context))
        }

        // Returns the first option on the preferred side, otherwise the first option of any side,
        // and null only for an empty list.
        internal fun selectPreferredCameraOption(
            options: List<CameraOption>,
            preferFrontCamera: Boolean,
        ): CameraOption? {
            val preferredIsFront = preferFrontCamera
            return options
                .firstOrNull { it.isFront == preferredIsFront }
                ?: options.firstOrNull()
        }

        public fun isAuthorized(context: Context): Boolean = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

        public fun isCameraUnavailable(context: Context): Boolean {
            // A missing DevicePolicyManager counts as not disabled. A null admin asks whether any
            // admin disables the camera.
            val hasCameraHardware = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
            val disabledByAdmin = context.getSystemService(DevicePolicyManager::class.java)
                ?.getCameraDisabled(null) ?: false
            return !hasCameraHardware || disabledByAdmin
        }

        // Compares against the codes published through cameraError.
        public fun isBusyError(errorCode: Int?): Boolean = errorCode == 2 ||
            errorCode == 1

        // Every busy code also counts as unavailable.
        public fun isUnavailableError(errorCode: Int?): Boolean = errorCode == 5 ||
            isBusyError(errorCode)

        // Example: preview support with no camera option binds only when useExternalCameraFallback
        // is true.
        internal fun canBindCameraPreview(
            supportsPreview: Boolean,
            camera: CameraOption?,
            useExternalCameraFallback: Boolean,
        ): Boolean = supportsPreview && (camera != null || useExternalCameraFallback)

        // Matches cameras by Camera2 id. A camera whose id cannot be read never matches.
        private fun cameraSelectorForId(cameraId: String): CameraSelector = CameraSelector.Builder()
            .addCameraFilter { cameras ->
                cameras.filter { camera ->
                    runCatching { Camera2CameraInfo.from(camera).cameraId == cameraId }.getOrDefault(false)
                }
            }
            .build()
    }
}
