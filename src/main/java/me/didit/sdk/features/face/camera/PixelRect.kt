package me.didit.sdk.features.face.camera

/** A pixel rectangle: left/top offset and size, e.g. the letterbox rect of a face stream frame. */
data class PixelRect(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
)
