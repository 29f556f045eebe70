package me.didit.sdk.features.idmethods

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Completes the flow from the session step reported by the wallet status. */
internal fun IdMethodsCoordinator.finishFromWalletStatus(
    scope: CoroutineScope,
    status: WalletStatusResult.Status,
    declined: Boolean,
) {
    // Returns at once; cancelling scope abandons the completion.
    scope.launch { completeFromSession(status.currentStep, declined) }
}
