package me.didit.sdk.features.signature

import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Drives the signature flow: the state, the navigation between fields, the
 * adoption, the code. It talks to the backend through [SignatureTransport].
 */
class SignatureCoordinator internal constructor(
    private val scope: CoroutineScope,
    private val transport: SignatureTransport,
    private val rereadIntervalMs: Long,
) : SignatureActions {

    private val _state = MutableStateFlow(
        SignatureState(
            requesterLabel = Didit.requesterLabel,
            signerReturnPath = Didit.signerReturnPath,
        ),
    )

    private var job: Job? = null
    private var handedOver = false

    /**
     * The code challenge being followed for an expiry reread, or null.
     */
    private var rereadChallenge: String? = null
    private var rereadJob: Job? = null

    /**
     * The signer reports that the last code's validity ran out while no send is
     * left. Re-read the request status until the answer carries a different
     * challenge or stage, the sends are no longer reported as zero, or the flow
     * is handed over, at most 12 times. State carrying no signer, or a failed
     * status read, stops the reread.
     */
    override fun lastCodeExpired() {
        val current = _state.value
        val expired = current.receipt ?: return
        if (handedOver || current.screen != SignatureScreen.CODE) return
        // Only when the receipt reports no send left.
        if (expired.sendsRemaining != 0) return
        // One watcher per challenge.
        if (rereadChallenge == expired.challengeId) return
        rereadChallenge = expired.challengeId
        // Restarting with a new challenge: the old run's finally sees a different marker and
        // leaves it alone.
        rereadJob?.cancel()
        rereadJob = scope.launch {
            var exhausted = false
            try {
                var tries = 0
                while (true) {
                    // Wait between reads.
                    if (tries > 0) delay(rereadIntervalMs)
                    val spared = signer() ?: return@launch
                    val latest = transport.status(spared)
                        .getOrElse {
                            // A failed read ends the run, and finally clears the marker, so a
                            // later expiry report for this challenge starts over.
                            report(it)
                            return@launch
                        }
                    // The status is routed into state first, so the checks below read the updated
                    // state.
                    route(latest)
                    val now = _state.value
                    if (handedOver || now.screen != SignatureScreen.CODE) return@launch
                    val refreshed = now.receipt ?: return@launch
                    // A different stage or a new challenge: nothing left to wait for.
                    if (refreshed.stage != "code" || refreshed.challengeId != expired.challengeId) {
                        return@launch
                    }
                    // Sends no longer reported as zero: stop.
                    if (refreshed.sendsRemaining != 0) return@launch
                    tries += 1
                    // The first read is immediate, so 12 reads wait 11 intervals. At 5000 ms that
                    // spans 55 s.
                    if (tries >= 12) {
                        // Out of reads on the same dead code: the challenge stays
                        // marked, so a repeated report for it starts no new run.
                        exhausted = true
                        return@launch
                    }
                }
            } finally {
                // A newer challenge may own the marker by now, so only this run's own challenge is
                // cleared. An exhausted one stays set on purpose.
                if (!exhausted && rereadChallenge == expired.challengeId) rereadChallenge = null
            }
        }
    }

    override fun moveField(step: Int) = launchAction {
        val current = _state.value
        val document = current.document ?: return@launchAction
        val field = current.field ?: return@launchAction
        // Walk in the step's direction to the nearest field that isn't read-only.
        val target = if (step > 0) {
            // Forward scan starts after the current field. Backward scan covers only the fields
            // before it. No matching field leaves the current one active.
            document.fields.drop(document.fields.indexOf(field) + 1).firstOrNull { !it.readOnly }
        } else {
            document.fields.take(document.fields.indexOf(field)).lastOrNull { !it.readOnly }
        } ?: return@launchAction
        leaveTo(target.id)
    }

    override fun nextField() = launchAction {
        val current = _state.value
        val document = current.document ?: return@launchAction
        val field = current.field ?: return@launchAction

        // An unfilled mark is applied instead of committed; anything else is
        // committed first and only moves on when that succeeds.
        if (field.type.isMark() && !field.filled) {
            apply(document, field)
            return@launchAction
        }
        if (!commit(document, field)) return@launchAction
        val next = nextStep(document, field)
        // No next step means this field was the document's last.
        if (next == null) finishDocument() else activate(next)
    }

    override fun openAdopt() {
        // Ignored while an action runs.
        if (job?.isActive == true) return
        openAdoptSheet()
    }

    override fun openDecline() {
        if (job?.isActive == true) return
        // Like the others, opening the decline sheet is ignored while an action runs.
        _state.update { it.copy(declining = true) }
    }

    override fun openDocument(index: Int) {
        // Ignored while an action runs.
        if (job?.isActive == true) return
        showDocument(index)
    }

    override fun resendCode() = launchAction {
        val spared = signer() ?: return@launchAction
        sendCode(spared)
    }

}
