package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Composable blocks of Kotlin callers handed to the compiled (Java) composables, whose slots take
 * the plain function types a composable lambda compiles to.
 */
object ComposableSlots {
    /** A `@Composable () -> Unit` block as the `Function2<Composer, Int, Unit>` slot. */
    @Suppress("UNCHECKED_CAST")
    fun content(block: @Composable () -> Unit): Function2<Composer, Int, Unit> =
        block as Function2<Composer, Int, Unit>

    /**
     * A `@Composable ColumnScope.() -> Unit` block as the `Function3<ColumnScope, Composer, Int, Unit>` slot.
     * Not an `as` cast: Kotlin's cast to a function type checks the arity, and a composable lambda
     * (every FunctionN at once) reports 2.
     */
    fun column(block: @Composable ColumnScope.() -> Unit): Function3<ColumnScope, Composer, Int, Unit> = slot(block)

    @Suppress("UNCHECKED_CAST")
    private fun <T> slot(block: Any): T = block as T
}
