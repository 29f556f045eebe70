package me.didit.sdk.autodetection.tinydetect

/** Bounding box of a detection. */
data class TinyBoundingBox(
    val originX: Float,
    val originY: Float,
    val width: Float,
    val height: Float,
)
