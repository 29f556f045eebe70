package unnamed

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

/**
 * material3 OutlinedTextField under the compiled output's name. Bits of [defaults] follow its
 * parameters: value 0, onValueChange 1, modifier 2, enabled 3, readOnly 4, textStyle 5, label 6,
 * placeholder 7, leadingIcon 8, trailingIcon 9, ... singleLine 17, maxLines 18, minLines 19,
 * shape 21, colors 22.
 */
object OutlinedTextFieldKt {
    @JvmStatic
    fun OutlinedTextField(
        value: String,
        onValueChange: Function1<String, Unit>,
        modifier: Modifier?,
        enabled: Boolean,
        textStyle: TextStyle?,
        placeholder: Function2<Composer, Int, Unit>?,
        label: Function2<Composer, Int, Unit>?,
        leadingIcon: Function2<Composer, Int, Unit>?,
        trailingIcon: Function2<Composer, Int, Unit>?,
        supportingText: Function2<Composer, Int, Unit>?,
        singleLine: Boolean,
        maxLines: Int,
        minLines: Int,
        shape: Shape?,
        colors: TextFieldColors?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        @Suppress("UNCHECKED_CAST")
        fun slot(f: Function2<Composer, Int, Unit>?, bit: Int) = if (given(bit) && f != null) f as @Composable () -> Unit else null
        val body: @Composable () -> Unit = {
            OutlinedTextField(
                value = value,
                onValueChange = { onValueChange.invoke(it) },
                modifier = if (given(2) && modifier != null) modifier else Modifier,
                enabled = if (given(3)) enabled else true,
                textStyle = if (given(5) && textStyle != null) textStyle else LocalTextStyle.current,
                label = slot(label, 6),
                placeholder = slot(placeholder, 7),
                leadingIcon = slot(leadingIcon, 8),
                trailingIcon = slot(trailingIcon, 9),
                supportingText = slot(supportingText, 12),
                singleLine = if (given(17)) singleLine else false,
                maxLines = if (given(18)) maxLines else if (given(17) && singleLine) 1 else Int.MAX_VALUE,
                minLines = if (given(19)) minLines else 1,
                shape = if (given(21) && shape != null) shape else OutlinedTextFieldDefaults.shape,
                colors = if (given(22) && colors != null) colors else OutlinedTextFieldDefaults.colors(),
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
