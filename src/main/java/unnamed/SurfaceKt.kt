package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * material3 Surface under the compiled output's name. Bits of [defaults] follow Surface's parameters
 * (modifier 0, shape 1, color 2, contentColor 3, tonalElevation 4, shadowElevation 5, border 6).
 */
object SurfaceKt {
    @JvmStatic
    fun Surface(
        modifier: Modifier?,
        shape: Shape?,
        color: Long,
        contentColor: Long,
        tonalElevation: Float,
        border: BorderStroke?,
        content: Function2<Composer, Int, Unit>,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        val body: @Composable () -> Unit = {
            val surfaceColor = if (given(2)) Color(color.toULong()) else MaterialTheme.colorScheme.surface
            @Suppress("UNCHECKED_CAST")
            Surface(
                modifier = if (given(0) && modifier != null) modifier else Modifier,
                shape = if (given(1) && shape != null) shape else RectangleShape,
                color = surfaceColor,
                contentColor = if (given(3)) Color(contentColor.toULong()) else contentColorFor(surfaceColor).takeOrElse(LocalContentColor.current),
                tonalElevation = if (given(4)) tonalElevation.dp else 0.dp,
                border = if (given(6)) border else null,
                content = content as @Composable () -> Unit,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    private fun Color.takeOrElse(other: Color): Color = if (this != Color.Unspecified) this else other
}
