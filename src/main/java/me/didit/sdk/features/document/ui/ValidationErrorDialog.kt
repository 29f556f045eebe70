/*
 * Shows a button that closes the validation error dialog by clearing a shared flag that the
 * dialog's owner reads.
 */
package me.didit.sdk.features.document.ui

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Button that dismisses the validation error dialog.
 */
internal class ValidationErrorDialog(
    private val showValidationError: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = { hideValidationError() }) {
            ValidationErrorBody()
        }
    }

    /**
     * Only ever writes false, so this class cannot reopen the dialog.
     */
    private fun hideValidationError() {
        showValidationError.value = false
    }
}
