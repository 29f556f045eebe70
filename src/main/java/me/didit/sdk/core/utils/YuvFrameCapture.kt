package me.didit.sdk.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

/**
 * Fallback of [FrontCameraCapture]: grabs one YUV_420_888 frame from the front camera with a
 * repeating request (no still pipeline, no JPEG encoder) and turns it into an (unmirrored) Bitmap.
 * Returns null when no frame could be had. The caller bounds it with a timeout.
 */
internal object YuvFrameCapture {

    @SuppressLint("MissingPermission")
    suspend fun capture(context: Context): Bitmap? {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager ?: return null
        val cameraId = runCatching {
            manager.cameraIdList.firstOrNull { id ->
                runCatching {
                    manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING) ==
                        CameraCharacteristics.LENS_FACING_FRONT
                }.getOrDefault(false)
            }
        }.getOrNull() ?: return null
        val size = runCatching {
            manager.getCameraCharacteristics(cameraId)
                .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?.getOutputSizes(ImageFormat.YUV_420_888)
                ?.firstOrNull { it.width <= 1280 && it.height <= 960 }
        }.getOrNull() ?: return null

        val thread = HandlerThread("YuvFrameCapture").also { it.start() }
        val handler = Handler(thread.looper)
        val reader = ImageReader.newInstance(size.width, size.height, ImageFormat.YUV_420_888, 2)
        var device: CameraDevice? = null
        var session: CameraCaptureSession? = null
        var openSettled = false
        try {
            device = openCamera(manager, cameraId, handler).also { openSettled = true } ?: return null
            session = createSession(device, reader, handler) ?: return null
            val camera = device
            val configured = session
            return suspendCancellableCoroutine { cont ->
                val done = AtomicBoolean(false)
                reader.setOnImageAvailableListener({ r ->
                    val image = r.acquireLatestImage() ?: return@setOnImageAvailableListener
                    val bitmap = try {
                        toBitmap(image)
                    } finally {
                        image.close()
                    }
                    if (done.compareAndSet(false, true)) cont.resume(bitmap)
                }, handler)
                val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                    addTarget(reader.surface)
                    set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
                }.build()
                configured.setRepeatingRequest(request, null, handler)
            }
        } catch (error: Exception) {
            if (error !is CancellationException) openSettled = true
            if (SdkLogger.isEnabled()) Log.w("CaptureKit", "[YuvFrameCapture] failed: ${error.message}")
            return null
        } finally {
            runCatching { reader.setOnImageAvailableListener(null, null) }
            session?.let { s -> runCatching { s.stopRepeating() }; runCatching { s.close() } }
            runCatching { device?.close() }
            reader.close()
            // A still-pending open ends the thread itself from its callback once the device is closed.
            if (openSettled) thread.quitSafely()
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun openCamera(manager: CameraManager, cameraId: String, handler: Handler): CameraDevice? =
        suspendCancellableCoroutine { cont ->
            val done = AtomicBoolean(false)
            fun deliver(device: CameraDevice?) {
                if (done.compareAndSet(false, true)) cont.resume(device) { device?.close(); handler.looper.quitSafely() } else device?.close()
            }
            manager.openCamera(cameraId, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) = deliver(camera)
                override fun onDisconnected(camera: CameraDevice) { camera.close(); deliver(null) }
                override fun onError(camera: CameraDevice, error: Int) { camera.close(); deliver(null) }
            }, handler)
        }

    @Suppress("DEPRECATION")
    private suspend fun createSession(camera: CameraDevice, reader: ImageReader, handler: Handler): CameraCaptureSession? =
        suspendCancellableCoroutine { cont ->
            val done = AtomicBoolean(false)
            camera.createCaptureSession(listOf(reader.surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    if (done.compareAndSet(false, true)) cont.resume(session) { session.close() } else session.close()
                }
                override fun onConfigureFailed(session: CameraCaptureSession) {
                    if (done.compareAndSet(false, true)) cont.resume(null)
                }
            }, handler)
        }

    /** YUV_420_888 -> NV21 -> JPEG -> Bitmap. */
    private fun toBitmap(image: Image): Bitmap? {
        val width = image.width
        val height = image.height
        val nv21 = ByteArray(width * height * 3 / 2)
        val yPlane = image.planes[0]
        var pos = 0
        for (row in 0 until height) {
            val buffer = yPlane.buffer
            for (col in 0 until width) {
                nv21[pos++] = buffer.get(row * yPlane.rowStride + col * yPlane.pixelStride)
            }
        }
        val uPlane = image.planes[1]
        val vPlane = image.planes[2]
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                nv21[pos++] = vPlane.buffer.get(row * vPlane.rowStride + col * vPlane.pixelStride)
                nv21[pos++] = uPlane.buffer.get(row * uPlane.rowStride + col * uPlane.pixelStride)
            }
        }
        val out = ByteArrayOutputStream()
        if (!YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(Rect(0, 0, width, height), 90, out)) {
            return null
        }
        val jpeg = out.toByteArray()
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
    }
}
