package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** Static helpers of compiled-output Java: colours as packed longs (value-class mangled in Kotlin) and state. */
object ComposeFactory {
    /** Color(argb) as its packed long value. */
    @JvmStatic
    fun color(argb: Long): Long = Color(argb).value.toLong()

    /** The ARGB int of a packed Color value. */
    @JvmStatic
    fun toArgb(color: Long): Int = Color(color.toULong()).toArgb()

    @JvmStatic
    fun <T> mutableStateOf(value: T, policy: SnapshotMutationPolicy<T>): MutableState<T> =
        androidx.compose.runtime.mutableStateOf(value, policy)
}
