package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

/**
 * BasicTextField(String) under the compiled output's name and argument order. Bits of [defaults]
 * follow BasicTextField's parameters (value 0, onValueChange 1, modifier 2, enabled 3, readOnly 4,
 * textStyle 5, keyboardOptions 6, keyboardActions 7, singleLine 8, maxLines 9, minLines 10,
 * visualTransformation 11, onTextLayout 12, interactionSource 13, cursorBrush 14, decorationBox 15):
 * a set bit leaves that one at its default.
 */
object TextFieldComposable {
    @JvmStatic
    fun textField(
        value: String,
        onValueChange: (String) -> Unit,
        modifier: Modifier?,
        enabled: Boolean,
        textStyle: TextStyle?,
        keyboardOptions: KeyboardOptions?,
        visualTransformation: VisualTransformation?,
        singleLine: Boolean,
        maxLines: Int,
        minLines: Int,
        keyboardActions: KeyboardActions?,
        onTextLayout: ((TextLayoutResult) -> Unit)?,
        interactionSource: MutableInteractionSource?,
        cursorBrush: Brush?,
        decorationBox: kotlin.jvm.functions.Function3<Any?, Composer, Int, Any?>?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        // Typed as the JVM interface, not cast to a function type: a ComposableLambda fails
        // Kotlin's function-arity check for three parameters.
        val decoration = decorationBox
        val body: @Composable () -> Unit = {
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = if (given(2) && modifier != null) modifier else Modifier,
                enabled = if (given(3)) enabled else true,
                textStyle = if (given(5) && textStyle != null) textStyle else TextStyle.Default,
                keyboardOptions = if (given(6) && keyboardOptions != null) keyboardOptions else KeyboardOptions.Default,
                keyboardActions = if (given(7) && keyboardActions != null) keyboardActions else KeyboardActions.Default,
                singleLine = if (given(8)) singleLine else false,
                maxLines = if (given(9)) maxLines else if (singleLine) 1 else Int.MAX_VALUE,
                minLines = if (given(10)) minLines else 1,
                visualTransformation = if (given(11) && visualTransformation != null) visualTransformation else VisualTransformation.None,
                onTextLayout = if (given(12) && onTextLayout != null) onTextLayout else { _ -> },
                interactionSource = if (given(13)) interactionSource else null,
                cursorBrush = if (given(14) && cursorBrush != null) cursorBrush else SolidColor(Color.Black),
                decorationBox = { inner ->
                    if (given(15) && decoration != null) decoration.invoke(inner, currentComposer, 0) else inner()
                },
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
