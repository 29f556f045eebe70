package me.didit.sdk.features.bank.link.ui

import me.didit.sdk.features.bank.link.BankLinkCoordinator

// Asks the coordinator to send the email code again.
internal class EmailCodeScreenResend(private val receiver: BankLinkCoordinator) : () -> Unit {
    /**
     * Each call forwards directly, with no throttling or cooldown kept here.
     */
    override fun invoke() {
        receiver.resendCode()
    }
}
