package me.didit.sdk.core.utils

import android.os.SystemClock

/** The retry loop of [captureBlock]: attempts until a frame comes, the budget ends or opens hang. */
internal object FrontCaptureRunner {
    private const val MAX_ATTEMPTS = 2

    suspend fun run(
        startUptimeMs: Long,
        attempt: suspend (attemptStartUptimeMs: Long) -> FrontCaptureAttemptOutcome,
    ): FrontCaptureResult {
        var attempts = 0
        var failure: FrontCaptureFailure? = null
        while (attempts < MAX_ATTEMPTS &&
            FrontCameraCapturePolicy.remainingBudgetMs(SystemClock.uptimeMillis() - startUptimeMs) > 0L
        ) {
            attempts++
            val outcome = attempt(SystemClock.uptimeMillis())
            if (outcome.bitmap != null) {
                return FrontCaptureResult(outcome.bitmap, FrontCaptureFailure.NONE, attempts,
                    SystemClock.uptimeMillis() - startUptimeMs)
            }
            failure = outcome.failure ?: failure
            // A camera open still pending holds the device: another attempt cannot get it.
            if (!outcome.settledInTime) break
        }
        return FrontCaptureResult(null, failure, attempts, SystemClock.uptimeMillis() - startUptimeMs)
    }
}
