package unnamed

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/** Dp and TextUnit steps of compiled-output Java, on dp floats and packed TextUnit longs. */
object TextUnitMath {
    private const val SP = 0x1_0000_0000L
    private const val EM = 0x2_0000_0000L

    /** BoxWithConstraintsScope.maxHeight, in dp. */
    @JvmStatic
    fun maxHeight(scope: BoxWithConstraintsScope): Float = scope.maxHeight.value

    /** [dp].toSp() in [density], packed. */
    @JvmStatic
    fun toSp(density: Density, dp: Float): Long = pack(SP, with(density) { dp.dp.toSp() }.value)

    /** TextUnit arithmetic refuses an Unspecified unit. */
    @JvmStatic
    fun checkArithmetic(packed: Long) {
        require(packed and (SP or EM) != 0L) { "Cannot perform operation for Unspecified type." }
    }

    /** The number of a packed TextUnit. */
    @JvmStatic
    fun value(packed: Long): Float = Float.fromBits(packed.toInt())

    /** A TextUnit of [unitType] (the type bits of a packed TextUnit) and [value], packed. */
    @JvmStatic
    fun pack(unitType: Long, value: Float): Long = unitType or (value.toBits().toLong() and 0xFFFF_FFFFL)
}
