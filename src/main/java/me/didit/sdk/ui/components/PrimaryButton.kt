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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.FlowDimens
import me.didit.sdk.ui.theme.ThemeManager

/**
 * The filled call-to-action in the theme's button colours; [loading] shows a spinner and blocks
 * clicks. [backgroundColor]/[contentColor] override the theme colours when specified.
 */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    textStyle: TextStyle? = null,
    shape: Shape? = null,
    backgroundColor: Color = Color.Unspecified,
    contentColor: Color = Color.Unspecified,
) {
    val fill = backgroundColor.takeOrElse { ThemeManager.button1 }
    val ink = contentColor.takeOrElse { ThemeManager.buttonText1 }
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(FlowDimens.INSTANCE.buttonHeight_D9Ej5fM.dp),
        enabled = enabled && !loading,
        shape = shape ?: RoundedCornerShape(ThemeManager.radiusButton),
        colors = ButtonDefaults.buttonColors(
            containerColor = fill,
            contentColor = ink,
            disabledContainerColor = fill.copy(alpha = 0.4f),
            disabledContentColor = ink.copy(alpha = 0.7f),
        ),
    ) {
        if (loading) {
            CircularProgressIndicator(Modifier.size(20.dp), color = ink, strokeWidth = 2.dp)
        } else {
            Text(text, style = textStyle ?: DiditTypography.button, color = ink, textAlign = TextAlign.Center)
        }
    }
}
