package unnamed

import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2

/** x / y of a packed Offset. */
object PointHelper {
    @JvmStatic
    fun x(offset: Long): Float = unpackFloat1(offset)

    @JvmStatic
    fun y(offset: Long): Float = unpackFloat2(offset)
}
