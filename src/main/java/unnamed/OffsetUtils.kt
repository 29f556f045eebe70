package unnamed

import androidx.compose.ui.geometry.Offset

/** Offset helpers under the compiled output's name. */
object OffsetUtils {
    /** The vertical part of the offset (Offset.y). */
    fun top(offset: Offset): Float = offset.y
}
