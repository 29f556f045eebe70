package unnamed

import androidx.compose.ui.util.packFloats

/** Offset(x, y) packed as a long. */
object OffsetFactory {
    @JvmStatic
    fun offsetOf(x: Float, y: Float): Long = packFloats(x, y)
}
