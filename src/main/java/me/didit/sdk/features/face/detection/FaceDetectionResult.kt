/*
 * Holds one detected face: its box, the detector's confidence and its keypoints.
 */
package me.didit.sdk.features.face.detection

import android.graphics.RectF

data class FaceDetectionResult(
    val boundingBox: RectF,
    val confidence: Float,
    val keypoints: List<FaceKeypoint>,
)
