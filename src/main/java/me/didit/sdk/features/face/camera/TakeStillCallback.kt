/*
 * Turns a CameraX in-memory still capture into one FaceStill passed to deliver. On success it
 * copies the first plane's bytes, closes the image, and decodes an upright sRGB bitmap using the
 * rotation mapped to an EXIF orientation. An exception or out-of-memory error in either step marks
 * the outcome FAILED, yet whatever was produced is still delivered. Each FaceStill carries the
 * canvas value read from the shared ObjectRef when the callback runs and the start time given to
 * the constructor.
 */
package me.didit.sdk.features.face.camera

import android.graphics.Bitmap
import android.os.SystemClock

import me.didit.sdk.features.face.capture.DecodeColor
import me.didit.sdk.features.face.capture.decodeUprightOrNull
import me.didit.sdk.features.face.capture.exifOrientationFor

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import kotlin.jvm.internal.Ref

internal class TakeStillCallback(
    private val deliver: (FaceStill) -> Unit,
    private val canvas: Ref.ObjectRef<CanvasStill?>,
    private val startedAt: Long,
) : ImageCapture.OnImageCapturedCallback() {
    override fun onCaptureSuccess(image: ImageProxy) {
        val capturedAt = SystemClock.elapsedRealtime()
        val rotation = image.imageInfo.rotationDegrees
        // Decoding runs only when copying succeeded, so at most one step stores its error here.
        var failure: Throwable? = null
        // The image is closed once its JPEG bytes are copied out.
        val bytes: ByteArray? = try {
            image.use {
                val buffer = it.planes[0].buffer
                ByteArray(buffer.remaining()).also { array -> buffer.get(array) }
            }
        } catch (e: Exception) {
            failure = e
            null
        } catch (e: OutOfMemoryError) {
            failure = e
            null
        }
        // On a decode failure the copied bytes are still delivered.
        val upright: Bitmap? = if (bytes == null) null else try {
            decodeUprightOrNull(bytes, exifOrientationFor(rotation), DecodeColor.SRGB)
                ?: error("Camera JPEG did not decode")
        } catch (e: Exception) {
            failure = e
            null
        } catch (e: OutOfMemoryError) {
            failure = e
            null
        }
        val outcome = if (failure == null) StillOutcome.TAKEN else StillOutcome.FAILED

        deliver(
            FaceStill(
                upright,
                bytes,
                rotation,
                failure,
                canvas.element,
                startedAt,
                capturedAt,
                outcome,
            )
        )
    }

    override fun onError(exception: ImageCaptureException) {
        // Rotation is 0 and capture time null because no frame arrived.
        deliver(
            FaceStill(
                null,
                null,
                0,
                exception,
                canvas.element,
                startedAt,
                null,
                StillOutcome.FAILED,
            )
        )
    }
}
