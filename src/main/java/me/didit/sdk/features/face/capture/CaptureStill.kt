package me.didit.sdk.features.face.capture

/** A captured still: its source method, byte size and pixel dimensions (nullable). */
data class CaptureStill(
    val method: CaptureMethod,
    val bytes: Int,
    val width: Int?,
    val height: Int?,
)
