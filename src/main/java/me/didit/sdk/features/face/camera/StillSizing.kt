package me.didit.sdk.features.face.camera

/**
 * The still photo's format: the camera's photo capabilities, the size that was requested, the one
 * selected and the one configured, and the JPEG quality. Any of them may be null.
 */
internal data class StillSizing(
    val capabilities: PhotoCapabilities?,
    val requested: PixelSize?,
    val selected: PixelSize?,
    val configured: PixelSize?,
    val jpegQuality: Int?,
)
