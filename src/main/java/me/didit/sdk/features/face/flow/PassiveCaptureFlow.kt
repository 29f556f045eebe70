package me.didit.sdk.features.face.flow

/**
 * Decides what happens to a captured selfie: the pose check (a face not found or not frontal) and
 * the quality check each retake while their budget lasts; otherwise the capture is submitted.
 * Every retake is recorded in [retakes], and all side effects go through [effects].
 */
class PassiveCaptureFlow<F>(
    private val retakes: CaptureRetakes,
    private val effects: CaptureEffects<F>,
    private val nowMs: () -> Long = System::currentTimeMillis,
) {
    internal suspend fun onCaptured(capture: CapturedFace<F>): CaptureOutcome {
        if (capture.segments.isEmpty()) effects.logNoVideo(capture)

        val noFace = capture.faceCrop == FaceCropResult.NO_FACE
        if (noFace) effects.sendNoFaceEvent(capture, retakes)
        // No face counts as a failed pose check; a capture without pose reading (MANUAL) passes it.
        val pose = capture.pose
        val poseCheck = CaptureCheck(
            if (noFace) mapOf("faceCrop" to FaceCropResult.NO_FACE.value) else pose?.reading.orEmpty(),
            noFace || pose?.flagged == true,
            retakes.pose.size,
            MAX_POSE_RETAKES,
        )
        if (poseCheck.action == CaptureAction.RETAKE) {
            retakes.recordPose(poseCheck, nowMs())
            val reason = if (noFace) RetakeReason.NO_FACE else RetakeReason.POSE
            effects.retake(reason)
            return CaptureOutcome.Retake(reason)
        }

        val reading = effects.scoreQuality(capture.jpeg)
        val qualityCheck = CaptureCheck(reading.reading, reading.flagged, retakes.quality.size, PassiveCaptureFlowKt.MAX_QUALITY_RETAKES)
        if (qualityCheck.action == CaptureAction.RETAKE) {
            retakes.recordQuality(qualityCheck, nowMs())
            effects.retake(RetakeReason.QUALITY)
            return CaptureOutcome.Retake(RetakeReason.QUALITY)
        }

        effects.submit(capture, poseCheck, qualityCheck, retakes)
        return CaptureOutcome.Upload(poseCheck, qualityCheck)
    }

    companion object {
        /** The pose check's retake budget (no face, or not facing the camera). */
        const val MAX_POSE_RETAKES = 2
    }
}
