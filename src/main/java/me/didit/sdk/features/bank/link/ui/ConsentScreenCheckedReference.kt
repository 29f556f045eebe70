/*
 * Adapts the coordinator into a Boolean callback, so each consent checkbox change is forwarded to
 * setConsentChecked.
 */
package me.didit.sdk.features.bank.link.ui

import me.didit.sdk.features.bank.link.BankLinkCoordinator

internal class ConsentScreenCheckedReference(coordinator: BankLinkCoordinator) : (Boolean) -> Unit {
    private val coordinator = coordinator

    override fun invoke(checked: Boolean) {
        coordinator.setConsentChecked(checked)
    }
}
