package unnamed

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.DividerDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** HorizontalDivider(modifier, thickness, color) for the compiled output (Dp/Color as raw float/long). */
object DividerComposable {
    /** Bits of [defaults]: 1 = modifier, 2 = thickness, 4 = color left at their defaults. */
    @JvmStatic
    fun divider(thickness: Float, color: Long, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) {
        val body: @Composable () -> Unit = {
            HorizontalDivider(
                modifier = if (defaults and 1 != 0 || modifier == null) Modifier else modifier,
                thickness = if (defaults and 2 != 0) DividerDefaults.Thickness else thickness.dp,
                color = if (defaults and 4 != 0) DividerDefaults.color else Color(color.toULong()),
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
