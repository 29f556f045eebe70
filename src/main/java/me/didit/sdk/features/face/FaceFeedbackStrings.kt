package me.didit.sdk.features.face

import me.didit.sdk.R

/**
 * The message shown for the first of the `feedback_codes` the face analysis returns with a
 * rejected selfie; a code not listed here shows the server's `detail`.
 */
internal val FACE_FEEDBACK_STRINGS: Map<String, Int> = mapOf(
    "NO_FACE_DETECTED" to R.string.didit_face_feedback_no_face,
    "MULTIPLE_FACES_DETECTED" to R.string.didit_face_feedback_multiple_faces,
    "FACE_NOT_FRONTAL" to R.string.didit_face_feedback_not_frontal,
    "LOW_LIGHT" to R.string.didit_face_feedback_low_light,
    "LOW_QUALITY_IMAGE" to R.string.didit_face_feedback_low_quality,
    "FACE_COVERED" to R.string.didit_face_feedback_face_covered,
)
