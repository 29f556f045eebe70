package me.didit.sdk.features.bank

/** One account the bank offers to check. */
internal data class BankAccountOption(
    val id: String,
    val name: String,
    val mask: String,
)
