package me.didit.sdk.core.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import me.didit.sdk.DiditSdk
import me.didit.sdk.models.SessionEventComponent
import me.didit.sdk.models.SessionEventStep
import me.didit.sdk.models.SessionEventType
import me.didit.sdk.models.session.EventFlowStep
import me.didit.sdk.models.session.SessionCurrentStep
import kotlin.coroutines.resume

/**
 * Reports the no-network notice as a pair of `offline_notice` `logs` events:
 * `state: "shown"` when it is put up — with the hint and how recently the
 * network last answered — and `state: "lifted"`, with how long it was up and
 * what lifted it.
 *
 * Sent on a background scope so capturing never holds up showing the notice.
 */
class OfflineNoticeEvents(
    private val now: () -> Long,
    private val flowStep: () -> EventFlowStep? = DiditSdk::getEventFlowStep,
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO
    ),
    // Delivers one event and reports whether it arrived.
    private val send: suspend (
        SessionCurrentStep, Map<String, Any?>, Long
    ) -> Boolean = { featureStep, details, sentAt -> sendEvent(featureStep, details, sentAt) }
) {

    /** A `logs` event we meant to send: where it goes, what it says, and when. */
    internal class Event(
        val featureStep: SessionCurrentStep,
        val details: Map<String, Any?>,
        val sentAt: Long
    )

    /**
     * The notice currently up: when it went up, its `shown` event, and the
     * delivery of that event.
     */
    internal class Showing(
        val at: Long,
        val event: Event?,
        val delivered: Deferred<Boolean>
    )

    private var recorded = 0
    private var showing: Showing? = null

    /**
     * A notice has gone up. Ignored while one is already up, and once
     * [MAX_NOTICES] notices have been recorded.
     */
    fun shown(hint: ConnectionHint?, answeredMsAgo: Long?, probeError: Throwable) {
        // The cap counts notices put up, not events delivered; a notice whose event is null
        // because no flow step exists still uses one of the MAX_NOTICES slots.
        if (showing != null || recorded == MAX_NOTICES) return
        recorded++
        val event = event(
            buildMap {
                put("kind", KIND)
                put("state", "shown")
                hint?.let { put("hint", it.value) }
                answeredMsAgo?.let { put("answered_ms_ago", it) }
                put("probe_error", EventService.errorDetailsToString(probeError.toString()))
            }
        )
        // Delivery starts at once; the Deferred is kept so lifted can tell whether the shown event
        // arrived.
        showing = Showing(now(), event, scope.async { trySend(event) })
    }

    /** The notice has gone back down; [by] tells what lifted it. */
    fun lifted(by: NoticeLiftedBy) {
        val shown = showing ?: return
        // Cleared before sending, so a new notice can be recorded straight away and a second
        // lifted call returns early.
        showing = null
        // shown_ms uses the injected clock: shown at 1000, lifted at 4500 gives 3500.
        val event = event(
            mapOf(
                "kind" to KIND,
                "state" to "lifted",
                "shown_ms" to now() - shown.at,
                "lifted_by" to by.value
            )
        )
        // If the shown event was null, delivered is false and the retry does nothing.
        scope.launch {
            // If the `shown` event was not delivered, it is sent once more.
            if (!shown.delivered.await()) trySend(shown.event)
        }
        // Separate from the resend above, so the lifted event may reach the server before the
        // resent shown event.
        scope.launch {
            trySend(event)
        }
    }

    /** Whether the event reached the server; any failure counts as not delivered. */
    private suspend fun trySend(event: Event?): Boolean = event?.let {
        try {
            send(it.featureStep, it.details, it.sentAt)
        } catch (e: Throwable) {
            false
        }
    } ?: false

    /**
     * An event for the current flow step, with the session step added to
     * [details]. Null when there is no flow step.
     */
    private fun event(details: Map<String, Any?>): Event? {
        // With no flow step nothing is sent; trySend treats the null event as undelivered.
        val flowStep = flowStep() ?: return null
        return Event(
            featureStep = flowStep.featureStep,
            details = details + ("session_step" to flowStep.sessionStep),
            // Stamped when the event is recorded, not when it is delivered.
            sentAt = System.currentTimeMillis()
        )
    }

    companion object {

        // At most this many notices are reported.
        const val MAX_NOTICES = 10

        private const val KIND = "offline_notice"

        /**
         * Sends one `offline_notice` `logs` event and reports whether it was
         * delivered.
         */
        private suspend fun sendEvent(
            featureStep: SessionCurrentStep,
            details: Map<String, Any?>,
            sentAt: Long
        ): Boolean = suspendCancellableCoroutine { continuation ->
            EventService.sendEvent(
                eventType = SessionEventType.LOG,
                component = SessionEventComponent.OFFLINE_NOTICE,
                step = SessionEventStep.CONNECTIVITY_CHECK,
                details = details,
                featureStep = featureStep.value,
                sentAt = sentAt
            ) { success ->
                continuation.resume(success)
            }
        }
    }
}
