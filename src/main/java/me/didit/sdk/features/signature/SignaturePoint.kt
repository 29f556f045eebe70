package me.didit.sdk.features.signature

/**
 * A pen position in the drawing canvas.
 */
data class SignaturePoint(
    val x: Float,
    val y: Float,
)
