/*
 * Converts the frame an ImageReader delivers into the still attempt's outcome; each path through
 * onImageAvailable ends in one finishStill call with the shared resumed flag and continuation, and
 * only the success path carries a mirrored bitmap.
 */
package me.didit.sdk.core.utils

import android.graphics.BitmapFactory
import android.media.ImageReader
import android.util.Log
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Reads the JPEG bytes from the ImageReader, decodes and mirrors them, and
 * finishes the still capture. A missing image finishes it as NO_IMAGE_DELIVERED,
 * bytes that fail to decode as IMAGE_DECODE_FAILED.
 */
internal class StillImageAvailableListener(
    private val resumed: AtomicBoolean,
    private val cont: CancellableContinuation<FrontCameraCapture.AttemptOutcome>,
) : ImageReader.OnImageAvailableListener {
    override fun onImageAvailable(reader: ImageReader) {
        if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[FrontCameraCapture] onImageAvailable")
        // Takes the newest queued image, discarding older ones, and yields null when none is
        // available.
        val image = reader.acquireLatestImage()
        if (image == null) {
            if (SdkLogger.isEnabled()) {
                Log.w("DiditSDK", "[FrontCameraCapture] acquireLatestImage returned null")
            }
            finishStill(
                resumed,
                cont,
                FrontCameraCapture.AttemptOutcome(null, FrontCaptureFailure.NO_IMAGE_DELIVERED),
            )
            return
        }
        val bytes =
            image.use {
                val buffer = it.planes[0].buffer
                // The array is sized to the bytes left in plane 0's buffer; for example, 1200
                // remaining bytes give a 1200-byte array.
                ByteArray(buffer.remaining()).also { buffer.get(it) }
            }
        // decodeByteArray returns null for bytes it cannot decode, which leads to the
        // IMAGE_DECODE_FAILED branch.
        val decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        if (decoded == null) {
            if (SdkLogger.isEnabled()) {
                Log.w("DiditSDK", "[FrontCameraCapture] JPEG bytes (${bytes.size}) failed to decode")
            }
            finishStill(
                resumed,
                cont,
                FrontCameraCapture.AttemptOutcome(null, FrontCaptureFailure.IMAGE_DECODE_FAILED),
            )
            return
        }
        finishStill(
            resumed,
            cont,
            FrontCameraCapture.AttemptOutcome(FrontCameraCapture.mirrorBitmap(decoded), null),
        )
    }
}
