/*
 * Wraps coordinator.stop as a one-argument function object, usable wherever such a callback is
 * expected.
 */
package me.didit.sdk.features.bank.ui

import me.didit.sdk.features.bank.BankCoordinator

internal object BankCoordinatorStop : Function1<BankCoordinator, Unit> {
    override fun invoke(coordinator: BankCoordinator) {
        coordinator.stop()
    }
}
