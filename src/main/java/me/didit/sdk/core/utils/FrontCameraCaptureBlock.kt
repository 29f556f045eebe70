package me.didit.sdk.core.utils

import android.content.Context
import android.os.SystemClock
import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs the retry loop over camera attempts on one shared
 * [FrontCameraCapture.CameraCallbackThread], which is shut down before
 * [captureBlock] returns. After each attempt it waits for pending camera opens
 * to settle, for at most one second and never longer than the remaining budget.
 */
internal suspend fun captureBlock(context: Context): FrontCaptureResult {
    // Logging runs only when SdkLogger is enabled, so the capture path behaves the same with
    // logging off.
    if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[FrontCameraCapture] capture() entered")
    val start = SystemClock.uptimeMillis()
    // One callback thread serves every attempt. The finally shuts it down even if the runner
    // throws or the coroutine is cancelled.
    val callbackThread = FrontCameraCapture.CameraCallbackThread()
    try {
        val result =
            FrontCaptureRunner.run(startUptimeMs = start) { attemptStart: Long ->
                val outcome =
                    try {
                        FrontCameraCapture.attempt(context, attemptStart, callbackThread)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (t: Throwable) {
                        // A throw inside an attempt becomes a classified failure
                        // instead of propagating out of the loop.
                        if (SdkLogger.isEnabled()) {
                            unnamed.ErrorHandlingKt.logError("[FrontCameraCapture] Attempt threw: ", t.message, "DiditSDK")
                        }
                        FrontCameraCapture.AttemptOutcome(
                            bitmap = null,
                            failure = FrontCameraCapture.classify(t),
                        )
                    }
                // The remaining budget is measured from this attempt's start, so the settle wait
                // is min(1000, remaining). With 400 ms left, it waits at most 400 ms.
                val remaining =
                    FrontCameraCapturePolicy.remainingBudgetMs(
                        SystemClock.uptimeMillis() - attemptStart,
                    )
                val settledInTime =
                    callbackThread.awaitOpensSettled(
                        timeoutMs = minOf(1000L, remaining),
                    )
                // settledInTime records whether pending opens finished before that wait ran out.
                FrontCaptureAttemptOutcome(
                    bitmap = outcome.bitmap,
                    failure = outcome.failure,
                    settledInTime = settledInTime,
                )
            }
        return FrontCaptureResult(
            frame = result.frame,
            failure = result.failure,
            attempts = result.attempts,
            elapsedMs = result.elapsedMs,
        )
    } finally {
        callbackThread.shutdown()
    }
}
