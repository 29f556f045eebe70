/*
 * Polls the status of phone code delivery every three seconds until a deadline on the
 * elapsed-realtime clock, reporting any failure and stopping on a final status or once the code
 * input is hidden.
 */
package me.didit.sdk.features.phone

import android.content.Context
import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import me.didit.sdk.core.network.ApiClient

internal suspend fun PhoneCoordinator.watchDelivery(
        deadline: Long,
        context: Context,
    ) {
        if (SystemClock.elapsedRealtime() >= deadline) return

        // Initial 3s wait before the first status poll.
        delay(3_000)

        while (true) {
            // While a send is in flight, polling is skipped for this round, but the deadline is
            // still checked below.
            if (!_isSendingCode.value) {
                if (!_showOTPInput.value) return
                val token = ApiClient.INSTANCE.sessionToken
                if (token != null) {
                    val result = withContext(Dispatchers.IO) {
                        watchDeliveryStatus(token, context)
                    }
                    // A failed request is ignored, and polling continues.
                    val status = result.getOrNull()
                    if (status != null) {
                        status.failure?.let { showDeliveryFailure(it) }
                        if (status.isFinal) return
                    }
                }
            }

            if (SystemClock.elapsedRealtime() >= deadline) return
            delay(3_000)
        }
    }
