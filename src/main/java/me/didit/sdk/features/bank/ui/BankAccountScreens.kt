package me.didit.sdk.features.bank.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.core.utils.CountryUtils
import me.didit.sdk.features.bank.BankAccountField
import me.didit.sdk.features.bank.BankAccountFields
import me.didit.sdk.features.bank.BankAccountProblem
import me.didit.sdk.features.bank.BankAccountSubmitError
import me.didit.sdk.features.bank.BankModel
import me.didit.sdk.features.bank.BankScopes
import me.didit.sdk.features.bank.BankState

// The account form and its review screen: the Kotlin form of BankAccountFormKt.java (the compiled
// output, left out of the build as the second copy of these screens).

/** Shows an IBAN in groups of four, the cursor kept on the same character. */
private val IbanGroups = VisualTransformation { text ->
    val raw = text.text
    val grouped = BankAccountFields.INSTANCE.ibanGroups(raw)
    TransformedText(
        AnnotatedString(grouped),
        object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int =
                (if (offset == 0) 0 else offset + (offset - 1) / 4).coerceAtMost(grouped.length)

            override fun transformedToOriginal(offset: Int): Int = (offset - offset / 5).coerceIn(0, raw.length)
        },
    )
}

/**
 * Editable account form. Field values, touched keys and focus requesters are kept per field
 * list. The submit button is enabled only when every required field has a value and no start,
 * submit or cancel is in progress.
 */
@Composable
internal fun ColumnScope.AccountFormScreen(state: BankState, actions: BankActions) {
    val fields = state.accountFields
    // Values are reset to the state's account values whenever the field list changes; edits
    // survive any other recomposition.
    var values by remember(fields) { mutableStateOf(state.accountValues) }
    // Touched keys also reset when the field list changes, so a new list starts with no inline
    // problems.
    var touched by remember(fields) { mutableStateOf(emptySet<String>()) }
    // Not keyed on the fields, so a dismissed error outlives a change of field list.
    var dismissed by remember { mutableStateOf<BankAccountSubmitError?>(null) }
    val focus = remember(fields) { fields.associate { it.key to FocusRequester() } }

    // A null entry means the field passes; a missing value is checked as "".
    val problems = fields.associate { it.key to BankAccountFields.INSTANCE.problem(it, values[it.key] ?: "") }
    // An error already answered by an edit is not shown again.
    val error = state.accountError?.takeUnless { it === dismissed }
    val refusal = error as? BankAccountSubmitError.Invalid
    // A refusal that names no field is pinned to the first field.
    val refusedField = refusal?.let { it.field ?: fields.firstOrNull()?.key }
    // False for an empty field list and when any required field is empty.
    val canSubmit = fields.isNotEmpty() && fields.none { it.required && (values[it.key] ?: "").isEmpty() }
    val busy = state.isStarting || state.isSubmitting || state.isCancelling

    val submit: () -> Unit = submit@{
        if (!canSubmit || busy) return@submit
        val firstInvalid = fields.firstOrNull { problems[it.key] != null }
        if (firstInvalid != null) {
            // Every field's problem is shown and focus moves to the first invalid one.
            touched = fields.map { it.key }.toSet()
            focus[firstInvalid.key]?.requestFocus()
            return@submit
        }
        actions.reviewAccount(values.filterValues { it.isNotEmpty() })
    }

    BankColumnScreen(
        title = stringResource(R.string.didit_bank_account_title),
        description = stringResource(R.string.didit_bank_account_description),
        note = BankNote(stringResource(R.string.didit_bank_account_form_note), R.drawable.didit_ic_bank_lock),
        buttons = listOf(
            BankButton(stringResource(R.string.didit_bank_account_submit), isPrimary = true, isEnabled = canSubmit && !busy, onClick = submit),
        ),
    ) {
        val referenceName = state.config?.referenceName
        // The holder row appears only when the config carries a reference name; it can't be edited.
        if (referenceName != null) {
            BankInput(stringResource(R.string.didit_bank_close_holder_label), referenceName, {}, isEnabled = false)
        }
        // The spinner shows only while starting with no fields yet.
        if (fields.isEmpty() && state.isStarting) {
            BankListSpinner()
        }
        fields.forEachIndexed { index, field ->
            key(field.key) {
                val value = values[field.key] ?: ""
                // A server refusal outranks local checks and shows even on an untouched field.
                // REQUIRED is never shown inline: an empty required field only keeps submit off.
                val fieldError = when {
                    refusedField == field.key -> problemText(field, refusal?.reason, value, state.lookupCountry)
                    field.key in touched -> problems[field.key]
                        ?.takeUnless { it == BankAccountProblem.REQUIRED }
                        ?.let { problemText(field, it, value, state.lookupCountry) }
                    else -> null
                }
                var focusedOnce by remember { mutableStateOf(false) }
                BankInput(
                    label = stringResource(BankAccountFields.INSTANCE.label(field)),
                    value = value,
                    onValueChange = {
                        values = values + (field.key to BankAccountFields.INSTANCE.clean(field, it))
                        // Any edit hides the current error; only a different error shows again.
                        dismissed = state.accountError
                    },
                    isEnabled = true,
                    keyboardOptions = KeyboardOptions(
                        capitalization = if (BankAccountFields.INSTANCE.isUppercase(field)) KeyboardCapitalization.Characters else KeyboardCapitalization.None,
                        keyboardType = if (BankAccountFields.INSTANCE.isNumeric(field)) KeyboardType.Number else KeyboardType.Text,
                    ),
                    keyboardActions = KeyboardActions(onDone = { submit() }),
                    visualTransformation = if (field.identifierType == "iban") IbanGroups else VisualTransformation.None,
                    modifier = Modifier
                        .focusRequester(focus.getValue(field.key))
                        .onFocusChanged {
                            // A field counts as touched once it loses focus after having had it.
                            if (it.isFocused) {
                                focusedOnce = true
                            } else if (focusedOnce && field.key !in touched) {
                                touched = touched + field.key
                            }
                        },
                    // The first field sits lower when no holder row precedes it.
                    labelSpacing = if (index == 0 && referenceName == null) 25.dp else 16.dp,
                    focusedBorder = true,
                )
                // An error replaces the help text, so a field shows one message at a time.
                if (fieldError == null) {
                    FieldMessage(stringResource(BankAccountFields.INSTANCE.help(field)), false)
                }
            }
        }
        // When sign-in is offered, the picker link replaces the timing note.
        if (state.offersSignIn) {
            BankLink(stringResource(R.string.didit_bank_account_sign_in_instead), !busy, actions::goToPicker)
        } else {
            BankTextNote(stringResource(R.string.didit_bank_account_seconds_note), 0.dp, R.drawable.didit_ic_location_clock)
        }
    }
}

/**
 * Review step: the masked account and the ownership checks that will be made, with buttons to
 * submit or go back to editing. Only a Failed submit error is reported here.
 */
@Composable
internal fun ColumnScope.AccountConfirmScreen(state: BankState, actions: BankActions) {
    BankColumnScreen(
        title = stringResource(R.string.didit_bank_account_confirm_title),
        description = stringResource(R.string.didit_bank_account_confirm_description),
        note = BankNote(stringResource(R.string.didit_bank_account_confirm_note), R.drawable.didit_ic_bank_lock),
        buttons = listOf(
            BankButton(stringResource(R.string.didit_bank_account_submit), isPrimary = true, isLoading = state.isSubmitting, onClick = actions::submitAccount),
            BankButton(stringResource(R.string.didit_bank_account_edit), isPrimary = false, onClick = actions::editAccount),
        ),
    ) {
        BankSectionLabel(stringResource(R.string.didit_bank_account_confirm_label), 0.dp)
        val fieldsModel = BankAccountFields.INSTANCE
        val accountField = fieldsModel.accountField(state.accountFields)
        BankRow(
            fieldsModel.masked(state.accountFields, state.accountValues),
            { BankRowIcon(R.drawable.didit_ic_bank_bank) },
            accountField?.let { stringResource(fieldsModel.label(it)) },
        )
        BankSectionLabel(stringResource(R.string.didit_bank_account_confirm_check_label), 20.dp)
        BankScopeRows(BankModel.ownershipScopes(state.config?.scopes ?: BankScopes()))
        if (state.accountError is BankAccountSubmitError.Failed) {
            FieldMessage(stringResource(R.string.didit_bank_account_failed), true)
        }
    }
}

/**
 * The message for a field [problem]; [value] is the current text and [country] the lookup
 * country. The generic invalid text stands for a null problem and any case the rules don't cover.
 */
@Composable
private fun problemText(field: BankAccountField, problem: BankAccountProblem?, value: String, country: String?): String {
    val min = field.minLength
    val max = field.maxLength
    return when (problem) {
        BankAccountProblem.REQUIRED -> stringResource(R.string.didit_bank_account_error_required)
        BankAccountProblem.CHARSET -> when (field.charset) {
            "letters" -> stringResource(R.string.didit_bank_account_error_letters)
            "alphanumeric" -> stringResource(R.string.didit_bank_account_error_alphanumeric)
            "digits" -> stringResource(R.string.didit_bank_account_error_digits)
            else -> null
        }
        // A required prefix takes precedence over the country name.
        BankAccountProblem.COUNTRY_MISMATCH -> when {
            field.prefix != null -> stringResource(R.string.didit_bank_account_error_prefix, field.prefix!!)
            country != null -> stringResource(R.string.didit_bank_account_error_country, CountryUtils.INSTANCE.getCountryName(country))
            else -> null
        }
        // Equal bounds give the exact message; a single bound speaks only when the value breaks it.
        BankAccountProblem.LENGTH -> when {
            min != null && min == max -> stringResource(R.string.didit_bank_account_error_length_exact, min)
            min != null && max != null -> stringResource(R.string.didit_bank_account_error_length_range, min, max)
            min != null && value.length < min -> stringResource(R.string.didit_bank_account_error_too_short)
            max != null && value.length > max -> stringResource(R.string.didit_bank_account_error_too_long)
            else -> null
        }
        BankAccountProblem.CHECKSUM -> stringResource(R.string.didit_bank_account_error_checksum)
        else -> null
    } ?: stringResource(R.string.didit_bank_account_invalid)
}
