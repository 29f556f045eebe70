package me.didit.sdk.features.bank

/** The data families a bank link asks for. */
internal data class BankScopes(
    val ownership: Boolean = false,
    val identifiers: Boolean = false,
    val balances: Boolean = false,
    val transactions: Boolean = false,
    val income: Boolean = false,
)
