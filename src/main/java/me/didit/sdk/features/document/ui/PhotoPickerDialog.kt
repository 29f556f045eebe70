/*
 * Shows a button that closes the picker dialog by clearing the shared flag, then opens the system
 * picker. The chosen Uri, or null, goes to the launcher's own callback.
 */
package me.didit.sdk.features.document.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Picker dialog button that hides the dialog and opens the system image picker.
 */
internal class PhotoPickerDialog(
    private val photoPickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val showPickerDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        val hide = { showPickerDialog.value = false }
        val openSystemPicker = { photoPickerLauncher.launch("image/*") }
        TextButton(onClick = { hide(); openSystemPicker() }) {
            PhotoPickerDialogBody()
        }
    }
}
