/*
 * Stateless function object that calls stop() on whichever signature coordinator it is given.
 */
package me.didit.sdk.features.signature.ui

import me.didit.sdk.features.signature.SignatureCoordinator

internal object SignatureCoordinatorStop : (SignatureCoordinator) -> Unit {
    override fun invoke(coordinator: SignatureCoordinator) {
        coordinator.stop()
    }
}
