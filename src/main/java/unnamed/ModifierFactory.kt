package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Modifier helpers under the compiled output's names (Dp/Color passed as raw float/long). */
object ModifierFactory {
    /** Modifier.shadow(elevation, shape, ambientColor, spotColor); bits 3/4 of [defaults] leave the colours at their defaults. */
    @JvmStatic
    fun shadow(modifier: Modifier, elevation: Float, shape: Shape, ambientColor: Long, spotColor: Long, defaults: Int): Modifier =
        modifier.shadow(
            elevation.dp,
            shape,
            ambientColor = if (defaults and 8 != 0) DefaultShadowColor else Color(ambientColor.toULong()),
            spotColor = if (defaults and 16 != 0) DefaultShadowColor else Color(spotColor.toULong()),
        )

    /** Spacer(modifier). */
    @JvmStatic
    fun spacer(composer: Composer, modifier: Modifier) = Spacer.spacer(composer, modifier)
}
