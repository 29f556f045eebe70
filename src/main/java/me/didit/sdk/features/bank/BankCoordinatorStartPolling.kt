/*
 * Polls the bank verification status every 2000 ms while the scope is active and passes each
 * successful status to handle, which ends polling by returning true. A refusal drops the
 * connection, clears pollJob and signals onError. Any other failure is logged and retried on the
 * next round.
 */
package me.didit.sdk.features.bank

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import me.didit.sdk.core.utils.SdkLogger

internal suspend fun BankCoordinator.bankCoordinatorStartPolling(
    scope: CoroutineScope,
    onStillPending: (() -> Unit)?,
    token: String,
    id: String,
) {
    // A local copy lets the callback be cleared after it fires.
    var onStillPending = onStillPending
    while (scope.isActive) {
        val result = transport.status(token, id)
        // A result that arrives after cancellation is dropped.
        if (!scope.isActive) return
        result.fold(
            onSuccess = { if (handle(it)) return },
            onFailure = { error ->
                // A refusal ends polling and reports the error; other failures
                // keep the loop going.
                if (BankCoordinator.isRefusal(error)) {
                    if (SdkLogger.isEnabled) Log.e("DiditSDK", "[BankCoordinator] Status poll refused: ${error.message}")
                    forgetConnection()
                    pollJob = null
                    onError?.invoke()
                    return
                }
                if (SdkLogger.isEnabled) Log.d("DiditSDK", "[BankCoordinator] Status poll failed: ${error.message}")
            },
        )
        // The pending callback runs once, after the first successful status.
        if (result.isSuccess) {
            onStillPending?.invoke()
            onStillPending = null
        }
        sleep(2000L)
    }
}
