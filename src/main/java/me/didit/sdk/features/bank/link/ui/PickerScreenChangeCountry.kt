package me.didit.sdk.features.bank.link.ui

import me.didit.sdk.features.bank.link.BankLinkCoordinator

// Sends the picker back to the country choice.
internal class PickerScreenChangeCountry(private val receiver: BankLinkCoordinator) : () -> Unit {
    /**
     * Holds no state, and each call goes straight to the coordinator.
     */
    override fun invoke() {
        receiver.changeCountry()
    }
}
