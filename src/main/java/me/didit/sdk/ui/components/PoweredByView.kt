package me.didit.sdk.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import me.didit.sdk.R
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

/** The footer line naming the verification provider; white-label flows show nothing. */
@Composable
fun PoweredByView(modifier: Modifier = Modifier) {
    if (ThemeManager.isCustomized) return
    Box(modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.didit_flow_powered_by), style = FlowType.caption, color = FlowColors.current.textFaint)
    }
}
