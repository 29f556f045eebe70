package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * material3 TextButton for compiled-output Java: (onClick, modifier, enabled, shape, colors,
 * contentPadding, content, composer, changed, defaults); a null shape or colors takes the button's
 * default.
 */
object Buttons {
    @JvmStatic
    fun button(
        onClick: () -> Unit,
        modifier: Modifier,
        enabled: Boolean,
        shape: Shape?,
        colors: ButtonColors?,
        contentPadding: PaddingValues,
        content: Function3<RowScope, Composer, Int, Unit>,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        // Invoked, not cast: a Kotlin cast to a function type checks its arity, which the remembered
        // composable lambda the Java side hands in fails.
        val rowContent: @Composable RowScope.() -> Unit = { content.invoke(this, currentComposer, 0) }
        val body: @Composable () -> Unit = {
            TextButton(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                shape = shape ?: ButtonDefaults.textShape,
                colors = colors ?: ButtonDefaults.textButtonColors(),
                contentPadding = contentPadding,
                content = rowContent,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
