package me.didit.sdk.features.document.camera

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import me.didit.sdk.core.utils.SdkLogger
import unnamed.dd1
import unnamed.fj1
import unnamed.mc1
import unnamed.qc1

// Delivers the captured photo and its rotated crop rect to the caller.
internal class CapturePhotoCallback(
    private val manager: CameraManager,
    private val onCaptured: (Bitmap?, Rect?) -> Unit,
) : mc1() {
    override fun onCaptureSuccess(image: dd1) {
        val bitmap = manager.imageProxyToBitmap(image)
        // Every value needed from the image is read before this close, so the image is released on
        // the capture executor and only the bitmap and crop rect cross to the context's executor.
        val rawCrop = image.i()
        val rotationDegrees = image.e().d()
        val imageWidth = image.width
        val imageHeight = image.height
        val cropRect = manager.rotateCropRect(rawCrop, rotationDegrees, imageWidth, imageHeight)

        image.close()

        fj1.x(manager.context).execute {
            onCaptured(bitmap, cropRect)
        }
    }

    override fun onError(exception: qc1) {
        // Failure reaches the caller as (null, null), the same result as capturing before setup.
        if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[CameraManager] Photo capture failed: ${exception.message}")
        fj1.x(manager.context).execute {
            onCaptured(null, null)
        }
    }
}
