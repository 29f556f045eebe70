package me.didit.sdk.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import me.didit.sdk.R
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

/** Asks before leaving the verification: [onExit] leaves (cancels), [onDismiss] stays. */
@Composable
fun ExitConfirmationDialog(onExit: () -> Unit, onDismiss: () -> Unit) {
    val colors = FlowColors.current
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = ThemeManager.background,
        title = { Text(stringResource(R.string.didit_flow_exit_title), style = FlowType.sheetTitle, color = colors.heading) },
        text = { Text(stringResource(R.string.didit_flow_exit_text), style = FlowType.sheetText, color = colors.text) },
        confirmButton = {
            TextButton(onClick = onExit) {
                Text(stringResource(R.string.didit_flow_exit), color = colors.dangerText)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.didit_common_cancel), color = colors.heading)
            }
        },
    )
}
