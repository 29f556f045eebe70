package me.didit.sdk.features.face.detection

/** A face landmark as a fraction of the frame (0..1 on each axis). */
data class FaceKeypoint(
    val x: Float,
    val y: Float,
)
