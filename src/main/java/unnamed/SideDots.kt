package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** The dotted sides of the selfie intro frame (SelfieIntroVideoKt), for compiled-output Java: sizes and offsets as packed longs. */
object SideDots {
    /** The y of the centre of a packed Size. */
    @JvmStatic
    fun centerY(size: Long): Float = Size(unpackWidth(size), unpackHeight(size)).center.y

    /** Draws one filled circle of [radius] at each packed Offset of [centers] in the packed colour [color]. */
    @JvmStatic
    fun drawDots(scope: DrawScope, centers: List<Long>, color: Long, radius: Float) {
        val dot = Color(color.toULong())
        for (center in centers) {
            scope.drawCircle(dot, radius, Offset(unpackWidth(center), unpackHeight(center)))
        }
    }

    private fun unpackWidth(packed: Long): Float = Sizes.width(packed)

    private fun unpackHeight(packed: Long): Float = Sizes.height(packed)
}
