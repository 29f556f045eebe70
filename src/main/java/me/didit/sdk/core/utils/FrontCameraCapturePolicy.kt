package me.didit.sdk.core.utils

import android.graphics.Bitmap

/** Time budgets and fallback decisions of the front-camera capture. */
internal object FrontCameraCapturePolicy {
    /** The whole capture (every attempt and the YUV fallback) must end within this. */
    const val TOTAL_CAPTURE_DEADLINE_MS = 8000L

    /** Longest wait for an abandoned `openCamera` to settle after the capture ends. */
    const val ABANDONED_OPEN_SETTLE_WAIT_MS = 1000L

    /** Post-processing (mirroring) of a fallback frame gets at most this. */
    private const val POST_PROCESS_MS = 500L

    fun remainingBudgetMs(deadlineMs: Long, elapsedMs: Long): Long = deadlineMs - elapsedMs

    fun remainingBudgetMs(elapsedMs: Long): Long =
        remainingBudgetMs(TOTAL_CAPTURE_DEADLINE_MS, elapsedMs)

    /** A stage window: [stageMs], cut to what is left of the overall budget (never below 0). */
    fun stageTimeoutMs(stageMs: Long, elapsedMs: Long): Long =
        minOf(stageMs, remainingBudgetMs(elapsedMs)).coerceAtLeast(0L)

    /** The JPEG path gave no frame. */
    fun shouldYuvFallback(mirrored: Bitmap?): Boolean = mirrored == null

    /** Some of the overall budget is left for a YUV frame. */
    fun shouldAttemptYuvFallback(deadlineMs: Long, elapsedMs: Long): Boolean =
        remainingBudgetMs(deadlineMs, elapsedMs) > 0L

    /** The YUV frame may use what is left of the budget. */
    fun yuvFallbackBudgetMs(deadlineMs: Long, elapsedMs: Long): Long =
        remainingBudgetMs(deadlineMs, elapsedMs).coerceAtLeast(0L)

    /** Mirroring gets a short window, but at least a moment even when the budget is spent. */
    fun shortPostProcessBudgetMs(deadlineMs: Long, elapsedMs: Long): Long =
        remainingBudgetMs(deadlineMs, elapsedMs).coerceIn(1L, POST_PROCESS_MS)

    /** No front lens found: unreadable characteristics make it an enumeration failure. */
    fun emptyLensScanFailure(someUnreadable: Boolean): FrontCaptureFailure =
        if (someUnreadable) FrontCaptureFailure.CAMERA_ENUMERATION_FAILED
        else FrontCaptureFailure.NO_FRONT_CAMERA
}
