package me.didit.sdk.features.bank.ui

import androidx.compose.runtime.Composable
import me.didit.sdk.R

/** Shared marks of the bank step's rows. */
internal object BankStepViewSingletons {
    /** The deposits mark, for the row that resumes a microdeposit check. */
    fun lambda2(): @Composable () -> Unit = { BankRowIcon(R.drawable.didit_ic_bank_coins) }
}
