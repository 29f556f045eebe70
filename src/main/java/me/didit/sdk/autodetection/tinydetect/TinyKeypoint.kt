package me.didit.sdk.autodetection.tinydetect

/** A keypoint of a detection. */
data class TinyKeypoint(
    val x: Float,
    val y: Float,
)
