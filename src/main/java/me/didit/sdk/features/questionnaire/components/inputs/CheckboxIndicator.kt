package me.didit.sdk.features.questionnaire.components.inputs

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.didit.sdk.ui.theme.ThemeManager

/**
 * The box of a checkbox row: [size] square with [cornerRadius] corners, filled with the primary
 * colour and a check mark when [checked], else [background] with an outline.
 */
@Composable
fun CheckboxIndicator(checked: Boolean, size: Dp, cornerRadius: Dp, background: Color) {
    val shape = RoundedCornerShape(cornerRadius)
    Box(
        Modifier
            .size(size)
            .background(if (checked) ThemeManager.primary else background, shape)
            .border(1.5.dp, if (checked) ThemeManager.primary else ThemeManager.primary.copy(alpha = 0.35f), shape),
        contentAlignment = Alignment.Center,
    ) {
        if (checked) {
            Icon(Icons.Filled.Check, contentDescription = null, tint = ThemeManager.background, modifier = Modifier.padding(size / 8))
        }
    }
}
