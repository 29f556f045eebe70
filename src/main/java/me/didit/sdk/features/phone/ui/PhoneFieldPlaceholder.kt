package me.didit.sdk.features.phone.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.sp
import me.didit.sdk.ui.theme.DiditColors
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.ThemeManager
import androidx.compose.ui.Alignment

// Phone field decoration: draws the placeholder before the field content while the label is not raised.
internal class PhoneFieldPlaceholder(
    private val labelRaised: Boolean,
    private val isError: Boolean,
    private val placeholder: String,
) {
    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        Box(modifier = Modifier, contentAlignment = Alignment.CenterStart) {
            // Once the label is raised, the placeholder is dropped and only the content remains.
            if (!labelRaised) {
                // In error state the placeholder takes the error color instead of the theme
                // secondary.
                val placeholderColor = if (isError) DiditColors.error else ThemeManager.secondary
                Text(
                    text = placeholder,
                    color = placeholderColor,
                    style = DiditTypography.body.copy(fontSize = 15.sp, lineHeight = 20.sp),
                    // The placeholder carries no semantics of its own for accessibility services.
                    modifier = Modifier.clearAndSetSemantics { },
                )
            }
            // Content is emitted after the placeholder, so it stacks above it in the Box.
            content()
        }
    }
}
