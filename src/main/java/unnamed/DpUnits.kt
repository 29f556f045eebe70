package unnamed

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/** Text units as the packed longs compiled-output Java passes (TextUnit is a value class). */
object DpUnits {
    private const val SP = 0x1_0000_0000L
    private const val EM = 0x2_0000_0000L

    /** n.sp, packed. */
    @JvmStatic
    fun toUnit(value: Int): Long = SP or (value.toFloat().toBits().toLong() and 0xFFFF_FFFFL)

    /** The TextUnit a packed long stands for (0 = Unspecified). */
    fun textUnit(packed: Long): TextUnit {
        val value = Float.fromBits(packed.toInt())
        return when (packed and (SP or EM)) {
            SP -> TextUnit(value, TextUnitType.Sp)
            EM -> TextUnit(value, TextUnitType.Em)
            else -> TextUnit.Unspecified
        }
    }

    /** n.sp, packed, under the compiled output's other name. */
    @JvmStatic
    fun fromInt(value: Int): Long = toUnit(value)

    /** x.sp, packed (a fractional size). */
    @JvmStatic
    fun fromDouble(value: Double): Long = SP or (value.toFloat().toBits().toLong() and 0xFFFF_FFFFL)

    /** n.sp, packed. */
    @JvmStatic
    fun sp(value: Int): Long = toUnit(value)

    /** x.em, packed. */
    @JvmStatic
    fun em(value: Double): Long = EM or (value.toFloat().toBits().toLong() and 0xFFFF_FFFFL)
}
