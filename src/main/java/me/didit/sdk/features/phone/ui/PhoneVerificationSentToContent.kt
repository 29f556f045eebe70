/*
 * Builds the "code sent" lede text for the selected phone channel and passes it, together with the
 * display number and the callback back to number entry, to ContactSentToLede.
 */
package me.didit.sdk.features.phone.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import me.didit.sdk.R
import me.didit.sdk.features.contact.ContactSentToLede
import me.didit.sdk.features.phone.components.label
import me.didit.sdk.models.session.PhoneChannel

internal class PhoneVerificationSentToContent(
    private val displayNumber: String,
    private val toEntry: () -> Unit,
    private val selectedChannel: State<PhoneChannel>,
    private val codeSize: State<Int>,
) {
    @Composable
    operator fun invoke() {
        // SMS and VOICE use their own resources, and only the call text includes the code size;
        // any other channel names itself through label() before the number.
        val leadText = when (selectedChannel.value) {
            PhoneChannel.SMS -> stringResource(R.string.didit_contact_code_sent_sms, displayNumber)
            PhoneChannel.VOICE ->
                stringResource(
                    R.string.didit_contact_code_sent_call,
                    displayNumber,
                    codeSize.value,
                )
            else ->
                stringResource(
                    R.string.didit_contact_code_sent_app,
                    selectedChannel.value.label(),
                    displayNumber,
                )
        }
        ContactSentToLede(leadText, displayNumber, toEntry)
    }
}
