package unnamed

import androidx.compose.ui.graphics.Color

/** A Color held as its packed long, for Java code ([color] gives the Color back). */
class ColorValue(@JvmField val value: Long) {
    val color: Color get() = Color(value.toULong())

    companion object {
        /** The packed colour with its alpha replaced (Color.copy(alpha = alpha)). */
        @JvmStatic
        fun withAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

        /** Color.Transparent, packed. */
        @JvmField
        val transparent: Long = Color.Transparent.value.toLong()

        /** The red, green, blue and alpha channels (0..1) of a packed colour. */
        @JvmStatic
        fun red(color: Long): Float = Color(color.toULong()).red

        @JvmStatic
        fun green(color: Long): Float = Color(color.toULong()).green

        @JvmStatic
        fun blue(color: Long): Float = Color(color.toULong()).blue

        @JvmStatic
        fun alpha(color: Long): Float = Color(color.toULong()).alpha

        /** Color.Black, packed. */
        @JvmField
        val black: Long = Color.Black.value.toLong()

        /** Color.White, packed. */
        @JvmField
        val white: Long = Color.White.value.toLong()

        /** Color.Transparent, packed, under the compiled output's other name. */
        @JvmField
        val Transparent: Long = Color.Transparent.value.toLong()
    
        /** A pair of Colors as a pair of ColorValues (content, background). */
        @JvmStatic
        fun pair(colors: Pair<Color, Color>): Pair<ColorValue, ColorValue> =
            ColorValue(colors.first.value.toLong()) to ColorValue(colors.second.value.toLong())
    }
}
