package me.didit.sdk.features.face.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.sin

/**
 * The shape of the capture ring: 76 short marks along an oval around the board, spaced evenly
 * by arc length rather than by angle. Each mark's colour depends only on where it sits: its
 * position is projected onto the board diagonal and blended across three colour stops.
 */
internal class CaptureRingGeometry(size: Size) {
    /** Pixels per unit of the board's design height. */
    val scale = size.height / BOARD_OVAL_HEIGHT

    /** Mark length, swell and stroke width, scaled to the board. */
    val length = LENGTH * scale
    val grow = GROW * scale
    val width = WIDTH * scale

    /**
     * Offsets are relative to the oval's centre, with y growing downward, so the top of the ring
     * has negative y.
     */
    class Mark internal constructor(
        /** Where the stripe starts, on the ring line. */
        val start: Offset,
        /** Unit vector, pointing outward (out of the face). */
        val direction: Offset,
        /** Fraction of the way around the ring, starting at the top. */
        val at: Float,
        val color: Color,
    )

    val marks: List<Mark> = run {
        // Walk the ellipse, sampling it densely so arc length can be inverted to an angle.
        val rx = size.width / 2.0 + scale * GAP
        val ry = size.height / 2.0 + scale * GAP

        val cumulative = DoubleArray(STEPS + 1)
        var previousX = 0.0
        /**
         * Sampling starts at the top, angle zero, which is where the first mark goes.
         */
        var previousY = -ry
        for (i in 1..STEPS) {
            val angle = i * (2 * PI) / STEPS
            val x = sin(angle) * rx
            val y = cos(angle) * -ry
            // cumulative[0] is zero, and cumulative[STEPS] ends up as the whole perimeter.
            cumulative[i] = hypot(x - previousX, y - previousY) + cumulative[i - 1]
            previousX = x
            previousY = y
        }

        val list = ArrayList<Mark>(MARK_COUNT)
        var from = 0
        for (i in 0 until MARK_COUNT) {
            // t stays below 1, so no mark repeats the one at the top.
            val t = i / MARK_COUNT.toDouble()
            val distance = t * cumulative[STEPS]
            // Distances only grow with i, so the search resumes from the last sample. Distance
            // stays below the perimeter, so from + 1 never passes STEPS.
            while (cumulative[from + 1] < distance) from++

            // Interpolate the angle between the two samples the arc length lies between.
            val span = cumulative[from + 1] - cumulative[from]
            val fraction = (distance - cumulative[from]) / span
            val angle = (from + fraction) * (2 * PI) / STEPS

            val x = sin(angle) * rx
            val y = cos(angle) * -ry
            // The ellipse's normal at this point, scaled by the squared semi-axes.
            val dx = x / (rx * rx)
            val dy = y / (ry * ry)
            val gradient = hypot(dx, dy)

            list.add(
                Mark(
                    start = Offset(x.toFloat(), y.toFloat()),
                    direction = Offset((dx / gradient).toFloat(), (dy / gradient).toFloat()),
                    at = t.toFloat(),
                    color = markColor(x / rx, y / ry),
                ),
            )
        }
        list
    }

    /** Per-mark reveal and growth. */
    data class MarkState(val lit: Float, val stretch: Float)

    companion object {
        /** Board height that the other sizes are given against. */
        const val BOARD_OVAL_HEIGHT = 326f

        const val MARK_COUNT = 76
        private const val STEPS = 2000

        private const val GAP = 9f
        private const val LENGTH = 10f
        private const val GROW = 4f
        private const val WIDTH = 3.4f

        const val REACH = 28.7f

        /** Colour stops along the board diagonal. */
        private val COLORS = listOf(Color(0xFF8FE0FB), Color(0xFF2567FF), Color(0xFF4F46E5))

        /**
         * Colour for a position normalised by the semi-axes, taken along the board diagonal
         * from `x - y` and blended between neighbouring stops.
         */
        private fun markColor(x: Double, y: Double): Color {
            // On the unit ellipse x - y runs between about -1.41 and 1.41, so adding 1.42 and
            // dividing by 2.84 maps it into [0, 1], then doubling gives [0, 2]. The top mark (0,
            // -1) gives about 1.70, which is 70% of the way from the second stop to the third.
            val t = (((x - y + 1.42) / 2.84).coerceIn(0.0, 1.0) * 2.0).toFloat()
            val (from, to) = if (t < 1f) COLORS[0] to COLORS[1] else COLORS[1] to COLORS[2]
            val u = if (t < 1f) t else t - 1f
            fun mix(a: Float, b: Float) = a + (b - a) * u
            return Color(
                mix(from.red, to.red), mix(from.green, to.green), mix(from.blue, to.blue),
                colorSpace = ColorSpaces.Srgb,
            )
        }

        /**
         * @param at the mark's place around the ring.
         * @param phi how far around the ring is shown.
         * @param holding whether marks just behind [phi] stretch.
         */
        fun state(at: Float, phi: Float, holding: Boolean): MarkState {
            // Each mark lights over a 0.04 window ahead of 1.04 × phi. At phi 0.5 a mark at 0.5 is
            // half lit, and at phi 1 every mark is fully lit.
            val lit = ((1.04f * phi - at) / 0.04f).coerceIn(0f, 1f)

            // Marks just behind the shown position stretch out while holding.
            return MarkState(lit, if (holding && phi > 0.002f && phi < 0.999f) {
                // The stretch peaks on a mark 0.02 behind phi and fades to zero 0.05 either side
                // of it.
                max(0f, 1f - abs(phi - at - 0.02f) / 0.05f)
            } else {
                0f
            })
        }
    }
}
