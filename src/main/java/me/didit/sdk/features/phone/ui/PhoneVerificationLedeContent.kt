/*
 * Shows the contact lede from a string resource formatted with the current code size, so the text
 * recomposes whenever the codeSize state changes.
 */
package me.didit.sdk.features.phone.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import me.didit.sdk.R
import me.didit.sdk.features.contact.ContactLede

internal class PhoneVerificationLedeContent(private val codeSize: State<Int>) {
    @Composable
    operator fun invoke() {
        ContactLede(stringResource(R.string.didit_contact_code_lede, codeSize.value))
    }
}
