package me.didit.sdk.features.bank.link.ui

import me.didit.sdk.features.bank.link.BankLinkCoordinator

// Hands the entered email address to the coordinator.
internal class EmailScreenSetEmail(private val receiver: BankLinkCoordinator) : (String) -> Unit {
    /**
     * The address is passed as typed, with no trimming or format check here.
     */
    override fun invoke(email: String) {
        receiver.setEmail(email)
    }
}
