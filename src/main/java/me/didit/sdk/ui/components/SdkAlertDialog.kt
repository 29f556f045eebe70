@file:JvmName("SdkAlertDialogCall")

package me.didit.sdk.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import me.didit.sdk.ui.theme.ThemeManager
import unnamed.ComposableSlots

/**
 * Themed alert dialog: Kotlin callers' form of SdkAlertDialogKt.SdkAlertDialog_88mDfTA (Java),
 * which takes the composable slots as the plain function types it invokes and the colour as its
 * packed value.
 */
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
    SdkAlertDialogKt.SdkAlertDialog_88mDfTA(
        onDismiss,
        ComposableSlots.content(confirmButton),
        modifier,
        dismissButton?.let { ComposableSlots.content(it) },
        title?.let { ComposableSlots.content(it) },
        text?.let { ComposableSlots.content(it) },
        shape,
        containerColor.value.toLong(),
        currentComposer,
        0,
        0,
    )
}
