package me.didit.sdk.features.face.capture

/** Elapsed-realtime marks of one capture (ms). */
internal class CaptureTimingMarks(
    cameraReadyElapsedMs: Long?,
    takePhotoStartedElapsedMs: Long?,
    takePhotoResolvedElapsedMs: Long?,
    timedOutMs: Long?,
) {
    val cameraReadyAtMs: Long? = cameraReadyElapsedMs
    val takePhotoStartedAtMs: Long? = takePhotoStartedElapsedMs
    val takePhotoResolvedAtMs: Long? = takePhotoResolvedElapsedMs

    /** Time since the step started. */
    val sincePageLoadMs: Long? = timedOutMs
}
