package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable

/**
 * Layout constraints as the compiled output hands them on: [value] is the packed
 * androidx.compose.ui.unit.Constraints, read through the static helpers below.
 */
class Constraints(@JvmField val value: Long) {
    companion object {
        private fun of(value: Long) = androidx.compose.ui.unit.Constraints(value)

        @JvmStatic
        fun of(constraints: androidx.compose.ui.unit.Constraints): Constraints = Constraints(pack(constraints))

        private fun pack(c: androidx.compose.ui.unit.Constraints): Long =
            ConstraintsPacking.pack(c.minWidth, c.maxWidth, c.minHeight, c.maxHeight)

        @JvmStatic
        fun maxHeight(value: Long): Int = of(value).maxHeight

        @JvmStatic
        fun maxWidth(value: Long): Int = of(value).maxWidth

        @JvmStatic
        fun hasBoundedWidth(value: Long): Boolean = of(value).hasBoundedWidth

        /** Constraints.copy(minWidth, maxWidth, minHeight, maxHeight); bits of [defaults] keep 1 minWidth, 2 maxWidth, 4 minHeight, 8 maxHeight. */
        @JvmStatic
        fun copy(value: Long, minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int, defaults: Int): Long {
            val c = of(value)
            return pack(
                c.copy(
                    minWidth = if (defaults and 1 != 0) c.minWidth else minWidth,
                    maxWidth = if (defaults and 2 != 0) c.maxWidth else maxWidth,
                    minHeight = if (defaults and 4 != 0) c.minHeight else minHeight,
                    maxHeight = if (defaults and 8 != 0) c.maxHeight else maxHeight,
                ),
            )
        }

        /** measurable.measure(constraints) for the packed [value]. */
        @JvmStatic
        fun measure(measurable: Measurable, value: Long): Placeable = measurable.measure(of(value))
    }
}
