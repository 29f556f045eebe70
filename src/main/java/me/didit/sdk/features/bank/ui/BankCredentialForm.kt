/*
 * Renders the bank sign-in form and owns all of its per-field state: the typed answers, which
 * passwords are revealed, which error the user has dismissed and one focus requester per text
 * field. From the current BankState it derives the field the server refused, the form-wide
 * message, the titles and whether Continue is allowed. It passes these, with setters, to
 * CredentialFormContent, which draws the rows and inputs and writes changes back through those
 * setters. CredentialInput renders one text answer and adds the reveal toggle for passwords.
 */
package me.didit.sdk.features.bank.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.password
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import me.didit.sdk.R
import me.didit.sdk.features.bank.BankCredentialField
import me.didit.sdk.features.bank.BankCredentialFields
import me.didit.sdk.features.bank.BankCredentialKind
import me.didit.sdk.features.bank.BankCredentialSubmitError
import me.didit.sdk.features.bank.BankState
import kotlin.Unit

@Composable
internal fun ColumnScope.CredentialFormScreen(state: BankState, actions: BankActions) {
    val fields = state.credentialFields
    val keys = fields.map { it.key }
    // Keyed by the field keys so every per-field state — the answers, the reveal toggles, the
    // focus requesters — resets together when the fields change.
    var values by remember(keys) { mutableStateOf(mapOf<String, String>()) }
    var revealed by remember(keys) { mutableStateOf(setOf<String>()) }
    // The error that was current when the user last edited; it stays hidden until a new one arrives.
    var dismissed by remember { mutableStateOf<BankCredentialSubmitError?>(null) }
    // Only non-choice fields get a requester, because choices render as rows with no text input;
    // CredentialFormContent calls getValue for every non-choice field, so each of those keys must
    // be in this map.
    val focus = remember(keys) { fields.filterNot { it.kind == BankCredentialKind.CHOICE }.associate { it.key to FocusRequester() } }

    // What the server refused, whatever the reason. `null` once the user has edited since it arrived.
    val error = state.credentialError?.takeUnless { it === dismissed }
    // Only Invalid can name a field; Failed and any other kind yield null here.
    val refusal = error as? BankCredentialSubmitError.Invalid
    // Honour the field the server named; if it names none that is on screen, mark nothing.
    val refused = refusal?.field?.takeIf { it in keys }

    // Submitting and cancelling both lock the buttons, so neither request can start while the
    // other runs.
    val busy = state.isSubmitting || state.isCancelling

    // A refused attempt clears the password and one-time code answers and moves focus to the
    // refused field, or else to the first input.
    LaunchedEffect(state.credentialError) {
        // This reads state.credentialError rather than error, so it runs for each new refusal even
        // before anything is dismissed.
        if (state.credentialError is BankCredentialSubmitError.Invalid) {
            // Keeps entries whose field is neither PASSWORD nor OTP; a key with no matching field
            // gives a null kind and is kept. For example, {user: "a", pin: "1234"} with pin a
            // PASSWORD becomes {user: "a"}.
            values = values.filterKeys { key ->
                fields.firstOrNull { it.key == key }?.kind.let { kind ->
                    kind == BankCredentialKind.PASSWORD || kind == BankCredentialKind.OTP
                }.not()
            }
            // associate keeps insertion order, so the fallback is the first non-choice field in
            // list order.
            val target = refused?.let { focus[it] } ?: focus.values.firstOrNull()
            // requestFocus can throw when the requester is not yet attached to a composed node;
            // runCatching keeps the effect from failing then.
            runCatching { target?.requestFocus() }
        }
    }

    // allFilled and onContinue both use this, so the check and what is sent always agree. For
    // example, "  abc " is sent as "abc", and a non-password answer of only spaces counts as
    // empty.
    fun value(field: BankCredentialField): String {
        val raw = values[field.key].orEmpty()
        // A password is kept exactly as typed; other answers are trimmed.
        return if (field.kind == BankCredentialKind.PASSWORD) raw else raw.trim()
    }
    // Only required fields block Continue; an empty optional field is allowed and is later left
    // out of the submission.
    val allFilled = fields.none { it.required && value(it).isEmpty() }
    val canSubmit = allFilled && !busy

    // The guard is checked again here because the keyboard's Done action also calls this and does
    // not go through the button's enabled state.
    val onContinue = {
        if (allFilled && !busy) {
            // Empty answers are omitted rather than sent.
            actions.submitCredentials(
                fields.associate { it.key to value(it) }.filterValues { it.isNotEmpty() },
            )
        }
    }

    // An institution with searchesInProvider set is treated as no institution, so the generic
    // title and the any-bank row are shown.
    val institution = state.institution?.takeUnless { it.searchesInProvider }
    // This one flag switches the title, the description, the primary button label and which
    // rejection message the form shows.
    val challenge = BankCredentialFields.isChallenge(fields)
    // A form-wide message, for an error that names no field on screen.
    val formError = if (error != null && refused == null) {
        // Failed gets the generic failure text, an Invalid with no field on screen gets one of two
        // rejection texts chosen by challenge, and any other error shows nothing.
        when (error) {
            is BankCredentialSubmitError.Failed -> stringResource(R.string.didit_bank_credentials_failed)
            is BankCredentialSubmitError.Invalid -> stringResource(
                if (challenge) R.string.didit_bank_credentials_error_answer_rejected
                else R.string.didit_bank_credentials_error_challenge_rejected,
            )
            else -> null
        }
    } else {
        null
    }
    // Arguments in order are title, description, note, buttons and then the form body; a challenge
    // title takes priority over the institution's name.
    BankColumnScreen(
        when {
            challenge -> stringResource(R.string.didit_bank_credentials_challenge_title)
            institution != null -> stringResource(R.string.didit_bank_credentials_title, institution.name)
            else -> stringResource(R.string.didit_bank_credentials_title_generic)
        },
        if (!challenge) {
            stringResource(R.string.didit_bank_credentials_description)
        } else if (institution != null) {
            stringResource(R.string.didit_bank_credentials_challenge_description, institution.name)
        } else {
            stringResource(R.string.didit_bank_credentials_challenge_description_generic)
        },
        BankNote(stringResource(R.string.didit_bank_credentials_note), R.drawable.didit_ic_bank_lock),
        listOf(
            BankButton(
                label = stringResource(if (challenge) R.string.didit_common_continue else R.string.didit_bank_credentials_submit),
                isPrimary = true,
                isLoading = state.isSubmitting,
                isEnabled = canSubmit && !busy,
                onClick = onContinue,
            ),
            BankButton(
                label = stringResource(R.string.didit_bank_account_cancel),
                isPrimary = false,
                isEnabled = !busy,
                onClick = { actions.cancelAccountCheck() },
            ),
        ),
    ) {
        // Every write goes back through these lambdas, so the state declared above stays the only
        // copy.
        CredentialFormContent(
            refused,
            fields,
            refusal,
            formError,
            state,
            values,
            { values = it },
            revealed,
            { revealed = it },
            { dismissed = it },
            focus,
            onContinue,
            institution,
        )
    }
}

@Composable
internal fun CredentialInput(
    field: BankCredentialField,
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    isRevealed: Boolean,
    onToggleRevealed: () -> Unit,
    enabled: Boolean,
    error: String?,
    focusRequester: FocusRequester,
    onDone: () -> Unit,
    labelSpacing: Dp,
) {
    val isPassword = field.kind == BankCredentialKind.PASSWORD
    val trailing: (@Composable () -> Unit)? =
        if (isPassword) {
            { CredentialInputToggle(isRevealed, enabled, onToggleRevealed) }
        } else {
            null
        }
    BankInput(
        label = label,
        value = value,
        onValueChange = onValueChange,
        isEnabled = enabled,
        error = error,
        keyboardOptions =
            KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                autoCorrect = false,
                keyboardType = if (isPassword) KeyboardType.Password else KeyboardType.Text,
                imeAction = ImeAction.Done,
            ),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        // A password stays masked until the user reveals it.
        visualTransformation = if (isPassword && !isRevealed) PasswordVisualTransformation() else VisualTransformation.None,
        trailing = trailing,
        modifier = Modifier
            .focusRequester(focusRequester)
            .semantics { if (isPassword) password() },
        labelSpacing = labelSpacing,
        singleLine = true,
        focusedBorder = true,
    )
}
