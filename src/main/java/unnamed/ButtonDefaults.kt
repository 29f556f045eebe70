package unnamed

import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

/** material3 ButtonDefaults for compiled-output Java (Color is a value class Java cannot pass). */
object ButtonDefaults {
    /** buttonColors(container, content, disabledContainer, disabledContent); bit n of [defaults] set = n-th colour defaulted. */
    @JvmStatic
    fun buttonColors(container: Long, content: Long, disabledContainer: Long, disabledContent: Long, composer: Composer, defaults: Int): ButtonColors {
        fun color(bit: Int, packed: Long) = if (defaults and (1 shl bit) != 0) Color.Unspecified else Color(packed.toULong())
        val body: @Composable () -> ButtonColors = {
            androidx.compose.material3.ButtonDefaults.buttonColors(color(0, container), color(1, content), color(2, disabledContainer), color(3, disabledContent))
        }
        @Suppress("UNCHECKED_CAST")
        return (body as (Composer, Int) -> ButtonColors)(composer, 0)
    }
}
