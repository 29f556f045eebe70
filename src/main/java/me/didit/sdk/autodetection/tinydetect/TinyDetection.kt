package me.didit.sdk.autodetection.tinydetect

/** A detection: its scored [categories], its [keypoints] and a [boundingBox]. */
data class TinyDetection(
    val categories: List<TinyCategory>,
    val keypoints: List<TinyKeypoint>,
    val boundingBox: TinyBoundingBox,
)
