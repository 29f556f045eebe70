/*
 * Draws the placeholder in the subtle color only while value is empty, then always draws content
 * after it into the caller's layout.
 */
package me.didit.sdk.features.kyb.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import me.didit.sdk.ui.theme.FlowColors

@Composable
private fun EditorFieldPlaceholder(
    value: String,
    placeholder: String?,
    textStyle: TextStyle,
    content: @Composable () -> Unit,
) {
    // A null placeholder shows nothing, even when the value is empty.
    if (value.isEmpty() && placeholder != null) {
        Text(
            text = placeholder,
            style = textStyle.copy(color = FlowColors.current.textSubtle),
        )
    }
    content()
}
