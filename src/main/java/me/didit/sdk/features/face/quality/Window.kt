package me.didit.sdk.features.face.quality

/** The square crop window of the quality net: top-left corner and side, in frame pixels. */
data class Window(
    val left: Int,
    val top: Int,
    val side: Int,
)
