package me.didit.sdk.features.poa.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.ThemeManager

/**
 * A small informational note on a tinted panel. With [nudge] the note uses the accent colour, to
 * draw the eye to it (the sandbox hint next to a code field).
 */
@Composable
fun InfoNote(text: String, modifier: Modifier = Modifier, nudge: Boolean = false) {
    val color = if (nudge) ThemeManager.accentText else ThemeManager.secondary
    Row(
        modifier.fillMaxWidth()
            .background(ThemeManager.surface2, RoundedCornerShape(DiditDimensions.radiusSmall))
            .padding(DiditDimensions.spacingMD),
        horizontalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM),
        verticalAlignment = Alignment.Top,
    ) {
        Icon(Icons.Outlined.Info, null, Modifier.padding(top = 2.dp).size(16.dp), tint = color)
        Text(text, color = color, style = DiditTypography.caption)
    }
}
