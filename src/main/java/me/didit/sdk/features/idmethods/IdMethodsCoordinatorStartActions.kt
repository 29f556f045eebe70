package me.didit.sdk.features.idmethods

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Polls the in-app wallet every two seconds (or sends a cancel while it is cancelling)
 * until the wallet is gone, finished or an action result was handled.
 */
internal fun IdMethodsCoordinator.launchWalletActions(
    scope: CoroutineScope,
    sessionToken: String,
    verificationId: String,
    immediately: Boolean,
): Job = scope.launch {
    // Only the first round can skip the two-second wait.
    var wait = !immediately
    while (isActive) {
        if (wait) delay(2000L)
        wait = true
        val wallet = _inAppWallet.value ?: return@launch
        if (wallet.isFinished) return@launch
        // The flag lives on the coordinator, so a round is skipped while another wallet request is
        // pending.
        if (!actionInFlight) {
            actionInFlight = true
            val action = if (wallet.isCancelling) WalletAction.CANCEL else WalletAction.POLL
            val result = try {
                transport.walletAction(sessionToken, verificationId, action)
            } finally {
                actionInFlight = false
            }
            // Re-read after the request because the wallet may have been cleared or changed
            // meanwhile.
            val current = _inAppWallet.value ?: return@launch
            if (result.exceptionOrNull() == null) {
                if (handleWalletAction(result.getOrThrow(), current)) return@launch
            } else {
                // A failed request only flags the error; polling continues.
                _inAppWallet.value = current.copy(failed = true)
            }
        }
    }
}
