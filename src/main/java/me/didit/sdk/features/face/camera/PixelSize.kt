/*
 * Pairs a pixel width and height; toString prints e.g. 640x480.
 */
package me.didit.sdk.features.face.camera

data class PixelSize(
    val width: Int,
    val height: Int,
) {
    override fun toString(): String = "${width}x$height"
}
