package unnamed

import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.VectorConverter
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** Boxed Dp/Color values, their converters and state views, for Java callers of animateValueAsState. */
object AnimationValues {
    @JvmStatic
    fun dp(value: Float): Any = Dp(value)

    @JvmStatic
    fun dpConverter(): TwoWayConverter<*, *> = Dp.VectorConverter

    @JvmStatic
    fun color(value: Long): Any = Color(value.toULong())

    @JvmStatic
    fun colorConverter(value: Long): TwoWayConverter<*, *> = Color.VectorConverter(Color(value.toULong()).colorSpace)

    /** Reads the animated Dp state as a DpValue (reads stay tracked by the snapshot system). */
    @JvmStatic
    fun dpState(state: State<*>): State<DpValueHolder.DpValue> = object : State<DpValueHolder.DpValue> {
        override val value: DpValueHolder.DpValue get() = DpValueHolder.DpValue((state.value as Dp).value)
    }

    /** Reads the animated Color state as a ColorValue. */
    @JvmStatic
    fun colorState(state: State<*>): State<ColorValue> = object : State<ColorValue> {
        override val value: ColorValue get() = ColorValue((state.value as Color).value.toLong())
    }
}
