/*
 * Renders the bank-verification fallback screens and the rows that open them, reading everything
 * from a BankState and sending every tap through BankActions. FallbackRows and AccountLookupRow
 * show entry points only when the state allows them. CloseMatchScreen compares the bank's holder
 * name with the verified name. DepositAmountsScreen and MicrodepositScreen keep the user's typed
 * input in local remembered state until it is submitted. Each screen ends with FallbackError,
 * which turns state.fallbackError into a single message, and primary buttons show loading while
 * state.isSubmitting is true.
 */
package me.didit.sdk.features.bank.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.didit.sdk.R
import me.didit.sdk.features.bank.BankDepositInput
import me.didit.sdk.features.bank.BankMethod
import me.didit.sdk.features.bank.BankModel
import me.didit.sdk.features.bank.BankScreen
import me.didit.sdk.features.bank.BankState
import me.didit.sdk.features.bank.bankAmount
import me.didit.sdk.ui.theme.ThemeManager

@Composable
internal fun FallbackRows(state: BankState, actions: BankActions) {
    // A row appears only when its code string is in availableFallbacks, and the same string is
    // passed to openFallback, so the two literals must stay identical.
    if (state.availableFallbacks.contains("statement")) {
        BankRow(stringResource(R.string.didit_bank_statement_title), { Text("▤", color = ThemeManager.primary) }, stringResource(R.string.didit_bank_statement_guidance), showChevron = true) { actions.openFallback("statement") }
    }
    if (state.availableFallbacks.contains("microdeposits")) {
        BankRow(stringResource(R.string.didit_bank_deposits_label), { Text("↔", color = ThemeManager.primary) }, stringResource(R.string.didit_bank_deposits_guidance), showChevron = true) { actions.openFallback("microdeposits") }
    }
}

@Composable
internal fun AccountLookupRow(state: BankState, actions: BankActions, padding: Dp = 8.dp) {
    // Returns early and renders nothing when lookup is not allowed; the padding argument becomes
    // the row's top spacing.
    if (!state.canOpenAccountLookup) return
    BankRow(stringResource(R.string.didit_bank_lookup_title), { Text("⌕", color = ThemeManager.primary) }, stringResource(R.string.didit_bank_lookup_description), showChevron = true, topSpacing = padding) { actions.openAccountLookup() }
}

@Composable
internal fun ColumnScope.CloseMatchScreen(state: BankState, actions: BankActions) {
    val match = state.closeMatch
    // Confirm is enabled only when both holderName and referenceName are non-blank, so a null
    // closeMatch also disables it; the decline button has no loading or enabled guard and calls
    // confirmHolder(false).
    BankColumnScreen(title = stringResource(R.string.didit_bank_close_title), description = stringResource(R.string.didit_bank_close_description), null, buttons = listOf(
        BankButton(stringResource(R.string.didit_bank_confirm_holder), isPrimary = true, isLoading = state.isSubmitting, isEnabled = !match?.holderName.isNullOrBlank() && !match?.referenceName.isNullOrBlank()) { actions.confirmHolder(true) },
        BankButton(stringResource(R.string.didit_bank_use_different_account), isPrimary = false) { actions.confirmHolder(false) },
    )) {
        Column(
            Modifier.padding(top = 25.dp).fillMaxWidth()
                .background(ThemeManager.surface2, RoundedCornerShape(ThemeManager.radiusButton * 1.125f))
                .padding(horizontal = 16.dp, vertical = 4.dp)
        ) {
            val institution = state.institution
            // With a known institution the label names the holder at that bank; with no
            // institution a generic holder label is used instead.
            val bankName = institution?.let { stringResource(R.string.didit_bank_name_at, it.name) } ?: stringResource(R.string.didit_bank_close_holder_label)
            // orEmpty keeps the comparison row visible with an empty name when closeMatch is null.
            CompareName(bankName, match?.holderName.orEmpty(), FontWeight.Medium) { BankMark(institution?.name.orEmpty(), institution?.logoUrl) }
            HorizontalDivider(color = ThemeManager.primary.copy(alpha = 0.1f))
            CompareName(stringResource(R.string.didit_bank_verified_name), match?.referenceName.orEmpty()) { Text("✓", color = ThemeManager.primary) }
        }
        BankTextNote(stringResource(R.string.didit_bank_close_note))
        FallbackError(state)
    }
}

/** One line of the name comparison: a 26dp mark followed by a label and the compared name. */
@Composable
private fun CompareName(label: String, value: String, weight: FontWeight = FontWeight.Normal, content: @Composable () -> Unit) {
    Row(Modifier.padding(vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The fixed 26dp box keeps the text of both rows aligned whether the mark is a logo or a
        // glyph.
        Box(Modifier.size(26.dp)) { content() }
        Column(Modifier.weight(1f)) {
            BankSectionLabel(label, 0.dp)
            Text(value, Modifier.padding(top = 3.dp), color = ThemeManager.primary, style = boardText(17.sp, 23.sp, (-.5).sp, weight))
        }
    }
}

@Composable
internal fun ColumnScope.DepositAmountsScreen(state: BankState, actions: BankActions) {
    // Both amounts are kept as raw strings; they are parsed with bankAmount only for the enable
    // check, and the unparsed text is what goes to confirmAmounts.
    var first by remember { mutableStateOf("") }
    var second by remember { mutableStateOf("") }
    val tries = state.microdeposits?.attemptsLeft
    // The button needs both strings to parse to non-null and canSubmitAmounts to be exactly true,
    // so null microdeposits disables it; for example, "0.32" with an empty second field leaves the
    // button disabled.
    BankColumnScreen(title = stringResource(R.string.didit_bank_amounts_title), description = stringResource(R.string.didit_bank_amounts_description, BankModel.displayMask(state.microdeposits?.accountMask).orEmpty()), null, buttons = listOf(BankButton(stringResource(R.string.didit_bank_confirm_amounts), isPrimary = true, isLoading = state.isSubmitting, isEnabled = first.bankAmount() != null && second.bankAmount() != null && state.microdeposits?.canSubmitAmounts == true) { actions.confirmAmounts(first, second) })) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            BankInput(stringResource(R.string.didit_bank_first_amount), first, { first = it }, Modifier.weight(1f), amount = true, isEnabled = !state.isSubmitting)
            BankInput(stringResource(R.string.didit_bank_second_amount), second, { second = it }, Modifier.weight(1f), amount = true, isEnabled = !state.isSubmitting)
        }
        // The attempts note is omitted when attemptsLeft is null.
        tries?.let { BankTextNote(stringResource(R.string.didit_bank_amounts_attempts, it)) }
        FallbackError(state)
    }
}

@Composable
internal fun ColumnScope.MicrodepositScreen(state: BankState, actions: BankActions) {
    // The whole form is one BankDepositInput value, replaced through copy on every keystroke so
    // that isValid and isIban are always read from the latest input.
    var input by remember { mutableStateOf(BankDepositInput()) }
    // Sending also requires that no uncertain submission is pending and that microdeposits is
    // still listed in availableFallbacks.
    BankColumnScreen(title = stringResource(R.string.didit_bank_deposits_title), description = stringResource(R.string.didit_bank_deposits_description), null, buttons = listOf(
        BankButton(stringResource(R.string.didit_bank_send_deposits), isPrimary = true, isLoading = state.isSubmitting, isEnabled = input.isValid && !state.submissionUncertain && "microdeposits" in state.availableFallbacks) { actions.sendDeposits(input) },
        BankButton(stringResource(R.string.didit_bank_choose_another_way), isPrimary = false) { actions.leaveFallback() },
    )) {
        BankInput(stringResource(R.string.didit_bank_account_number), input.account, { input = input.copy(account = it) }, isEnabled = !state.isSubmitting)
        // The routing field appears only after an account is typed that is not an IBAN; any
        // routing text already entered stays in input when the field is hidden.
        if (input.account.isNotBlank() && !input.isIban) BankInput(stringResource(R.string.didit_bank_routing_number), input.routing, { input = input.copy(routing = it) }, isEnabled = !state.isSubmitting)
        BankTextNote(stringResource(R.string.didit_bank_deposits_pending)); FallbackError(state)
    }
}

@Composable
internal fun FallbackError(state: BankState) {
    // Renders nothing when there is no fallback error.
    val error = state.fallbackError ?: return
    // The first matching branch wins, so submissionUncertain overrides any error code; for
    // example, "request_failed" during an uncertain submission shows the uncertain message. On the
    // statement screen, any unmatched code falls to the validation message.
    BankTextNote(stringResource(when {
        state.submissionUncertain -> R.string.didit_bank_request_uncertain
        error == "microdeposit_amounts_incorrect" -> R.string.didit_bank_incorrect_amounts
        error in BankMethod.UNAVAILABLE_CODES -> R.string.didit_bank_picker_unavailable
        error == "request_failed" -> R.string.didit_upload_error_connection_failed
        state.screen == BankScreen.STATEMENT -> R.string.didit_upload_error_validation_failed
        else -> R.string.didit_error_default_desc
    }))
}
