/*
 * Lays out the bank-picker body inside a caller's column from one BankLinkUiState snapshot and a
 * bank list that the caller has already filtered, sending every user action to BankLinkCoordinator
 * through small wrappers. The search field is always drawn, with a country row above it when a
 * country is shown. Exactly one list-area branch is then chosen from the loading, failure, empty
 * and populated cases. A busy spinner and any action error close the column.
 */
package me.didit.sdk.features.bank.link.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import me.didit.sdk.R
import me.didit.sdk.features.bank.link.BankLinkCoordinator
import me.didit.sdk.features.bank.link.BankLinkRecoverableFailure
import me.didit.sdk.features.bank.link.BankLinkUiState
import me.didit.sdk.features.bank.link.LinkInstitution
import me.didit.sdk.features.bank.ui.BankListSpinner
import me.didit.sdk.features.bank.ui.BankSearchField
import me.didit.sdk.features.bank.ui.BankSectionLabel
import me.didit.sdk.features.bank.ui.BankTextNote
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

/**
 * The institution picker list. Everything from the country line through the inline bank-list
 * error renders in order.
 */
@Composable
internal fun ColumnScope.PickerScreenContent(
    ui: BankLinkUiState,
    actions: BankLinkCoordinator,
    recovery: BankLinkRecoverableFailure?,
    banks: List<LinkInstitution>,
    searching: Boolean,
    oneTimeOnlyApplies: Boolean,
) {
    // The change-country action is passed only when more than one country is known and no
    // institution has been chosen for the link yet; otherwise CountryRow gets null.
    ui.shownCountry?.let { country ->
        CountryRow(country, actions.takeIf { ui.knownCountries.size > 1 && ui.link?.institution == null }?.let { PickerScreenChangeCountry(it) })
    }
    BankSearchField(
        query = ui.query,
        placeholder = stringResource(R.string.didit_bank_picker_search_placeholder),
        onQueryChange = PickerScreenSearch(actions),
    )
    // A recoverable-failure notice sits above the list area whichever branch below is chosen.
    recovery?.let { RecoveryNotice(it) }
    // Only the first matching branch renders. The spinner shows only before the first successful
    // load, so a reload with hasLoadedInstitutions true falls through and keeps the list visible.
    if (ui.isLoadingInstitutions && !ui.hasLoadedInstitutions) {
        BankListSpinner()
    } else if (ui.institutionsFailed && !ui.isRetryingInstitutions) {
        // During a retry this branch is skipped, so the later empty-list branch can show its own
        // spinner.
        BankTextNote(
            stringResource(R.string.didit_bank_picker_load_error),
            onRetry = PickerScreenRetry(actions),
        )
    } else if (banks.isEmpty() && (ui.nextCursor != null || ui.moreError != null)) {
        // When the list is empty but there is a cursor or a paging error, only the footer is
        // shown, so the user can load more or retry instead of seeing an empty message.
        MoreBanksFooter(ui, actions)
    } else if (banks.isEmpty() && searching) {
        // When the list is empty and a search is active, no bank matched the query.
        Text(
            text = stringResource(R.string.didit_bank_picker_empty),
            style = FlowType.small,
            color = ThemeManager.surface1,
            modifier = Modifier.padding(top = 18.dp),
        )
    } else if (banks.isEmpty()) {
        // When the list is empty with no search and nothing left to page, the retry note gives way
        // to a spinner while a retry runs.
        Column(
            modifier = Modifier.padding(top = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.didit_bank_link_picker_unavailable),
                style = FlowType.small,
                color = ThemeManager.primary,
            )
            if (ui.isRetryingInstitutions) {
                BankListSpinner()
            } else {
                BankTextNote(
                    stringResource(R.string.didit_bank_try_again),
                    10.dp,
                    onRetry = PickerScreenRetryAlt(actions),
                )
            }
        }
    } else {
        BankSectionLabel(bankCountLine(ui, banks.size), 18.dp)
        // The freshness cue: focus lands on the first newly appeared bank row.
        val newBanksFocus = remember { FocusRequester() }
        NewBanksEffect(ui.newBanks, newBanksFocus)
        // Only the row whose id equals newBanks.firstId gets the focus requester; every other row
        // gets a plain Modifier.
        banks.forEach { bank ->
            InstitutionRow(
                bank = bank,
                ui = ui,
                oneTimeOnlyApplies = oneTimeOnlyApplies,
                modifier = if (bank.id == ui.newBanks?.firstId) Modifier.focusRequester(newBanksFocus) else Modifier,
                onSelect = { actions.chooseBank(institutionRef(bank)) },
            )
        }
        MoreBanksFooter(ui, actions)
    }
    // These render after whichever branch was chosen, below either the list or its empty states.
    if (ui.isBusy) BankListSpinner()
    actionErrorText(ui)?.let { BankTextNote(it, 16.dp) }
}
