package me.didit.sdk.core.ml

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * Checks the document region of a frame for light, glare and sharpness before auto-capture.
 * Works on a grey grid of at most [GRID]x[GRID] samples of the region.
 */
object ImageQualityAnalyzer {
    data class QualityResult(val isGood: Boolean, val issue: InstructionMessage?)

    private const val GRID = 96
    private const val DARK_MEAN = 50.0
    private const val BRIGHT_MEAN = 215.0
    private const val GLARE_LEVEL = 250
    private const val GLARE_FRACTION = 0.04
    private const val BLUR_VARIANCE = 60.0

    fun analyze(bitmap: Bitmap, region: Rect): QualityResult {
        val w = region.width()
        val h = region.height()
        if (w <= 2 || h <= 2) return QualityResult(false, InstructionMessage.PLACE_DOCUMENT)
        val cols = minOf(GRID, w)
        val rows = minOf(GRID, h)
        val grey = IntArray(cols * rows)
        var sum = 0.0
        var saturated = 0
        for (r in 0 until rows) {
            val y = region.top + r * h / rows
            for (c in 0 until cols) {
                val x = region.left + c * w / cols
                val p = bitmap.getPixel(x, y)
                val g = (((p shr 16) and 0xFF) * 299 + ((p shr 8) and 0xFF) * 587 + (p and 0xFF) * 114) / 1000
                grey[r * cols + c] = g
                sum += g
                if (g >= GLARE_LEVEL) saturated++
            }
        }
        val mean = sum / grey.size
        if (mean < DARK_MEAN) return QualityResult(false, InstructionMessage.TOO_DARK)
        if (mean > BRIGHT_MEAN) return QualityResult(false, InstructionMessage.TOO_BRIGHT)
        if (saturated.toDouble() / grey.size > GLARE_FRACTION) return QualityResult(false, InstructionMessage.GLARE)
        if (laplacianVariance(grey, cols, rows) < BLUR_VARIANCE) return QualityResult(false, InstructionMessage.BLURRY)
        return QualityResult(true, null)
    }

    /** Variance of the 4-neighbour Laplacian: low on a blurred region, high on sharp edges. */
    private fun laplacianVariance(grey: IntArray, cols: Int, rows: Int): Double {
        var n = 0
        var sum = 0.0
        var sumSq = 0.0
        for (r in 1 until rows - 1) {
            for (c in 1 until cols - 1) {
                val i = r * cols + c
                val lap = (grey[i - 1] + grey[i + 1] + grey[i - cols] + grey[i + cols] - 4 * grey[i]).toDouble()
                sum += lap
                sumSq += lap * lap
                n++
            }
        }
        if (n == 0) return 0.0
        val m = sum / n
        return sumSq / n - m * m
    }
}
