package me.didit.sdk.signals

import java.security.SecureRandom
import java.util.Date

/**
 * The autocapture core: pre-auth event buffering, lifecycle session rules,
 * behaviour telemetry and delivery through the injected [submit].
 *
 * A [start] while already active only applies the new options; the session
 * and the buffer are kept.
 */
class AutocaptureEngine(
    /** Current time in ms. */
    private val clock: () -> Long,
    /** Wall clock for outgoing timestamps. */
    private val now: () -> Date = { Date() },
    /** Delivers one event: (token, event, baseUrl). A thrown exception drops the event. */
    private val submit: (String, DiditEvent, String?) -> Unit
) {
    private var options: DiditAutocaptureOptions? = null
    private val buffer = ArrayDeque<DiditEvent>()
    private var sessionId = ""
    private var sequence = 0
    private var sentCount = 0
    private var enteredAt = 0L
    private var screen: String? = null
    private var backgroundedAt: Long? = null

    fun isActive(): Boolean = options != null

    /**
     * Start (or apply a new config to) the session.
     */
    fun start(options: DiditAutocaptureOptions, screen: String? = null) {
        val wasActive = this.options != null
        this.options = options
        if (wasActive) { // trim if the new buffer is smaller; do NOT reset the session
            // Math.max covers a negative preAuthBuffer; a value of 0 or less empties the buffer.
            while (buffer.size > Math.max(0, options.preAuthBuffer)) buffer.removeFirst()
            return
        }
        resetObservations() // lifecycle/resume resets these too
        this.screen = screen
        newSession()
    }

    /** Buffer and observations are lost; a later start begins a fresh session. */
    fun stop() {
        options = null
        buffer.clear()
        screen = null
        backgroundedAt = null
        resetObservations()
    }

    /** Host screen tracking — call from your navigation/screen lifecycle. */
    fun screenAppeared(screen: String) {
        // A repeated report of the same screen neither ends the observation window nor emits a
        // page_view.
        val options = options ?: return
        if (screen == this.screen) return
        // The old screen's behaviour is reported before this.screen changes, so that event carries
        // the previous path.
        reportBehavior()
        resetObservations()
        val previous = this.screen
        val at = clock()
        // For example, 12_400 ms gives seconds_on_previous 12.
        val dwellMs = at - enteredAt
        this.screen = screen
        if (options.screenViews) {
            emit(
                DiditEventCategory.SESSION,
                "page_view",
                if (previous != null) mapOf(
                    "previous_path" to previous,
                    "seconds_on_previous" to Math.round(dwellMs / 1000.0)
                ) else emptyMap()
            )
        }
        // This updates even when screenViews is off, so dwell time always counts from the last
        // screen change.
        enteredAt = at
    }

    /** Custom event. */
    fun track(category: DiditEventCategory, action: String, payload: Map<String, Any?>?) {
        emit(category, action, payload ?: emptyMap())
    }

    fun wentToBackground() {
        options ?: return
        // Repeated calls keep the first background time.
        if (backgroundedAt != null) return
        reportBehavior()
        backgroundedAt = clock()
    }

    fun cameToForeground() {
        options ?: return
        val backgroundedAt = backgroundedAt ?: return
        this.backgroundedAt = null
        resetObservations()
        // A gap of 30 minutes or more (1_800_000 ms) starts a new session id and resets the
        // sequence. A shorter gap keeps the current session.
        if (clock() - backgroundedAt >= SESSION_TIMEOUT_MS) newSession()
    }

    /** Behaviour feed: records the time of a user action. No-op when off. */
    fun action() {
        val options = options ?: return
        if (!options.behavior) return
        actionTimes += clock()
    }

    /** Behaviour feed (throttled pointer stream). */
    fun gestureStarted() {
        // Clearing the last point keeps the jump between two gestures out of the direction counts.
        lastPointer = null
    }

    fun move(x: Float, y: Float) {
        val options = options ?: return
        if (!options.behavior) return
        val now = clock()
        // Samples within 50 ms of the last kept one are dropped without updating lastPointer.
        lastPointer?.let { if (now - it.at < POINTER_SAMPLE_MS) return }
        lastPointer?.let { from ->
            if (x != from.x || y != from.y) directions[
                directionBucket((x - from.x).toDouble(), (y - from.y).toDouble())] += 1
        }
        lastPointer = Pointer(x, y, now)
    }

    // --- Internals

    private fun newSession() {
        val options = options ?: return
        sessionId = randomSessionId()
        sequence = 0
        sentCount = 0
        enteredAt = clock()
        if (options.screenViews) {
            emit(DiditEventCategory.SESSION, "session_started", emptyMap())
            if (screen != null) emit(DiditEventCategory.SESSION, "page_view", emptyMap())
        }
    }

    class Pointer(val x: Float, val y: Float, val at: Long)

    private val actionTimes = mutableListOf<Long>()
    private val directions = IntArray(DIRECTIONS)
    private var lastPointer: Pointer? = null
    private var observedFrom = 0L

    /**
     * Summarises the observation window as a bot_signal_observed event and
     * resets it. Only counts, direction buckets and timing spreads are sent.
     */
    private fun reportBehavior() {
        val options = options ?: return
        if (!options.behavior) return
        // With fewer than 5 actions nothing is emitted, and the window is not reset, so
        // observations keep building up.
        if (actionTimes.size < MIN_ACTIONS_FOR_TELEMETRY) return
        val intervals = actionTimes.zipWithNext { a, b -> (b - a).toDouble() }
        val moveCount = directions.sum()
        val windowMs = clock() - observedFrom
        val payload: MutableMap<String, Any> = mutableMapOf(
            "telemetry_schema_version" to TELEMETRY_SCHEMA_VERSION,
            "actions" to actionTimes.size,
            "observed_seconds" to Math.round(windowMs / 1000.0),
            "actions_per_minute" to roundTo(actionTimes.size /
                    Math.max(windowMs / 60_000.0, 1.0 / 60)),
            "timing_variance_ms" to roundTo(standardDeviation(intervals)),
            "reaction_time_ms_p50" to Math.round(median(intervals))
        )
        if (moveCount >= MIN_MOVES_FOR_ENTROPY) {
            payload["pointer_entropy"] = roundTo(entropy(directions))
        }
        resetObservations()
        emit(DiditEventCategory.SESSION, "bot_signal_observed", payload)
    }

    private fun resetObservations() {
        actionTimes.clear()
        directions.fill(0)
        lastPointer = null
        observedFrom = clock()
    }

    private fun emit(category: DiditEventCategory, action: String, payload: Map<String, Any?>) {
        val options = options ?: return
        val token = token(options)
        // With no token and no buffer, the event is dropped before it uses up a sequence number.
        if (token == null && options.preAuthBuffer <= 0) return
        // maxEvents counts only events actually sent. Once it is reached, new events are no longer
        // buffered either.
        if (sentCount >= options.maxEvents) return

        sequence += 1
        val screen = screen
        // The caller's payload is added after "path", so a caller-supplied "path" key wins.
        val event = DiditEvent(
            category = category,
            actionType = action,
            occurredAt = now(),
            session = DiditEventSession(
                sessionId = sessionId,
                sequence = sequence
            ),
            payload = (if (screen != null) mapOf("path" to screen) else emptyMap()) + payload
        )

        if (token != null) {
            // Buffered events are sent first, oldest first. They keep their original session id
            // and sequence numbers. Events past maxEvents are still taken off the buffer and
            // dropped.
            while (!buffer.isEmpty()) send(options, token, buffer.removeFirst())
            send(options, token, event)
        } else {
            // Bounded pre-auth buffer: drop oldest when full. Buffered events
            // are tagged pre_auth.
            val tagged = (event.payload ?: emptyMap()) + ("pre_auth" to true)
            buffer.addLast(event.copy(payload = tagged))
            // For example, with preAuthBuffer 3 already holding 3 events, a fourth pushes out the
            // oldest.
            if (buffer.size > options.preAuthBuffer) buffer.removeFirst()
        }
    }

    private fun send(options: DiditAutocaptureOptions, token: String, event: DiditEvent) {
        if (sentCount >= options.maxEvents) return
        try {
            submit(token, event, options.baseUrl)
            // The event is only counted after submit returns normally.
            sentCount += 1
        } catch (e: Exception) {
            // never crash the host
        }
    }

    private fun token(options: DiditAutocaptureOptions): String? {
        return try {
            // A blank token or a throwing provider both count as no token, so events are buffered
            // instead.
            options.monitoringToken()?.takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            null
        }
    }

    internal companion object {
        const val SESSION_TIMEOUT_MS = 30 * 60 * 1000L
        const val POINTER_SAMPLE_MS = 50L
        const val MIN_ACTIONS_FOR_TELEMETRY = 5
        const val MIN_MOVES_FOR_ENTROPY = 8
        const val DIRECTIONS = 8
        /** Version of the bot_signal_observed payload shape. */
        const val TELEMETRY_SCHEMA_VERSION = 1

        val random = SecureRandom()

        @JvmName("formatHexByte")
        internal fun formatHexByte(byte: Byte): String = "%02x".format(byte)

        fun randomSessionId(): String {
            val bytes = ByteArray(16)
            random.nextBytes(bytes)
            // 16 random bytes become 32 lowercase hex characters.
            return bytes.joinToString("") { byte -> formatHexByte(byte) }
        }
    }
}
