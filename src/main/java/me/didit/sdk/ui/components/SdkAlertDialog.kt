package me.didit.sdk.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import me.didit.sdk.ui.theme.ThemeManager

/**
 * Themed alert dialog: a card (280-560 wide, [shape], [containerColor]) holding [title], then
 * [text], then a row with [dismissButton] followed by [confirmButton]. The 16 gap after the title
 * and the 24 gap after the text exist only with their slot. (SdkAlertDialogKt.java, the compiled
 * form of this file, stays out of the build as its second copy.)
 */
@JvmName("SdkAlertDialog_88mDfTA")
@Composable
fun SdkAlertDialog(
    onDismiss: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    text: (@Composable () -> Unit)? = null,
    shape: Shape = RoundedCornerShape(16.dp),
    containerColor: Color = ThemeManager.background,
) {
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = modifier.sizeIn(minWidth = 280.dp, maxWidth = 560.dp),
            shape = shape,
            color = containerColor,
            shadowElevation = 6.dp,
        ) {
            Column(Modifier.padding(24.dp).fillMaxWidth()) {
                if (title != null) {
                    title()
                    Spacer(Modifier.height(16.dp))
                }
                if (text != null) {
                    text()
                    Spacer(Modifier.height(24.dp))
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp, androidx.compose.ui.Alignment.End)) {
                    dismissButton?.invoke()
                    confirmButton()
                }
            }
        }
    }
}
