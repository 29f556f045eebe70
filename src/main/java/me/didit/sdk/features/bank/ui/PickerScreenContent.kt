/*
 * Lays out the bank picker body for the given state. It shows an optional row to resume
 * micro-deposits and a search field. Below them come either search results or suggestions, and the
 * suggestions are followed by an account lookup row. Typing goes through PickerQueryUpdate to
 * actions.updateQuery, and the searching flag passed in decides which list shows.
 */
package me.didit.sdk.features.bank.ui

import me.didit.sdk.R
import me.didit.sdk.features.bank.BankModel
import me.didit.sdk.features.bank.BankState

import androidx.compose.foundation.layout.ColumnScope as w30
import androidx.compose.runtime.Composable

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal class PickerScreenContent(
    private val state: BankState,
    private val actions: BankActions,
    private val searching: Boolean,
) : Function3<w30, Composer, Int, Unit> {
    override fun invoke(
        scope: w30,
        composer: Composer,
        changed: Int
    ) {
        val body: @Composable () -> Unit = {
        if (state.canResumeDeposits) {
            BankRow(
                title = stringResource(R.string.didit_bank_amounts_title),
                mark = BankStepViewSingletons.lambda2(),
                subtitle = BankModel.displayMask(state.microdeposits?.accountMask),
                topSpacing = 20.dp,
                onClick = {
                    actions.openFallback("microdeposits")
                },
            )
        }
        BankSearchField(
            query = state.query,
            placeholder = stringResource(R.string.didit_bank_picker_search_placeholder),
            onQueryChange = PickerQueryUpdate(actions),
        )
        if (searching) {
            SearchResults(
                state = state,
                actions = actions,
            )
        } else {
            Suggestions(
                state = state,
                actions = actions,
            )
        }
        if (!searching) {
            AccountLookupRow(
                state = state,
                actions = actions,
                padding = 14.dp,
            )
        }
        }
        @Suppress("UNCHECKED_CAST") (body as (Composer, Int) -> Unit)(composer, changed)
    }

}
