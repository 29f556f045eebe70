package me.didit.sdk.features.bank.link.ui

import me.didit.sdk.features.bank.link.BankLinkCoordinator

// Forwards the picker's search text to the coordinator.
internal class PickerScreenSearch(private val receiver: BankLinkCoordinator) : (String) -> Unit {
    /**
     * The query is forwarded unchanged, empty strings included, with no debounce here.
     */
    override fun invoke(query: String) {
        receiver.search(query)
    }
}
