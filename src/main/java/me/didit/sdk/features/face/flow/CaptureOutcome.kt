package me.didit.sdk.features.face.flow

/**
 * Result of checking a captured frame. Either the frame is uploaded with its
 * (possibly missing) check findings, or it's retaken for a given reason.
 */
internal sealed interface CaptureOutcome {
    /**
     * A null pose or quality finding still uploads the frame.
     */
    data class Upload(
        val pose: CaptureCheck?,
        val quality: CaptureCheck?,
    ) : CaptureOutcome

    data class Retake(val reason: RetakeReason) : CaptureOutcome
}
