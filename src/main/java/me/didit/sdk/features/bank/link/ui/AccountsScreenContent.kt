/*
 * Builds the account-selection step as a composable lambda over a ColumnScope. It shows a
 * retryable load error or a spinner, then an optional reduced-access note, a section label, one
 * selectable row per account, and any action error.
 */
package me.didit.sdk.features.bank.link.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.features.bank.link.BankLinkCoordinator
import me.didit.sdk.features.bank.link.BankLinkUiState
import me.didit.sdk.features.bank.link.LinkOfferedAccount
import me.didit.sdk.features.bank.link.LinkOfferedAccounts
import me.didit.sdk.features.bank.ui.BankListSpinner
import me.didit.sdk.features.bank.ui.BankSectionLabel
import me.didit.sdk.features.bank.ui.BankTextNote

internal fun accountsScreenContent(
    ui: BankLinkUiState,
    actions: BankLinkCoordinator,
    accounts: List<LinkOfferedAccount>,
    offered: LinkOfferedAccounts?,
    app: String,
    bank: String?,
): @Composable ColumnScope.() -> Unit =
    {
        when {
            // The failure check comes first, so a failed load with no accounts shows the retry
            // note rather than the spinner.
            ui.accountsFailed -> BankTextNote(stringResource(R.string.didit_bank_link_accounts_load_error),
                    onRetry = actions::loadAccounts)

            // An empty list with no failure is treated as still loading.
            accounts.isEmpty() -> BankListSpinner()
        }
        if (offered?.reduced == true) {
            BankTextNote(stringResource(R.string.didit_bank_link_accounts_reduced, app))
        }
        BankSectionLabel(bank?.let { stringResource(R.string.didit_bank_link_accounts_group, it) }
                ?: stringResource(R.string.didit_bank_link_accounts_group_generic))
        for (account in accounts) {
            // Rows are matched by selectionToken: a row is selected when its token is in
            // ui.selectedAccounts, and a tap passes that same token to toggleAccount.
            AccountRow(account, ui.selectedAccounts.contains(account.selectionToken)) {
                actions.toggleAccount(account.selectionToken)
            }
        }
        actionErrorText(ui)?.let { BankTextNote(it, 16.dp) }
    }
