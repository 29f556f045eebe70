package me.didit.sdk.core.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.OutputConfiguration
import android.hardware.camera2.params.SessionConfiguration
import android.media.ImageReader
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.util.Log
import android.view.Surface
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

/**
 * Captures a front-facing frame with Camera2, without a visible preview.
 */
internal object FrontCameraCapture {

    private const val STABILIZATION_MS = 300L

    /**
     * Thread for Camera2 callbacks.
     *
     * While an abandoned `openCamera` call is still unsettled the HandlerThread Looper
     * stays alive, so a late `onOpened` has a thread to run on.
     */
    class CameraCallbackThread {
        /**
         * Each capture builds its own thread, started at construction, so `handler` and `executor`
         * are usable at once.
         */
        private val thread = HandlerThread("FrontCameraCapture").also { it.start() }
        private val gate = AbandonedCallbackGate()
        val handler: Handler = Handler(thread.looper)
        val executor: java.util.concurrent.Executor =
            java.util.concurrent.Executor { runnable -> handler.post(runnable) }

        /**
         * Polls until no submitted `openCamera` call is outstanding.
         * Returns `true` once none is outstanding; `false` if [timeoutMs] elapsed first.
         */
        suspend fun awaitOpensSettled(timeoutMs: Long): Boolean {
            // With `timeoutMs` of 0 this returns `true` only when nothing is outstanding.
            // Otherwise the first loop check returns `false`.
            if (gate.outstandingOpenCount() == 0) return true
            val deadline = SystemClock.uptimeMillis() + timeoutMs
            while (gate.outstandingOpenCount() > 0) {
                if (SystemClock.uptimeMillis() >= deadline) return false
                // Polls every 25 ms. A 100 ms timeout means about 4 sleeps before giving up.
                delay(25L)
            }
            return true
        }

        /**
         * An open settled. If that drains the last abandoned open, the thread quits.
         */
        fun onOpenSettled() {
            if (gate.onOpenSettled()) quit("last abandoned open settled")
        }

        /** Records a new `openCamera` submission. */
        fun onOpenSubmitted() {
            gate.onOpenSubmitted()
        }

        /**
         * Ends the capture. Quits at once when no abandoned open is unsettled;
         * otherwise keeps the Looper alive and quits after a short grace.
         */
        fun shutdown() {
            // `true` means no abandoned open is pending, so the Looper can stop now. Otherwise it
            // stays up so a late `onOpened` can still run and close its device.
            if (gate.onShutdownRequested()) {
                quit("capture finished")
                return
            }
            if (SdkLogger.isEnabled()) Log.i("CaptureKit", "[FrontCameraCapture] Looper held open for an abandoned camera request")
            // If opens are still pending after 5000 ms, the gate decides whether to quit anyway.
            handler.postDelayed({
                if (gate.onGraceExpired()) quit("grace expired")
            }, 5000L)
        }

        private fun quit(reason: String) {
            if (SdkLogger.isEnabled()) Log.i("CaptureKit", "[FrontCameraCapture] HandlerThread quit ($reason)")
            // `quitSafely` lets messages already due, such as a pending settlement, run before the
            // Looper stops.
            thread.quitSafely()
        }
    }

    suspend fun capture(context: Context): FrontCaptureResult? = withContext(Dispatchers.IO) {
        runCatching {
            val startMs = SystemClock.uptimeMillis()
            fun elapsed(): Long = SystemClock.uptimeMillis() - startMs
            val deadlineMs = FrontCameraCapturePolicy.TOTAL_CAPTURE_DEADLINE_MS
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
            ) {
                if (SdkLogger.isEnabled()) Log.w("CaptureKit", "[FrontCameraCapture] Camera permission not granted")
                return@runCatching FrontCaptureResult(null, FrontCaptureFailure.NO_CAMERA_PERMISSION)
            }
            val cameraCallbackThread = CameraCallbackThread()
            val captureOutcome = try {
                val capturePass = suspend {
                    // Only the bitmap is carried forward. The attempt's failure reason is not part
                    // of the returned result.
                    attempt(context.applicationContext, startMs, cameraCallbackThread).bitmap
                }
                // `withTimeoutOrNull` yields null on deadline expiry, so a timeout and a null
                // bitmap look the same to the fallback check.
                var mirrored = withTimeoutOrNull(deadlineMs) { capturePass() }
                if (FrontCameraCapturePolicy.shouldYuvFallback(mirrored)) {
                    if (SdkLogger.isEnabled()) Log.i("CaptureKit", "[FrontCameraCapture] JPEG missed the overall deadline, falling back to YUV")
                    if (FrontCameraCapturePolicy.shouldAttemptYuvFallback(
                            deadlineMs,
                            elapsed()
                        )
                    ) {
                        val yuvFallback = withTimeoutOrNull(
                            FrontCameraCapturePolicy.yuvFallbackBudgetMs(
                                deadlineMs,
                                elapsed()
                            )
                        ) {
                            YuvFrameCapture.capture(context.applicationContext)
                        }
                        // From here the result depends only on the YUV path. If the capture or the
                        // mirroring misses its budget, `mirrored` stays null.
                        mirrored = null
                        if (yuvFallback != null) {
                            mirrored = withTimeoutOrNull(
                                FrontCameraCapturePolicy.shortPostProcessBudgetMs(
                                    deadlineMs,
                                    elapsed()
                                )
                            ) {
                                mirrorBitmap(yuvFallback)
                            }
                        }
                    } else {
                        if (SdkLogger.isEnabled()) Log.i("CaptureKit", "[FrontCameraCapture] Skipping YUV fallback: capture overall deadline already reached")
                    }
                }
                // The failure is `NONE` only when a bitmap exists. A missing bitmap leaves the
                // failure null.
                FrontCaptureResult(mirrored, mirrored?.let { FrontCaptureFailure.NONE })
            } finally {
                // Tear down first, then wait briefly for any abandoned open to settle.
                cameraCallbackThread.shutdown()
                // The wait is the smaller of the settle limit and the remaining budget, clamped at
                // 0. An expired budget means one check, then return.
                cameraCallbackThread.awaitOpensSettled(
                    FrontCameraCapturePolicy.ABANDONED_OPEN_SETTLE_WAIT_MS.coerceAtMost(
                        FrontCameraCapturePolicy.remainingBudgetMs(deadlineMs, elapsed())
                            .coerceAtLeast(0L)
                    )
                )
            }
            captureOutcome
        }.getOrElse { error ->
            if (SdkLogger.isEnabled()) Log.w("CaptureKit", "[FrontCameraCapture] capturePortrait failed: ${error.message}")
            // Reached for exceptions thrown outside the per-stage outcomes, such as the
            // characteristics read in `captureWithCamera2`.
            FrontCaptureResult(null, classify(error))
        }
    }

    // ── Camera2 path ──
    /** One still-capture attempt plus any diagnostic failure reason. */
    internal class AttemptOutcome(val bitmap: Bitmap?, val failure: FrontCaptureFailure?)

    /** One [CameraDevice] open plus any diagnostic failure reason. */
    internal class OpenOutcome(val device: CameraDevice?, val failure: FrontCaptureFailure?)

    /** One [CameraCaptureSession] create plus any diagnostic failure reason. */
    internal class SessionOutcome(
        val session: CameraCaptureSession?,
        val failureIfAbsent: FrontCaptureFailure
    )

    /** One front-camera lookup plus whether any characteristics read failed. */
    private class LensScan(val id: String?, val someUnreadable: Boolean)

    internal suspend fun attempt(
        context: Context,
        startMs: Long,
        cameraCallbackThread: CameraCallbackThread
    ): AttemptOutcome {
        /**
         * `attempt` checks the permission again so it returns a classified outcome without relying
         * on its caller.
         */
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            if (SdkLogger.isEnabled()) Log.w("CaptureKit", "[FrontCameraCapture] Camera permission not granted")
            return AttemptOutcome(null, FrontCaptureFailure.NO_CAMERA_PERMISSION)
        }
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager
        if (manager == null) {
            if (SdkLogger.isEnabled()) Log.w("CaptureKit", "[FrontCameraCapture] Camera2Manager unavailable")
            return AttemptOutcome(null, FrontCaptureFailure.CAMERA_SERVICE_UNAVAILABLE)
        }
        val cameraIds = try {
            manager.cameraIdList
        } catch (error: Throwable) {
            // Enumeration failed; the cause is kept in the log only.
            if (SdkLogger.isEnabled()) Log.w("CaptureKit", "[FrontCameraCapture] Camera list unavailable: ${error.message}")
            return AttemptOutcome(null, FrontCaptureFailure.CAMERA_ENUMERATION_FAILED)
        }
        val lens = findFrontCameraId(manager, cameraIds)
        val cameraId = lens.id ?: run {
            // No front lens reported; the policy picks the failure depending on
            // whether any characteristics read threw.
            if (SdkLogger.isEnabled()) Log.w("CaptureKit", "[FrontCameraCapture] No front camera found; cameraIds=${cameraIds.toList()} someUnreadable=${lens.someUnreadable}")
            return AttemptOutcome(
                null, FrontCameraCapturePolicy.emptyLensScanFailure(lens.someUnreadable)
            )
        }
        if (SdkLogger.isEnabled()) Log.i("CaptureKit", "[FrontCameraCapture] Front camera id=$cameraId")
        return captureWithCamera2(manager, cameraId, cameraCallbackThread, startMs)
    }

    private suspend fun captureWithCamera2(
        manager: CameraManager,
        cameraId: String,
        cameraCallbackThread: CameraCallbackThread,
        startMs: Long
    ): AttemptOutcome {
        fun elapsed(): Long = SystemClock.uptimeMillis() - startMs
        var deviceRef: CameraDevice? = null
        var sessionRef: CameraCaptureSession? = null
        var readerRef: ImageReader? = null
        var previewRef: SurfaceTexture? = null
        var previewSurfaceRef: Surface? = null
        try {
            val characteristics = manager.getCameraCharacteristics(cameraId)
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            // A camera may advertise no JPEG output sizes; report that instead of crashing.
            // The preview falls back to the JPEG size.
            val sizes = map?.getOutputSizes(ImageFormat.JPEG) ?: return AttemptOutcome(null, FrontCaptureFailure.NO_JPEG_OUTPUT_SIZE)
            // Takes the first listed size within 1280x960, else the last listed size. For example,
            // [4000x3000, 1920x1080, 1280x720] gives 1280x720.
            val jpegSize = sizes.firstOrNull { it.width <= 1280 && it.height <= 960 }
                ?: sizes.lastOrNull() ?: return AttemptOutcome(null, FrontCaptureFailure.NO_JPEG_OUTPUT_SIZE)
            val previewSize = map.getOutputSizes(SurfaceTexture::class.java)
                ?.firstOrNull { it.width <= 1280 && it.height <= 960 } ?: jpegSize

            // Capacity 1 is enough: a single still is requested and each image is closed right
            // after decoding.
            val reader = ImageReader.newInstance(
                jpegSize.width, jpegSize.height, ImageFormat.JPEG, 1
            ).also { readerRef = it }
            // Texture name 0 is never attached to GL. The texture only gives the repeating preview
            // a surface to write into.
            val texture = SurfaceTexture(0).also {
                previewRef = it
                it.setDefaultBufferSize(previewSize.width, previewSize.height)
            }
            val previewSurface = Surface(texture).also { previewSurfaceRef = it }

            if (SdkLogger.isEnabled()) Log.i("CaptureKit", "[FrontCameraCapture] Opening camera $cameraId")
            // Each stage (open, session, still) gets a window computed from 3000 ms and the time
            // already elapsed.
            val openWindow = FrontCameraCapturePolicy.stageTimeoutMs(
                3000L, elapsed())
            // A device delivered after this window is closed by deliverOpen.
            val openResult = withTimeoutOrNull(openWindow) {
                openCamera(manager, cameraId, cameraCallbackThread)
            } ?: OpenOutcome(null, FrontCaptureFailure.CAMERA_OPEN_TIMEOUT)
            val camera = openResult.device ?: return AttemptOutcome(null,
                openResult.failure ?: FrontCaptureFailure.CAMERA_OPEN_ERROR)
            deviceRef = camera

            if (SdkLogger.isEnabled()) Log.i("CaptureKit", "[FrontCameraCapture] Creating capture session capture=${jpegSize.width}x${jpegSize.height} preview=${previewSize.width}x${previewSize.height}")
            val sessionWindow = FrontCameraCapturePolicy.stageTimeoutMs(
                3000L,
                elapsed())
            val sessionResult = withTimeoutOrNull(sessionWindow) {
                SessionOutcome(
                    createSession(camera, previewSurface, reader.surface, cameraCallbackThread),
                    FrontCaptureFailure.SESSION_CONFIGURE_FAILED
                )
            } ?: SessionOutcome(null, FrontCaptureFailure.SESSION_CONFIGURE_TIMEOUT)
            val session = sessionResult.session ?: return AttemptOutcome(
                null, sessionResult.failureIfAbsent
            )
            sessionRef = session

            val handler = cameraCallbackThread.handler
            if (SdkLogger.isEnabled()) Log.i("CaptureKit", "[FrontCameraCapture] Starting repeating preview request")
            val previewRequest = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                addTarget(previewSurface)
                set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
                set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
            }.build()
            // The repeating preview keeps auto-exposure and white balance converging during the
            // stabilization delay before the still.
            session.setRepeatingRequest(previewRequest, null, handler)

            if (SdkLogger.isEnabled()) Log.i("CaptureKit", "[FrontCameraCapture] Stabilizing ${STABILIZATION_MS}ms")
            delay(STABILIZATION_MS)
            if (SdkLogger.isEnabled()) Log.i("CaptureKit", "[FrontCameraCapture] Submitting still capture request")
            // Bound the still capture wait by the stage budget.
            val captureWindow = FrontCameraCapturePolicy.stageTimeoutMs(
                3000L, elapsed())
            val stillResult = withTimeoutOrNull(captureWindow) {
                // A still that returns no bitmap and no failure, for example a null image, passes
                // through unchanged as a null-bitmap outcome.
                captureStill(camera, session, reader, handler)
            } ?: AttemptOutcome(null, FrontCaptureFailure.CAPTURE_TIMEOUT)
            if (SdkLogger.isEnabled()) Log.i("CaptureKit", "[FrontCameraCapture] Still capture returned bitmap=${stillResult.bitmap != null}")
            return stillResult
        } finally {
            // The session is stopped and closed before its device. The inner `finally` still
            // releases the reader and surfaces if a device close throws.
            try {
                sessionRef?.let { s ->
                    if (SdkLogger.isEnabled()) Log.i("CaptureKit", "[FrontCameraCapture] Stopping session")
                    runCatching { s.stopRepeating() }
                    runCatching { s.close() }
                }
                deviceRef?.let { d ->
                    if (SdkLogger.isEnabled()) Log.i("CaptureKit", "[FrontCameraCapture] Closing camera device")
                    d.close()
                }
            } finally {
                if (SdkLogger.isEnabled()) Log.i("CaptureKit", "[FrontCameraCapture] Releasing capture targets")
                // The listener is cleared first so no image callback runs against the reader after
                // it is closed.
                runCatching { readerRef?.setOnImageAvailableListener(null, null) }
                readerRef?.close()
                // The Surface is released before the SurfaceTexture it wraps.
                previewSurfaceRef?.release()
                previewRef?.release()
            }
        }
    }

    // ── Suspending Camera2 bridges ──

    internal suspend fun captureStill(
        camera: CameraDevice,
        session: CameraCaptureSession,
        reader: ImageReader,
        handler: Handler
    ): AttemptOutcome = suspendCancellableCoroutine { cont ->
        val finished = AtomicBoolean(false)
        // Resumes with the first outcome only.
        fun finish(outcome: AttemptOutcome) {
            // A failure callback and an image callback can both fire. The first one wins and later
            // ones are dropped.
            if (finished.compareAndSet(false, true)) cont.resume(outcome)
        }
        reader.setOnImageAvailableListener({ imageReader ->
            val image = imageReader.acquireLatestImage()
            val bitmap = image?.let {
                try {
                    val buffer = it.planes[0].buffer
                    val bytes = ByteArray(buffer.remaining())
                    buffer.get(bytes)
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                } finally {
                    // Closing the image frees the reader's only slot whether or not decoding
                    // throws.
                    it.close()
                }
            }
            finish(AttemptOutcome(bitmap?.let { mirrorBitmap(it) }, null))
        }, handler)
        val stillRequest = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
            addTarget(reader.surface)
            set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
            set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
        }.build()
        session.capture(stillRequest, object : CameraCaptureSession.CaptureCallback() {
            override fun onCaptureFailed(
                session: CameraCaptureSession,
                request: CaptureRequest,
                failure: CaptureFailure
            ) {
                // Capture failure details are not mapped; every failed still reports
                // `UNEXPECTED_EXCEPTION`.
                finish(AttemptOutcome(null, FrontCaptureFailure.UNEXPECTED_EXCEPTION))
            }
        }, handler)
    }

    internal suspend fun openCamera(
        manager: CameraManager,
        cameraId: String,
        cameraCallbackThread: CameraCallbackThread
    ): OpenOutcome = suspendCancellableCoroutine { cont ->
        val abandoned = AtomicBoolean(false)
        val resumed = AtomicBoolean(false)
        // Only flags the open as abandoned. The camera request itself cannot be withdrawn, so
        // `deliverOpen` cleans up when the callback finally arrives.
        cont.invokeOnCancellation { abandoned.set(true) }
        // Register the open before submitting it; every settlement calls `onOpenSettled`.
        cameraCallbackThread.onOpenSubmitted()
        try {
            manager.openCamera(cameraId,
                object : CameraDevice.StateCallback() {
                    override fun onOpened(camera: CameraDevice) {
                        deliverOpen(abandoned, resumed, cameraCallbackThread, cont,
                            OpenOutcome(camera, null))
                    }

                    override fun onDisconnected(camera: CameraDevice) {
                        // The device is closed before the failure is delivered, so the outcome
                        // never carries a device that is already unusable.
                        camera.close()
                        deliverOpen(abandoned, resumed, cameraCallbackThread, cont,
                            OpenOutcome(null, FrontCaptureFailure.CAMERA_OPEN_ERROR))
                    }

                    override fun onError(camera: CameraDevice, error: Int) {
                        camera.close()
                        deliverOpen(abandoned, resumed, cameraCallbackThread, cont,
                            OpenOutcome(null, FrontCaptureFailure.CAMERA_OPEN_ERROR))
                    }
                },
                cameraCallbackThread.handler)
        } catch (error: Exception) {
            // A synchronous throw settles the open with a classified failure.
            if (SdkLogger.isEnabled()) Log.w("CaptureKit", "[FrontCameraCapture] openCamera threw: ${error.message}")
            deliverOpen(abandoned, resumed, cameraCallbackThread, cont,
                OpenOutcome(null, classifyOpenFailure(error)))
        }
    }

    /**
     * Delivers each open outcome at most once. `resumed` picks the first caller. A later callback
     * only closes its device, because the first one already called `onOpenSettled`. So every
     * `onOpenSubmitted` is matched by exactly one settlement.
     */
    private fun deliverOpen(
        abandoned: AtomicBoolean,
        resumed: AtomicBoolean,
        cameraCallbackThread: CameraCallbackThread,
        cont: CancellableContinuation<OpenOutcome>,
        outcome: OpenOutcome
    ) {
        // An outcome was already delivered. Close any later device now.
        if (!resumed.compareAndSet(false, true)) {
            outcome.device?.close()
            return
        }
        // Open abandoned by the deadline. Settle it and close any device that arrived late.
        if (abandoned.get()) {
            if (SdkLogger.isEnabled()) Log.w("CaptureKit", "[FrontCameraCapture] Closing camera delivered after the open deadline")
            runCatching { outcome.device?.close() }
            cameraCallbackThread.onOpenSettled()
            return
        }
        cameraCallbackThread.onOpenSettled()
        // If cancellation races this resume, the handler closes the device so it is not leaked.
        cont.resume(outcome) { outcome.device?.close() }
    }

    internal suspend fun createSession(
        camera: CameraDevice,
        preview: Surface,
        capture: Surface,
        cameraCallbackThread: CameraCallbackThread
    ): CameraCaptureSession? = suspendCancellableCoroutine { cont ->
        val abandoned = AtomicBoolean(false)
        val resumed = AtomicBoolean(false)
        cont.invokeOnCancellation { abandoned.set(true) }
        val stateCallback = object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {
                deliverSession(abandoned, resumed, cont, session)
            }

            override fun onConfigureFailed(session: CameraCaptureSession) {
                deliverSession(abandoned, resumed, cont, null)
            }
        }
        // From API 28 the executor posts to the same handler, so session callbacks run on the
        // callback thread on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val outputs = listOf(OutputConfiguration(preview), OutputConfiguration(capture))
            camera.createCaptureSession(SessionConfiguration(
                SessionConfiguration.SESSION_REGULAR, outputs,
                cameraCallbackThread.executor, stateCallback))
        } else {
            @Suppress("DEPRECATION")
            camera.createCaptureSession(listOf(preview, capture), stateCallback,
                cameraCallbackThread.handler)
        }
    }

    internal fun deliverSession(
        abandoned: AtomicBoolean,
        resumed: AtomicBoolean,
        cont: CancellableContinuation<CameraCaptureSession?>,
        session: CameraCaptureSession?
    ) {
        // A session that arrives after a delivery or after abandonment is closed here. Nothing
        // else holds a reference to it.
        if (!resumed.compareAndSet(false, true) || abandoned.get()) {
            runCatching { session?.close() }
            return
        }
        cont.resume(session) { runCatching { session?.close() } }
    }

    // ── Target selection and bitmap finalization ──

    /** Walks [cameraIds] and returns the front-facing id and whether any read threw. */
    private fun findFrontCameraId(manager: CameraManager, cameraIds: Array<String>): LensScan {
        var someUnreadable = false
        for (id in cameraIds) {
            // A characteristics read can throw for a single id. Skip that camera rather
            // than abort the scan, and remember it threw.
            val isFront = runCatching {
                manager.getCameraCharacteristics(id)
                    .get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
            }.getOrElse {
                if (SdkLogger.isEnabled()) Log.w("CaptureKit", "[FrontCameraCapture] Characteristics unreadable for id=$id: ${it.message}")
                someUnreadable = true
                false
            }
            // Returns the first front-facing id. `someUnreadable` reflects only the ids checked
            // before it.
            if (isFront) return LensScan(id, someUnreadable)
        }
        return LensScan(null, someUnreadable)
    }

    /** Horizontally mirrors [source]. */
    internal fun mirrorBitmap(source: Bitmap): Bitmap {
        val m = Matrix().apply { postScale(-1f, 1f) }
        // With `filter` true the flip is resampled. `createBitmap` shifts the mirrored result back
        // to the origin, so width and height stay the same.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, m, true)
    }

    internal fun classify(error: Throwable): FrontCaptureFailure = when (error) {
        is CameraAccessException -> FrontCaptureFailure.CAMERA_ACCESS_EXCEPTION
        is SecurityException -> FrontCaptureFailure.NO_CAMERA_PERMISSION
        else -> FrontCaptureFailure.UNEXPECTED_EXCEPTION
    }

    internal fun classifyOpenFailure(error: Throwable): FrontCaptureFailure = when (error) {
        // `openCamera` throws IllegalArgumentException for an unknown camera id.
        is IllegalArgumentException -> FrontCaptureFailure.CAMERA_ENUMERATION_FAILED
        else -> classify(error)
    }

}
