package me.didit.sdk.features.face.detection

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot

/** Pose verdict for a captured selfie: the wire reading, and whether the pose check says retake. */
data class FacePoseReading(
    val reading: Map<String, Any?>,
    val flagged: Boolean,
)

/** Largest nose offset from the eye midpoint, as a share of the eye distance, still counted frontal. */
private const val MAX_NOSE_OFFSET = 0.35

/** Largest tilt of the eye line, in degrees, still counted frontal. */
private const val MAX_EYE_ROLL_DEG = 25.0

/** Largest model yaw/pitch, in degrees, still counted frontal. */
private const val MAX_MODEL_ANGLE_DEG = 25.0

/**
 * True when the keypoints (right eye, left eye, nose tip first, as fractions of the frame) show a
 * face turned to the camera: the nose near the middle of the eyes and the eye line near level.
 * Fewer than three keypoints give no evidence against, so they count as frontal.
 */
fun isFacePoseFrontal(keypoints: List<FaceKeypoint>, frameWidth: Double, frameHeight: Double): Boolean {
    if (keypoints.size < 3) return true
    val rightEye = keypoints[0]
    val leftEye = keypoints[1]
    val nose = keypoints[2]
    val dx = (leftEye.x - rightEye.x) * frameWidth
    val dy = (leftEye.y - rightEye.y) * frameHeight
    val eyeDistance = hypot(dx, dy)
    if (eyeDistance == 0.0) return false
    val midX = (leftEye.x + rightEye.x) / 2.0 * frameWidth
    val noseOffset = abs(nose.x * frameWidth - midX) / eyeDistance
    val roll = abs(Math.toDegrees(atan2(dy, dx)))
    val eyeRoll = if (roll > 90.0) 180.0 - roll else roll
    return noseOffset <= MAX_NOSE_OFFSET && eyeRoll <= MAX_EYE_ROLL_DEG
}

/** The pose reading of a captured photo from its keypoints and the pose model's angles (null when unavailable). */
fun facePoseReading(keypoints: List<FaceKeypoint>, width: Int, height: Int, pose: FacePose?): FacePoseReading {
    val keypointsFrontal = isFacePoseFrontal(keypoints, width.toDouble(), height.toDouble())
    val modelFrontal = pose == null || (abs(pose.yaw) <= MAX_MODEL_ANGLE_DEG && abs(pose.pitch) <= MAX_MODEL_ANGLE_DEG)
    val reading = mapOf(
        "frontal" to keypointsFrontal,
        "yaw" to pose?.yaw,
        "pitch" to pose?.pitch,
        "roll" to pose?.roll,
    )
    return FacePoseReading(reading, !(keypointsFrontal && modelFrontal))
}
