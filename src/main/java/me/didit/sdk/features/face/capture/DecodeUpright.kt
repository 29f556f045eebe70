@file:JvmName("DecodeUprightKt")

package me.didit.sdk.features.face.capture

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.Matrix

/** The EXIF orientation tag value for a clockwise rotation of [rotationDegrees]. */
fun exifOrientationFor(rotationDegrees: Int): Int =
    when (((rotationDegrees % 360) + 360) % 360) {
        90 -> 6
        180 -> 3
        270 -> 8
        else -> 1
    }

/**
 * Decodes [jpeg] and turns it upright for its EXIF [orientation]; null when the bytes do not
 * decode. [width] > 0 subsamples the decode to about that width.
 */
fun decodeUprightOrNull(
    jpeg: ByteArray,
    orientation: Int = JpegExif.INSTANCE.orientation(jpeg),
    color: DecodeColor = DecodeColor.AS_ENCODED,
    width: Int = 0,
): Bitmap? {
    val options = BitmapFactory.Options()
    if (color == DecodeColor.SRGB) options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
    if (width > 0) {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size, bounds)
        val sourceWidth = if (orientation in 5..8) bounds.outHeight else bounds.outWidth
        var sample = 1
        while (sourceWidth / (sample * 2) >= width) sample *= 2
        options.inSampleSize = sample
    }
    val decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size, options) ?: return null
    val matrix = Matrix()
    when (orientation) {
        2 -> matrix.setScale(-1f, 1f)
        3 -> matrix.setRotate(180f)
        4 -> matrix.setScale(1f, -1f)
        5 -> { matrix.setRotate(90f); matrix.postScale(-1f, 1f) }
        6 -> matrix.setRotate(90f)
        7 -> { matrix.setRotate(-90f); matrix.postScale(-1f, 1f) }
        8 -> matrix.setRotate(-90f)
        else -> return decoded
    }
    val upright = Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
    if (upright !== decoded) decoded.recycle()
    return upright
}

/** [decodeUprightOrNull] that throws when the bytes do not decode. */
fun decodeUpright(jpeg: ByteArray, width: Int = 0): Bitmap =
    decodeUprightOrNull(jpeg, width = width) ?: error("JPEG did not decode")
