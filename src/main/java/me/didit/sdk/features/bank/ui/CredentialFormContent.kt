/*
 * Draws the body of the credential form: a row for the chosen bank, then each field in order, then
 * any form-wide or cancel-failure message. Choice fields become a group of selectable rows and
 * other fields become CredentialInput boxes. All state comes in as parameters and every change
 * goes out through the callbacks, and any edit also reports the current error as dismissed. A
 * field's own error text appears only when it is the one in refused.
 */
package me.didit.sdk.features.bank.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.features.bank.BankAccountProblem
import me.didit.sdk.features.bank.BankCredentialField
import me.didit.sdk.features.bank.BankCredentialFields
import me.didit.sdk.features.bank.BankCredentialKind
import me.didit.sdk.features.bank.BankCredentialSubmitError
import me.didit.sdk.features.bank.BankInstitution
import me.didit.sdk.features.bank.BankState
import me.didit.sdk.ui.theme.ThemeManager

@Composable
internal fun CredentialFormContent(
    refused: String?,
    fields: List<BankCredentialField>,
    error: BankCredentialSubmitError.Invalid?,
    formError: String?,
    state: BankState,
    values: Map<String, String>,
    onValuesChange: (Map<String, String>) -> Unit,
    revealed: Set<String>,
    onRevealedChange: (Set<String>) -> Unit,
    onDismissedChange: (BankCredentialSubmitError?) -> Unit,
    focus: Map<String, FocusRequester>,
    onContinue: () -> Unit,
    institution: BankInstitution?,
) {
    BankSectionLabel(stringResource(R.string.didit_bank_consent_bank_label))
    // With no institution, a generic any-bank row with a bank glyph is shown instead.
    if (institution != null) BankRow(institution.name, mark = { CredentialFormBankLogo(institution) })
    else BankRow(stringResource(R.string.didit_bank_picker_any_bank), mark = { BankGlyph(R.drawable.didit_ic_bank_bank) })
    fields.forEachIndexed { index, field ->
        key(field.key) {
            // A REQUIRED reason gives the required message whatever the kind; otherwise a password
            // gets its own rejection text and any other kind gets the answer one.
            val fieldError = refused?.takeIf { it == field.key }?.let { key ->
                if (error?.reason == BankAccountProblem.REQUIRED) stringResource(R.string.didit_bank_account_error_required)
                else when (field.kind) {
                    BankCredentialKind.PASSWORD -> stringResource(R.string.didit_bank_credentials_error_rejected)
                    else -> stringResource(R.string.didit_bank_credentials_error_answer_rejected)
                }
            }
            // The first field gets 20dp above it and later ones 16dp; when a prompt is present the
            // prompt takes this gap and the label below it gets 8dp.
            val labelSpacing = if (index == 0) 20.dp else 16.dp
            // A bank-specific label in the SDK's language, or the field's own label otherwise.
            val label = BankCredentialFields.ownLabel(field, DiditSdk.languageCode)?.let { stringResource(it) } ?: field.label
            field.prompt?.let {
                Text(
                    it,
                    modifier = Modifier.padding(top = labelSpacing),
                    color = ThemeManager.pillText,
                    style = boardText(14.sp, 20.sp, (-0.2).sp, FontWeight.Medium),
                )
            }
            // Choice fields have no focus requester, so they are drawn as rows rather than through
            // CredentialInput.
            if (field.kind == BankCredentialKind.CHOICE) {
                BankSectionLabel(
                    label,
                    if (field.prompt != null) 8.dp else labelSpacing,
                )
                Column(Modifier.selectableGroup()) {
                    // A row is selected when the stored answer equals its value; a tap replaces
                    // the answer and dismisses the current error, just as typing does.
                    field.choices.forEach { choice ->
                        BankRow(
                            choice.label,
                            mark = {},
                            showChevron = true,
                            selected = values[field.key] == choice.value,
                            enabled = !state.isSubmitting,
                            onClick = {
                                onValuesChange(values + (field.key to choice.value))
                                onDismissedChange(state.credentialError)
                            },
                        )
                    }
                }
            } else {
                val value = values[field.key].orEmpty()
                val isRevealed = field.key in revealed
                CredentialInput(
                    field = field,
                    label = label,
                    value = value,
                    onValueChange = {
                        onValuesChange(values + (field.key to it))
                        // Editing dismisses the current error, so a refusal is only ever
                        // shown for the value that was refused.
                        onDismissedChange(state.credentialError)
                    },
                    isRevealed = isRevealed,
                    onToggleRevealed = {
                        onRevealedChange(if (isRevealed) revealed - field.key else revealed + field.key)
                    },
                    enabled = !state.isSubmitting,
                    error = fieldError,
                    focusRequester = focus.getValue(field.key),
                    onDone = onContinue,
                    labelSpacing = if (field.prompt != null) 8.dp else labelSpacing,
                )
            }
            fieldError?.let { FieldMessage(it, true) }
        }
    }
    // The form-wide message comes after all fields and appears only when no on-screen field was
    // refused.
    formError?.let { FieldMessage(it, true) }
    // A failed cancel is reported with the connection-failure text below the form.
    if (state.cancelFailed) {
        FieldMessage(stringResource(R.string.didit_upload_error_connection_failed), true)
    }
}
