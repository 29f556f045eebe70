package me.didit.sdk.features.bank.link

/** Details of a successful bank link. */
public data class BankLinkSuccess(
    val linkId: String,
    val connectionId: String?,
    val checkId: String?,
    val resumed: Boolean,
    val mode: BankLinkMode,
    val access: BankLinkAccess,
)
