/*
 * Draws the code-entry step of the signature flow inside the caller's column. It shows a six-box
 * code input bound to caller-held state, a checking indicator, code errors, the signed documents
 * and a note about validity and resending. Values come in as parameters, and user input goes out
 * only through SignatureActions: submitCode, clearCodeError and resendCode. An Expired error cuts
 * the step short, so only the alert and an optional resend link are drawn.
 */
package me.didit.sdk.features.signature.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.didit.sdk.R
import me.didit.sdk.features.bank.ui.BankRow
import me.didit.sdk.features.bank.ui.BankRowIcon
import me.didit.sdk.features.bank.ui.BankSectionLabel
import me.didit.sdk.features.bank.ui.BankTextNote
import me.didit.sdk.features.bank.ui.boardText
import me.didit.sdk.features.contact.ContactCodeChecking
import me.didit.sdk.features.signature.SignatureActions
import me.didit.sdk.features.signature.SignatureCodeError
import me.didit.sdk.features.signature.SignatureReceipt
import me.didit.sdk.features.signature.SignatureState
import me.didit.sdk.ui.components.OTPCodeInput
import me.didit.sdk.ui.theme.ThemeManager
import androidx.compose.ui.text.font.FontWeight

/** Code-entry step: six-box code input, code errors, the signed documents and the resend note. */
@Composable
internal fun ColumnScope.CodeScreenContent(
    receipt: SignatureReceipt,
    state: SignatureState,
    codeState: MutableState<String>,
    actions: SignatureActions,
    expired: Boolean,
    error: SignatureCodeError?,
    lastCode: Boolean,
    resendInSeconds: Int,
) {
    // The code lives in the caller's state; typing clears any shown code error, so a stale
    // error never stays on new input.
    val code = codeState.value
    // Filling all six boxes submits the code unless the expired flag is set. The boxes are locked
    // while state.checkingCode is true, so no second submit can start during a check.
    OTPCodeInput(
        value = code,
        onValueChange = {
            codeState.value = it
            // The boxes empty themselves after a wrong code: that keeps the error shown.
            if (it.isNotEmpty()) actions.clearCodeError()
        },
        codeLength = 6,
        onCodeComplete = { if (!expired) actions.submitCode(it) },
        // An unavailable check is not shown as an error on the boxes.
        isError = error != null && error != SignatureCodeError.CheckUnavailable,
        modifier = Modifier.padding(top = 25.dp).fillMaxWidth(),
        locked = state.checkingCode,
    )

    // While a check runs, the checking indicator sits directly under the boxes.
    if (state.checkingCode) {
        ContactCodeChecking()
    }

    // The palette's error colour and this 13 sp style are shared by the expired row and the plain
    // error text. The resend link below reuses the style but takes the accent text colour.
    val accent = signaturePalette().error
    val errorStyle = boardText(13.sp, 19.5.sp, (-0.5).sp, FontWeight.Medium)
    // An Expired error replaces the rest of the step, so neither the documents nor the validity
    // note are drawn for it.
    if (error == SignatureCodeError.Expired) {
        Row(
            modifier = Modifier.padding(top = 14.dp).padding(horizontal = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(7.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SignatureIcon(SignatureGlyph.ALERT, 14.dp, accent)
            Text(codeErrorText(error), color = accent, style = errorStyle)
        }
        // The link appears only while another code may still be sent. It is disabled, not hidden,
        // while state.busy, and unlike the note's link it ignores the resendInSeconds countdown.
        if (!lastCode) {
            Text(
                text = stringResource(R.string.didit_signature_code_resend),
                modifier = Modifier
                    .padding(top = 6.dp)
                    .clickable(enabled = !state.busy, role = Role.Button, onClick = actions::resendCode)
                    .padding(horizontal = 4.dp),
                color = ThemeManager.accentText,
                style = errorStyle,
            )
        }
        // Returning here skips the error text, document list and validity note below.
        return
    }

    // Every other error is shown as text, including CheckUnavailable, which does not mark the
    // boxes.
    error?.let { failure ->
        Text(
            text = codeErrorText(failure),
            color = accent,
            style = errorStyle,
            modifier = Modifier.padding(top = 8.dp),
        )
    }
    BankSectionLabel(stringResource(R.string.didit_signature_code_label), 22.dp)
    // Each document gets one row; its subtitle depends on receipt.hasFields.
    receipt.documents.forEach { document ->
        BankRow(document.title, { BankRowIcon(R.drawable.didit_ic_signature_document) }, subtitle = document.documentMeta(receipt.hasFields))
    }

    // The validity text is always built for 5, passed both as the plural quantity and as the
    // format argument.
    val baseExpiry = pluralStringResource(R.plurals.didit_signature_code_validity, 5, 5)
    // lastCode wins over a running countdown. It picks the no-more-sends text, using the provider
    // variant when receipt.codeByProvider is set. Otherwise, with resendInSeconds = 42, the note
    // reads the validity text followed by the resend-in text filled with countdown(42). At 0 or
    // below, the validity text stands alone.
    val expiryNote = when {
        lastCode -> stringResource(
            if (receipt.codeByProvider) R.string.didit_signature_code_no_more_sends_provider
            else R.string.didit_signature_code_no_more_sends,
        )
        resendInSeconds > 0 -> "$baseExpiry ${stringResource(R.string.didit_signature_code_resend_in, countdown(resendInSeconds))}"
        else -> baseExpiry
    }
    val resendAction = ResendAction(stringResource(R.string.didit_signature_code_resend), actions::resendCode)
    // The resend link is offered only when another code may be sent now and nothing is in flight.
    val resendAvailable = !lastCode && resendInSeconds <= 0 && !state.busy
    // The retry text is always passed, but onRetry is null whenever resendAvailable is false.
    BankTextNote(
        text = expiryNote,
        icon = R.drawable.didit_ic_location_clock,
        retryText = resendAction.text,
        onRetry = if (resendAvailable) resendAction.onClick else null,
    )
}
