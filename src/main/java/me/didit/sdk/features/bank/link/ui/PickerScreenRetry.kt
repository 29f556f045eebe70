/*
 * A callable that asks the coordinator to load the institution list again.
 */
package me.didit.sdk.features.bank.link.ui

import me.didit.sdk.features.bank.link.BankLinkCoordinator

internal class PickerScreenRetry(private val receiver: BankLinkCoordinator) : () -> Unit {
    override fun invoke() {
        receiver.retryInstitutions()
    }
}
