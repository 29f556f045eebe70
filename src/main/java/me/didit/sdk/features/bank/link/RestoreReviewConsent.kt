/*
 * Calls chooseInstitution for bankId again and stores the returned consent as review consent, but
 * only if the epoch is unchanged and bankId is still the displayed institution. If canApprove is
 * then false, or the call throws under those same checks, review consent is marked failed.
 */
package me.didit.sdk.features.bank.link

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

private suspend fun BankLinkCoordinator.restoreReviewConsent(
    session: BankLinkSession,
    bankId: String,
    epoch: Int,
) {
    try {
        val result = session.chooseInstitution(bankId)
        if (epoch != sessionEpoch) return
        if (_ui.value.state?.detail?.institutionId != bankId) return
        _ui.update {
            it.copy(
                reviewConsentFailed = false,
                reviewConsent = result.consent,
                reviewConsentFor = result.state?.detail?.institutionId ?: bankId,
            )
        }
        if (!_ui.value.canApprove) {
            failReviewConsent()
            return
        }
        // Uses the returned state, else the current one; with neither, nothing is applied.
        val state = result.state ?: _ui.value.state ?: return
        apply(state)
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (_: Exception) {
        if (epoch == sessionEpoch && _ui.value.state?.detail?.institutionId == bankId) {
            failReviewConsent()
        }
    }
}
