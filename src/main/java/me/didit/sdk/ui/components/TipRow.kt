package me.didit.sdk.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/** A tip line: the [icon] beside its [title], with the [detail] below the title when there is one. */
@Composable
fun TipRow(@DrawableRes icon: Int, title: String, detail: String? = null) {
    val colors = FlowColors.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(20.dp), tint = colors.heading)
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(title, style = FlowType.rowTitle, color = colors.heading)
            if (detail != null) {
                Text(detail, style = FlowType.rowText, color = colors.textSubtle)
            }
        }
    }
}
