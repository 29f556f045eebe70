package me.didit.sdk.core.utils

import android.graphics.Bitmap

/** The mirrored front frame (or null) with the failure reason, attempts made and time spent. */
class FrontCaptureResult(
    val frame: Bitmap?,
    val failure: FrontCaptureFailure?,
    val attempts: Int = 1,
    val elapsedMs: Long = 0L,
)

/** One attempt of [FrontCaptureRunner]: its frame/failure and whether pending opens settled in time. */
class FrontCaptureAttemptOutcome(
    val bitmap: Bitmap?,
    val failure: FrontCaptureFailure?,
    val settledInTime: Boolean,
)
