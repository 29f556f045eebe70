package me.didit.sdk.features.document.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.didit.sdk.ui.theme.ThemeManager

/**
 * A picked document: its [category]'s icon, [title] and [formats] (and [sizeLabel] when known),
 * a link to choose another file ([actionTitle]) and a remove mark. A spinner replaces the icon
 * while [loading].
 */
@Composable
fun DocumentUploadCard(
    title: String,
    actionTitle: String,
    formats: String,
    sizeLabel: String?,
    category: FileTypeCategory?,
    loading: Boolean,
    onChoose: () -> Unit,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(ThemeManager.radiusButton)
    Row(
        modifier
            .fillMaxWidth()
            .background(ThemeManager.surface2, shape)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(48.dp), contentAlignment = Alignment.Center) {
            if (loading) {
                CircularProgressIndicator(Modifier.size(24.dp), color = ThemeManager.primary, strokeWidth = 2.dp)
            } else if (category != null) {
                Icon(painterResource(category.iconResId), contentDescription = null, Modifier.size(36.dp), tint = Color.Unspecified)
            }
        }
        Column(Modifier.weight(1f)) {
            Text(title, color = ThemeManager.primary, style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold))
            Text(listOfNotNull(formats, sizeLabel).joinToString(" · "), color = ThemeManager.pillText, style = TextStyle(fontSize = 12.sp))
            Text(
                actionTitle,
                Modifier.padding(top = 4.dp).clickable(enabled = !loading, onClick = onChoose),
                color = ThemeManager.primary,
                style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.SemiBold),
            )
        }
        Text("✕", Modifier.clickable(enabled = !loading, onClick = onRemove).padding(8.dp), color = ThemeManager.pillText)
    }
}
