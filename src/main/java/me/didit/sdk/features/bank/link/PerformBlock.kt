/*
 * Runs a session call and applies its outcome only if the captured epoch still equals
 * sessionEpoch, so results from a replaced session are dropped. On success it clears busy, applies
 * any LinkSessionState result, calls pollAfterWrite, then onSuccess. On failure it clears busy and
 * reports an action error.
 */
package me.didit.sdk.features.bank.link

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun <T> BankLinkCoordinator.performBlock(
    call: suspend (BankLinkSession) -> T,
    session: BankLinkSession,
    epoch: Int,
    onSuccess: (T) -> Unit,
) {
    try {
        val result = call(session)
        if (epoch != sessionEpoch) return
        _ui.update { it.copy(isBusy = false) }
        // Only session-state results are applied; other results go straight to onSuccess.
        (result as? LinkSessionState)?.let { apply(it) }
        pollAfterWrite()
        onSuccess(result)
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (error: BankLinkException) {
        if (epoch != sessionEpoch) return
        _ui.update { it.copy(isBusy = false) }
        applyActionError(error)
    } catch (_: Exception) {
        if (epoch != sessionEpoch) return
        _ui.update { it.copy(isBusy = false) }
        applyActionError(BankLinkException.NETWORK)
    }
}
