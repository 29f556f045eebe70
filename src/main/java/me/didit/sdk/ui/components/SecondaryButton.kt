package me.didit.sdk.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.FlowDimens
import me.didit.sdk.ui.theme.ThemeManager

/** The second action of a screen, in the theme's secondary button colours. */
@Composable
fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    textStyle: TextStyle? = null,
    shape: Shape? = null,
) {
    val ink = ThemeManager.buttonText2
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(FlowDimens.INSTANCE.buttonHeight_D9Ej5fM.dp),
        enabled = enabled && !loading,
        shape = shape ?: RoundedCornerShape(ThemeManager.radiusButton),
        colors = ButtonDefaults.buttonColors(
            containerColor = ThemeManager.button2,
            contentColor = ink,
            disabledContainerColor = ThemeManager.button2.copy(alpha = 0.4f),
            disabledContentColor = ink.copy(alpha = 0.5f),
        ),
    ) {
        if (loading) {
            CircularProgressIndicator(Modifier.size(20.dp), color = ink, strokeWidth = 2.dp)
        } else {
            Text(text, style = textStyle ?: DiditTypography.button, color = ink, textAlign = TextAlign.Center)
        }
    }
}
