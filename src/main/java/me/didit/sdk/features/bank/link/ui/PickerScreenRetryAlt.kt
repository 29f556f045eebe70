/*
 * Invoking it also calls retryInstitutions on the coordinator, the same as PickerScreenRetry.
 */
package me.didit.sdk.features.bank.link.ui

import me.didit.sdk.features.bank.link.BankLinkCoordinator

internal class PickerScreenRetryAlt(private val receiver: BankLinkCoordinator) : () -> Unit {
    override fun invoke() {
        receiver.retryInstitutions()
    }
}
