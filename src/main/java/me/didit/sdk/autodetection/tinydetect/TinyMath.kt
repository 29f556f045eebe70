package me.didit.sdk.autodetection.tinydetect

import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min

/** e^x in single precision. */
fun expf(x: Float): Float = exp(x)

fun sigmoid(x: Float): Float = 1f / (1f + exp(-x))

/** Intersection over union of two boxes; 0 when their union is empty. */
fun intersectionOverUnion(a: TinyBox, b: TinyBox): Float {
    val left = max(a.xmin, b.xmin)
    val top = max(a.ymin, b.ymin)
    val right = min(a.xmin + a.width, b.xmin + b.width)
    val bottom = min(a.ymin + a.height, b.ymin + b.height)
    val intersection = max(0f, right - left) * max(0f, bottom - top)
    val union = a.width * a.height + b.width * b.height - intersection
    return if (union <= 0f) 0f else intersection / union
}

/**
 * Maps a box in network-input fractions through [projection] to image fractions, then to pixels
 * of a [width] x [height] image, clamped to the image.
 */
fun pixelBox(box: TinyBox, projection: Projection, width: Int, height: Int): TinyBoundingBox {
    val xmax = box.xmin + box.width
    val ymax = box.ymin + box.height
    val xs = floatArrayOf(
        projection.x(box.xmin, box.ymin), projection.x(xmax, box.ymin),
        projection.x(box.xmin, ymax), projection.x(xmax, ymax),
    )
    val ys = floatArrayOf(
        projection.y(box.xmin, box.ymin), projection.y(xmax, box.ymin),
        projection.y(box.xmin, ymax), projection.y(xmax, ymax),
    )
    val left = (xs.min() * width).coerceIn(0f, width.toFloat())
    val top = (ys.min() * height).coerceIn(0f, height.toFloat())
    val right = (xs.max() * width).coerceIn(0f, width.toFloat())
    val bottom = (ys.max() * height).coerceIn(0f, height.toFloat())
    return TinyBoundingBox(left, top, right - left, bottom - top)
}

/** Writes [count] packed ARGB ints of [row] as RGBA bytes into [out] from [offset]. */
fun toRgba(row: IntArray, out: ByteArray, offset: Int, count: Int) {
    for (i in 0 until count) {
        val p = row[i]
        val o = offset + i * 4
        out[o] = (p shr 16).toByte()
        out[o + 1] = (p shr 8).toByte()
        out[o + 2] = p.toByte()
        out[o + 3] = (p ushr 24).toByte()
    }
}
