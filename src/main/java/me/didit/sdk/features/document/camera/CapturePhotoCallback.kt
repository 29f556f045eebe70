/*
 * Receives the result of a still capture, converts it with CameraManager's helpers on the capture
 * executor, and posts the outcome to the main thread.
 */
package me.didit.sdk.features.document.camera

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import me.didit.sdk.core.utils.SdkLogger
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.core.content.ContextCompat

// Delivers the captured photo and its rotated crop rect to the caller.
internal class CapturePhotoCallback(
    private val manager: CameraManager,
    private val onCaptured: (Bitmap?, Rect?) -> Unit,
) : ImageCapture.OnImageCapturedCallback() {
    /**
     * All image reads happen before close. After close, the ImageProxy's buffers may no longer be
     * valid.
     */
    override fun onCaptureSuccess(image: ImageProxy) {
        val bitmap = manager.imageProxyToBitmap(image)
        val rawCrop = image.cropRect
        val rotationDegrees = image.imageInfo.rotationDegrees
        val imageWidth = image.width
        val imageHeight = image.height
        // Null for an empty crop or a zero-sized image.
        val cropRect = manager.rotateCropRect(rawCrop, rotationDegrees, imageWidth, imageHeight)

        // Closing releases the image back to ImageCapture, whose buffer count is limited.
        image.close()

        ContextCompat.getMainExecutor(manager.context).execute {
            onCaptured(bitmap, cropRect)
        }
    }

    /**
     * Capture failures report null for both the bitmap and the crop.
     */
    override fun onError(exception: ImageCaptureException) {
        if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[CameraManager] Photo capture failed: ${exception.message}")
        ContextCompat.getMainExecutor(manager.context).execute {
            onCaptured(null, null)
        }
    }
}
