package unnamed

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Shapes of compiled-output Java. */
object Shapes {
    @JvmField
    val circle: Shape = CircleShape

    /** RoundedCornerShape(radius.dp). */
    @JvmStatic
    fun rounded(radius: Float): Shape = RoundedCornerShape(radius.dp)

    /** Fully rounded ends (50 percent corners). */
    @JvmStatic
    fun pill(): Shape = RoundedCornerShape(50)

    /** RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart in dp); bit n of [defaults] set = n-th corner 0. */
    @JvmStatic
    fun roundedCorners(topStart: Float, topEnd: Float, bottomEnd: Float, bottomStart: Float, defaults: Int): Shape =
        RoundedCornerShape(
            topStart = if (defaults and 1 != 0) 0.dp else topStart.dp,
            topEnd = if (defaults and 2 != 0) 0.dp else topEnd.dp,
            bottomEnd = if (defaults and 4 != 0) 0.dp else bottomEnd.dp,
            bottomStart = if (defaults and 8 != 0) 0.dp else bottomStart.dp,
        )

    /** CircleShape under the compiled output's constant name. */
    @JvmField
    val CIRCLE: Shape = CircleShape
}
