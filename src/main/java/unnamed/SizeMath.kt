package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2

/** Size.minDimension of a packed Size. */
object SizeMath {
    @JvmStatic
    fun minDimension(size: Long): Float = Size(unpackFloat1(size), unpackFloat2(size)).minDimension
}
