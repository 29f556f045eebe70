package unnamed

import androidx.compose.ui.util.packFloats



/** Offset(x, y) as its packed long. */
object Offsets {
    @JvmStatic
    fun of(x: Float, y: Float): Long = packFloats(x, y)
}
