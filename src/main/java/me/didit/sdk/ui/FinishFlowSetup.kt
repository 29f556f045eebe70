/*
 * Ends the verification flow at once through the coordinator's success path.
 */
package me.didit.sdk.ui

import me.didit.sdk.ui.flow.VerificationCoordinator

internal fun setUpFinishFlow(coordinator: VerificationCoordinator) {
    coordinator.finishWithSuccess()
}
