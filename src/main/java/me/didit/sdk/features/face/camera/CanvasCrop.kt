package me.didit.sdk.features.face.camera

/**
 * The source rectangle to draw and the canvas size.
 */
data class CanvasCrop(
    /** Source rectangle to draw. */
    val sx: Double,
    val sy: Double,
    val sWidth: Double,
    val sHeight: Double,
    val canvasWidth: Int,
    val canvasHeight: Int,
)
