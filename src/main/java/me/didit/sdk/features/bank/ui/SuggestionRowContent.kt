/*
 * Binds a picker state, one bank and the actions into an InstitutionRow. It is packaged as
 * composable content that runs with the composer and change flags it is given.
 */
package me.didit.sdk.features.bank.ui

import me.didit.sdk.features.bank.BankInstitution
import me.didit.sdk.features.bank.BankState

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

internal class SuggestionRowContent(
    private val state: BankState,
    private val bank: BankInstitution,
    private val actions: BankActions,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        val body: @Composable () -> Unit = { InstitutionRow(
            state = state,
            bank = bank,
            actions = actions,
        ) }
        @Suppress("UNCHECKED_CAST") (body as (Composer, Int) -> Unit)(composer, changed)
    }

}
