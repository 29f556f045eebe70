package me.didit.sdk.features.document.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Picker dialog button that hides the dialog and opens the system file picker
 * for images and PDF documents.
 */
internal class DocumentPickerDialog(
    private val documentPickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val showPickerDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        val hide = { showPickerDialog.value = false }
        // Exact MIME types rather than a wildcard, so only these four image formats and PDF can be
        // picked.
        val openSystemPicker = {
            documentPickerLauncher.launch(
                arrayOf("image/jpeg", "image/png", "image/webp", "image/tiff", "application/pdf")
            )
        }
        // The dialog is hidden first, so it is gone while the system file picker is open.
        TextButton(onClick = { hide(); openSystemPicker() }) {
            DocumentPickerDialogBody()
        }
    }
}
