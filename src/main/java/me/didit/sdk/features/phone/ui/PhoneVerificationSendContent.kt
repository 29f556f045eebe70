/*
 * Draws the send-code button, and for some calling codes the SMS consent caption, only while the
 * OTP input is hidden. The button reads several observed states to pick its label, enabled state
 * and loading spinner, and passes clicks to the coordinator's sendCode.
 */
package me.didit.sdk.features.phone.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import me.didit.sdk.R
import me.didit.sdk.features.contact.ContactFailure
import me.didit.sdk.features.contact.SmsConsentCaption
import me.didit.sdk.features.contact.needsSmsConsentCaption
import me.didit.sdk.features.phone.PhoneCoordinator
import me.didit.sdk.ui.components.PrimaryButton

internal class PhoneVerificationSendContent(private val coordinator: PhoneCoordinator, private val showOtpInput: State<Boolean>,
  private val isSendingCode: State<Boolean>, private val phoneNumber: State<String>, private val countdown: State<Int>,
  private val failure: State<ContactFailure?>, private val countryCallingCode: State<String>) {
    @Composable
    operator fun ColumnScope.invoke() {
        if (!showOtpInput.value) {
            // Enabled only with a non-blank number, a countdown at zero or below and no
            // country-mismatch failure; for example, a countdown of 30 keeps it disabled until the
            // state reaches 0. The click lambda is remembered per coordinator, so recompositions
            // reuse it.
            PrimaryButton(
                text = stringResource(
                    if (isSendingCode.value) R.string.didit_contact_sending_code
                    else R.string.didit_contact_send_code,
                ),
                onClick = remember(coordinator) { { coordinator.sendCode() } },
                modifier = Modifier.fillMaxWidth(),
                enabled = phoneNumber.value.isNotBlank() && countdown.value <= 0 &&
                    failure.value !is ContactFailure.CountryMismatch,
                loading = isSendingCode.value,
            )
            // Depends only on the calling code state: the caption appears below the button when
            // needsSmsConsentCaption returns true.
            if (countryCallingCode.value.needsSmsConsentCaption()) SmsConsentCaption()
        }
    }
}
