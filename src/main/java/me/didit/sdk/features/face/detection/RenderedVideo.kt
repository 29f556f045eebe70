package me.didit.sdk.features.face.detection

/**
 * The placement of the camera frame on screen: its rendered size and its
 * offset inside the preview.
 */
data class RenderedVideo(
    val renderWidth: Double,
    val renderHeight: Double,
    val xOffset: Double,
    val yOffset: Double,
)
