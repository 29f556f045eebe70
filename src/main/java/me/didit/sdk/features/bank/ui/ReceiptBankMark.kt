package me.didit.sdk.features.bank.ui

import me.didit.sdk.features.bank.BankInstitution

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Bank mark for the receipt, with an empty name when no institution is known. */
internal class ReceiptBankMark(
    private val bank: BankInstitution?,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        val body: @Composable () -> Unit = { BankMark(
            name = bank?.name ?: "",
            logoUrl = bank?.logoUrl,
        ) }
        @Suppress("UNCHECKED_CAST") (body as (Composer, Int) -> Unit)(composer, changed)
    }

}
