/*
 * Camera2 capture callback that turns a failed still request into a CAPTURE_FAILED outcome; every
 * other CaptureCallback event keeps the base class's empty behavior.
 */
package me.didit.sdk.core.utils

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.util.Log
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean

/** Marks the attempt failed when the capture job itself fails. */
class StillCaptureCallback internal constructor(
    private val resumed: AtomicBoolean,
    private val cont: CancellableContinuation<FrontCameraCapture.AttemptOutcome>,
) : CameraCaptureSession.CaptureCallback() {
    override fun onCaptureFailed(
        session: CameraCaptureSession,
        request: CaptureRequest,
        failure: CaptureFailure,
    ) {
        if (SdkLogger.isEnabled()) {
            // failure.reason is the raw integer reason code from CaptureFailure, logged as is.
            Log.e("DiditSDK", "[FrontCameraCapture] Capture failed reason=${failure.reason}")
        }
        // The bitmap is null, so the outcome carries only the failure code.
        finishStill(
            resumed,
            cont,
            FrontCameraCapture.AttemptOutcome(null, FrontCaptureFailure.CAPTURE_FAILED),
        )
    }
}
