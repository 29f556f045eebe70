package me.didit.sdk.features.bank.link

/** Final result of a bank link: either a success or an exit. */
public sealed class BankLinkResult {
    public data class Success(val success: BankLinkSuccess) : BankLinkResult()
    public data class Exit(val exit: BankLinkExit) : BankLinkResult()
}
