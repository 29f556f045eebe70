package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import me.didit.sdk.ui.components.PrimaryButton

/**
 * PrimaryButton under its compiled form PrimaryButton_CkWFChI (Java cannot call the mangled name):
 * text, onClick, modifier, enabled, loading, textStyle, shape, background and content colour
 * (boxed Color or null), a tenth slot its callers always leave defaulted, then the composer, the
 * changed flags and the defaults mask (bit n = parameter n omitted).
 */
object PrimaryButtons {
    @JvmStatic
    fun primaryButton(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier?,
        enabled: Boolean,
        loading: Boolean,
        textStyle: TextStyle?,
        shape: Shape?,
        backgroundColor: Any?,
        contentColor: Any?,
        unused: Any?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        val body: @Composable () -> Unit = {
            PrimaryButton(
                text = text,
                onClick = onClick,
                modifier = if (given(2) && modifier != null) modifier else Modifier,
                enabled = if (given(3)) enabled else true,
                loading = if (given(4)) loading else false,
                textStyle = if (given(5)) textStyle else null,
                shape = if (given(6)) shape else null,
                backgroundColor = if (given(7)) (backgroundColor as Color?) ?: Color.Unspecified else Color.Unspecified,
                contentColor = if (given(8)) (contentColor as Color?) ?: Color.Unspecified else Color.Unspecified,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
