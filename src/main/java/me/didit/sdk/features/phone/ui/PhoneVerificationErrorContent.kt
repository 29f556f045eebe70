/*
 * Renders the observed error message as plain text; a null message falls back to an empty string,
 * so a Text is still composed.
 */
package me.didit.sdk.features.phone.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class PhoneVerificationErrorContent(private val errorMessage: State<String?>) {
    @Composable
    operator fun invoke() {
        val msg = errorMessage.value
        Text(text = msg ?: "")
    }
}
