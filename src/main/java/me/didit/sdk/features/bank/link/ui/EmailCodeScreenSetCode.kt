package me.didit.sdk.features.bank.link.ui

import me.didit.sdk.features.bank.link.BankLinkCoordinator

// Hands the entered email code to the coordinator.
internal class EmailCodeScreenSetCode(private val receiver: BankLinkCoordinator) : (String) -> Unit {
    /**
     * The code is passed as given, with no trimming or validation here.
     */
    override fun invoke(code: String) {
        receiver.setCode(code)
    }
}
