package me.didit.sdk.features.face.capture

import android.graphics.Bitmap

/** Measured facts of a decoded upright image. */
internal data class ImageStats(
    val width: Int,
    val height: Int,
    val meanLuma: Double,
) {
    fun toWire(): Map<String, Any?> =
        mapOf("width" to width, "height" to height, "meanLuma" to JsMathKt.jsonNumber(meanLuma))

    companion object {
        fun measure(bitmap: Bitmap): ImageStats {
            val luma = StillLuma.INSTANCE.meanLuma(bitmap.width, bitmap.height) { y, row ->
                bitmap.getPixels(row, 0, bitmap.width, 0, y, bitmap.width, 1)
            }
            return ImageStats(bitmap.width, bitmap.height, luma)
        }
    }
}
