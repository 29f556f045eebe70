package unnamed

import androidx.compose.ui.util.packFloats
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2



/** Width and height of a packed Size. */
object Sizes {
    @JvmStatic
    fun width(size: Long): Float = unpackFloat1(size)

    @JvmStatic
    fun height(size: Long): Float = unpackFloat2(size)

    /** Size(width, height), packed. */
    @JvmStatic
    fun of(width: Float, height: Float): Long = packFloats(width, height)
}
