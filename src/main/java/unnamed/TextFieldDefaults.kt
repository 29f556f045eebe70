package unnamed

import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

/**
 * material3 TextFieldDefaults.colors under the compiled output's name, taking the colours the
 * compiled calls pass (packed longs; 0 = left at its default): focused, unfocused and disabled
 * text, focused, unfocused and disabled container, cursor, focused, unfocused and disabled
 * indicator, and the focused, unfocused and disabled placeholder.
 */
object TextFieldDefaults {
    @JvmStatic
    fun colors(
        focusedTextColor: Long,
        unfocusedTextColor: Long,
        disabledTextColor: Long,
        focusedContainerColor: Long,
        unfocusedContainerColor: Long,
        disabledContainerColor: Long,
        cursorColor: Long,
        focusedIndicatorColor: Long,
        unfocusedIndicatorColor: Long,
        disabledIndicatorColor: Long,
        focusedPlaceholderColor: Long,
        unfocusedPlaceholderColor: Long,
        disabledPlaceholderColor: Long,
        composer: Composer,
        defaults: Int,
    ): TextFieldColors {
        fun c(v: Long) = if (v == 0L) Color.Unspecified else Color(v.toULong())
        var result: TextFieldColors? = null
        val body: @Composable () -> Unit = {
            result = androidx.compose.material3.TextFieldDefaults.colors(
                focusedTextColor = c(focusedTextColor),
                unfocusedTextColor = c(unfocusedTextColor),
                disabledTextColor = c(disabledTextColor),
                focusedContainerColor = c(focusedContainerColor),
                unfocusedContainerColor = c(unfocusedContainerColor),
                disabledContainerColor = c(disabledContainerColor),
                cursorColor = c(cursorColor),
                focusedIndicatorColor = c(focusedIndicatorColor),
                unfocusedIndicatorColor = c(unfocusedIndicatorColor),
                disabledIndicatorColor = c(disabledIndicatorColor),
                focusedPlaceholderColor = c(focusedPlaceholderColor),
                unfocusedPlaceholderColor = c(unfocusedPlaceholderColor),
                disabledPlaceholderColor = c(disabledPlaceholderColor),
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
        return result!!
    }
}
