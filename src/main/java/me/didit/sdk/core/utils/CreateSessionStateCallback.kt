/*
 * Bridges Camera2 session configuration callbacks to a suspended coroutine: each callback logs
 * when SdkLogger is enabled, then passes both shared flags and the continuation to
 * FrontCameraCapture.deliverSession.
 */
package me.didit.sdk.core.utils

import android.hardware.camera2.CameraCaptureSession
import android.util.Log
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Logs the configuration result and hands the configured session, or null on
 * failure, to [deliverSession].
 */
class CreateSessionStateCallback internal constructor(
    private val delivered: AtomicBoolean,
    private val abandoned: AtomicBoolean,
    private val cont: CancellableContinuation<CameraCaptureSession?>,
) : CameraCaptureSession.StateCallback() {
    override fun onConfigureFailed(session: CameraCaptureSession) {
        if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[FrontCameraCapture] Session configuration failed")
        // Null, not the failed session, is delivered, so the waiting side sees configuration
        // failure as an absent session.
        FrontCameraCapture.deliverSession(abandoned, delivered, cont, null)
    }

    override fun onConfigured(session: CameraCaptureSession) {
        if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[FrontCameraCapture] Session configured")
        // The flags go in abandoned, delivered order, the reverse of the constructor's order;
        // swapping them would mix up the two flags.
        FrontCameraCapture.deliverSession(abandoned, delivered, cont, session)
    }
}
