/*
 * Renders one bank data-scope row as composable content. The scope picks a label string and an
 * icon, and both are handed to VfRow. The class is a function of a composer and change flags, so
 * it can be passed where composable content is expected and run with the caller's composer.
 */
package me.didit.sdk.features.bank.ui

import me.didit.sdk.R
import me.didit.sdk.features.bank.BankScopeRow
import me.didit.sdk.ui.components.VfRow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

internal class BankScopeRowContent(
    private val scope: BankScopeRow,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The when has no else branch, so each new scope value needs its own label and icon pair
        // here. Both account scopes share the card icon.
        val v = when (scope) {
            BankScopeRow.HOLDER_NAME ->
                Pair(R.string.didit_bank_scope_holder_name, R.drawable.didit_ic_bank_profile_tick)
            BankScopeRow.ACCOUNT_MASKED ->
                Pair(R.string.didit_bank_scope_account_masked, R.drawable.didit_ic_bank_card)
            BankScopeRow.ACCOUNT_FULL ->
                Pair(R.string.didit_bank_scope_account_full, R.drawable.didit_ic_bank_card)
            BankScopeRow.BALANCE ->
                Pair(R.string.didit_bank_scope_balance, R.drawable.didit_ic_bank_wallet)
            BankScopeRow.TRANSACTIONS ->
                Pair(R.string.didit_bank_scope_transactions, R.drawable.didit_ic_receipt_text)
            BankScopeRow.INCOME ->
                Pair(R.string.didit_bank_scope_income, R.drawable.didit_ic_bank_coins)
        }
        val labelRes = v.first
        val iconRes = v.second
        val body: @Composable () -> Unit = { VfRow(
            title = stringResource(labelRes),
            icon = iconRes,
        ) }
        @Suppress("UNCHECKED_CAST") (body as (Composer, Int) -> Unit)(composer, changed)
    }

}
