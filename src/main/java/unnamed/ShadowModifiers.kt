package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Modifier.shadow for compiled-output Java, which cannot call its value-class-mangled name. */
object ShadowModifiers {
    /**
     * Modifier.shadow(elevation.dp, shape, clip, ambientColor, spotColor) with Kotlin's default
     * mask: bit 4 = clip (elevation > 0), bit 8 = ambient colour, bit 16 = spot colour
     * (DefaultShadowColor); the colours are packed Color values.
     */
    @JvmStatic
    fun shadow(modifier: Modifier, elevation: Float, shape: Shape, ambientColor: Long, spotColor: Long, defaults: Int): Modifier =
        modifier.shadow(
            elevation.dp,
            shape,
            elevation > 0f,
            if (defaults and 8 != 0) DefaultShadowColor else Color(ambientColor.toULong()),
            if (defaults and 16 != 0) DefaultShadowColor else Color(spotColor.toULong()),
        )
}
