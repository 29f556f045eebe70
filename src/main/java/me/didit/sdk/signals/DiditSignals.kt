/*
 * Collects app events, either tracked directly or produced by the autocapture engine, into an
 * in-memory priority queue and posts them in JSON batches over HTTP. submitEvent validates and
 * serializes an event, enqueues it under the shared lock, and then either starts a flush at once
 * or arms a delay timer. Each flush drains batch after batch through send, one drain at a time
 * under sendMutex; send removes settled events and keeps retryable ones. The queue, settings,
 * failure count, timer and flushing counter are shared state guarded by lock, and the failure
 * count stretches the timer into exponential backoff. initialize must run before submitEvent or
 * startAutocapture, which otherwise throw IllegalStateException.
 */
package me.didit.sdk.signals

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import me.didit.sdk.core.network.DeviceFingerprintTransport
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object DiditSignals {
    const val DEFAULT_BASE_URL = "https://verification.acme.example"

    private const val BATCH_PATH = "/v1/events/batch/"
    private const val MAX_BATCH_EVENTS = 500
    /**
     * Priority 2 marks events that enqueue never evicts; low-value events get 0 and every other
     * event gets 1.
     */
    private const val PRIORITY_NEVER_DROPPED = 2
    /**
     * Upper bound, in milliseconds, of the retry backoff computed in scheduleWaiting.
     */
    private const val MAX_RETRY_DELAY_MS = 60_000.0

    /**
     * Application context stored by the first initialize call; null means not initialized, which
     * submitEvent and startAutocapture check.
     */
    private var context: Context? = null

    /**
     * Matched against "category.actionType": "security.login" or "gameplay.bet_placed" gets
     * priority 2, while "gameplay.bet_placed_x" does not, since the gameplay branch is anchored at
     * both ends.
     */
    private val NEVER_DROPPED = Regex(
        "^(security|payment|dispute|responsible_gambling)\\.|" +
            "^gameplay\\.(bet_placed|bet_settled|p2p_settlement)$",
    )
    /**
     * Matches whole types such as "session.page_view" or "bonus.promotion_viewed"; these get
     * priority 0 and are the first evicted when the queue is full.
     */
    private val LOW_VALUE = Regex(
        "^session\\.(page_view|sdk_heartbeat|sdk_loaded|device_seen|" +
            "bot_signal_observed)$|" +
            "^bonus\\.promotion_viewed$|^affiliate\\.referral_clicked$",
    )

    private val gson = Gson()
    private val jsonMediaType = "application/json".toMediaType()

    // No internal redirect following: the host is developer-supplied
    // (baseUrl) and X-Monitoring-Token rides every request, so following a
    // redirect would replay the token to wherever it points. A redirect instead
    // is treated as retryable and the batch is kept.
    private val client = OkHttpClient.Builder()
        .followRedirects(false)
        .followSslRedirects(false)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Snapshot of tuning values; configure replaces the whole instance under lock instead of
     * mutating it, so a reader holding the old reference sees one consistent set.
     */
    internal class Settings(
        val baseUrl: String = DEFAULT_BASE_URL,
        val batchSize: Int = 25,
        val flushIntervalMs: Long = 5_000,
        val maxQueueSize: Int = 1_000,
        val onError: ((DiditEventException) -> Unit)? = null,
    )

    /**
     * One serialized event together with the token and endpoint it must be sent with; nextBatch
     * only groups events whose token and url match.
     */
    internal class QueuedEvent(
        val id: String,
        val json: String,
        val token: String,
        val url: String,
        val priority: Int,
    ) {
        // True while the event is in an in-flight batch; such events are left out of waiting(),
        // new batches and eviction, and send's finally block clears the flag.
        var sending: Boolean = false
    }

    /**
     * Guards context, settings, queue, failures, timer and flushing; network calls and onError
     * callbacks run outside it.
     */
    internal val lock = Any()
    private var settings = Settings()
    private val queue = ArrayList<QueuedEvent>()
    /**
     * Count of consecutive sends that did not settle their whole batch; a fully settled batch
     * resets it to 0, and scheduleWaiting uses it as the backoff exponent.
     */
    private var failures = 0
    private var dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * SupervisorJob keeps one failed flush coroutine from cancelling the scope and its other jobs.
     */
    private var scope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * The single pending delayed flush; scheduleWaiting arms at most one and drain clears it.
     */
    internal var timer: Job? = null
    /**
     * Number of flushes started but not finished; while it is above 0 no timer is armed and
     * submitEvent starts no flush of its own.
     */
    internal var flushing = 0
    /**
     * Serializes drains so two flushes never build batches from the queue at the same time.
     */
    internal val sendMutex = Mutex()

    /**
     * Autocaptured events enter the same queue through submitEvent.
     */
    internal val autocapture = AutocaptureEngine(
        System::currentTimeMillis,
        submit = { token, event, baseUrl -> submitEvent(token, event, baseUrl) },
    )

    // Set by initialize() when the context is an Application.
    @Volatile
    private var autocaptureLifecycle: AutocaptureLifecycle? = null

    // Created lazily on the first post to the main thread.
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Runs the action inline when already on the main thread, otherwise posts it, so callers on
     * any thread reach autocapture on the main thread.
     */
    private fun onMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post { action() }
        }
    }

    /**
     * Only the first call takes effect; later calls return before registering any callbacks a
     * second time.
     */
    fun initialize(context: Context) {
        val applicationContext = context.applicationContext ?: context
        synchronized(lock) {
            if (this.context != null) return
            this.context = applicationContext
        }
        (applicationContext as? Application)?.let { application ->
            val lifecycle = AutocaptureLifecycle(autocapture)
            // Kept for startAutocapture, which asks it for the resumed activity; stays null when
            // the context is not an Application.
            autocaptureLifecycle = lifecycle
            application.registerActivityLifecycleCallbacks(lifecycle)
        }
        applicationContext.registerComponentCallbacks(
            object : ComponentCallbacks2 {
                override fun onTrimMemory(level: Int) {
                    // At TRIM_MEMORY_UI_HIDDEN or above the UI is no longer visible, so waiting
                    // events are sent at once instead of waiting for the timer.
                    if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) sendWaiting()
                }

                override fun onConfigurationChanged(newConfig: Configuration) = Unit

                @Deprecated("Deprecated in ComponentCallbacks")
                override fun onLowMemory() = Unit
            },
        )
    }

    /**
     * Null fields keep the current value, so onError cannot be cleared this way. Example:
     * batchSize 1000 becomes 500 and 0 becomes 1, and a base URL ending in '/' loses it so
     * BATCH_PATH joins cleanly.
     */
    fun configure(configuration: DiditEventsConfiguration) {
        synchronized(lock) {
            val current = settings
            settings = Settings(
                baseUrl = (configuration.baseUrl ?: current.baseUrl).trimEnd('/'),
                batchSize = (configuration.batchSize ?: current.batchSize)
                    .coerceIn(1, MAX_BATCH_EVENTS),
                flushIntervalMs = (configuration.flushIntervalMs ?: current.flushIntervalMs)
                    .coerceAtLeast(0),
                maxQueueSize = (configuration.maxQueueSize ?: current.maxQueueSize)
                    .coerceAtLeast(1),
                onError = configuration.onError ?: current.onError,
            )
        }
    }

    /**
     * The activity argument is used only when the lifecycle has seen no resumed activity and the
     * argument is neither finishing nor destroyed; it is then reported to the lifecycle as in
     * front.
     */
    @JvmOverloads
    fun startAutocapture(
        options: DiditAutocaptureOptions,
        activity: Activity? = null,
    ) {
        // Fails fast on the caller's thread before any main-thread work is posted.
        synchronized(lock) {
            if (context == null) throw IllegalStateException(
                "DiditSignals is not initialized. Call DiditSdk.initialize() or DiditSignals.initialize() first.",
            )
        }
        onMain {
            val lifecycle = autocaptureLifecycle
            // Prefer the activity the lifecycle saw resumed, else the caller's live one.
            val target = lifecycle?.resumedActivity()
                ?: activity?.takeIf { !it.isFinishing && !it.isDestroyed }
                    ?.also { lifecycle?.inFront(it) }
            // Touches are observed only when an activity was found; autocapture still starts
            // without one, with a null screen name.
            if (target != null) observeTouches(target, autocapture)
            autocapture.start(options, target?.let { screenNameOf(it.javaClass) })
        }
    }

    fun stopAutocapture() {
        onMain {
            autocapture.stop()
        }
    }

    fun track(
        category: DiditEventCategory,
        actionType: String,
        attributes: Map<String, Any>? = null,
    ) {
        // When called off the main thread this returns before the event is recorded.
        onMain {
            autocapture.track(category, actionType, attributes)
        }
    }

    fun trackScreen(name: String) {
        onMain {
            autocapture.screenAppeared(name)
        }
    }

    /**
     * Validates synchronously and returns the event id at once; sending happens later in a flush.
     * Validation errors and a missing initialize are thrown to the caller, and only an overflow
     * drop goes to onError.
     */
    fun submitEvent(
        monitoringToken: String,
        event: DiditEvent,
        baseUrl: String? = null,
    ): String {
        // The token travels as an HTTP header value, so a blank token or any character outside
        // printable ASCII (codes 0x20 to 0x7E) is refused here rather than at send time.
        if (monitoringToken.isBlank() ||
            monitoringToken.any { character ->
                character.code < 0x20 || character.code >= 0x7F
            }
        ) {
            throw DiditEventException(
                DiditEventErrorType.INVALID_TOKEN,
                "monitoringToken is required.",
            )
        }
        if (event.actionType.isBlank()) throw DiditEventException(
            DiditEventErrorType.VALIDATION,
            "event.actionType is required.",
        )
        // A non-blank caller-supplied eventId is kept; otherwise a random UUID is used, and either
        // way it is the id returned and later reported in results.
        val eventId = event.eventId?.takeIf(String::isNotBlank)
            ?: UUID.randomUUID().toString()
        // toWireJson signals non-JSON values with IllegalArgumentException, which is rewrapped as
        // a VALIDATION error with the original as its cause.
        val payloadJson = try {
            DiditEventKt.toWireJson(event, eventId)
        } catch (error: IllegalArgumentException) {
            throw DiditEventException(
                DiditEventErrorType.VALIDATION,
                "payload, customValues and business must hold JSON values only.",
            ).apply { initCause(error) }
        }
        val fullType = "${event.category.wireValue}.${event.actionType}"
        // Example: wire category "payment" with actionType "refund" gives "payment.refund" and
        // priority 2; "session.sdk_heartbeat" gives 0; anything else gets 1.
        val priority = when {
            NEVER_DROPPED.containsMatchIn(fullType) -> PRIORITY_NEVER_DROPPED
            LOW_VALUE.containsMatchIn(fullType) -> 0
            else -> 1
        }
        val event = synchronized(lock) {
            if (context == null) {
                // Submitted before DiditSignals.initialize(): a programming
                // error, thrown rather than reported to onError.
                throw IllegalStateException(
                    "DiditSignals is not initialized. Call DiditSdk.initialize() or DiditSignals.initialize() first.",
                )
            }
            val settings = settings
            // A per-call baseUrl overrides the configured one. The URL is fixed per event at
            // enqueue time, so later configure calls do not move events already queued.
            val url = (baseUrl?.trimEnd('/') ?: settings.baseUrl) + BATCH_PATH
            // toHttpUrlOrNull returns null for anything but a well-formed http or https URL, so
            // such a URL never reaches the queue.
            if (url.toHttpUrlOrNull() == null) {
                throw IllegalArgumentException(
                    "The events base URL is not an http(s) URL.",
                )
            }
            val dropped = enqueue(
                QueuedEvent(
                    id = eventId,
                    json = payloadJson,
                    token = monitoringToken,
                    url = url,
                    priority = priority,
                ),
            )
            // Flushes at once only when no flush runs, the last send settled fully and a full
            // batch waits. With batchSize 25, the 25th waiting event starts a flush, while the
            // first 24 only arm the timer; during backoff the timer keeps its longer delay.
            if (flushing == 0 && failures == 0 &&
                waiting().size >= settings.batchSize
            ) launchFlush() else scheduleWaiting()
            // The block yields the evicted event, or null when nothing was dropped.
            dropped
        }
        // Overflow drop: reported outside the queue lock, to onError only.
        event?.let {
            report(
                DiditEventException(
                    DiditEventErrorType.DROPPED,
                    "The event queue is full, so the event was dropped before it was sent.",
                    null, listOf(it.id), null,
                ),
            )
        }
        return eventId
    }

    /**
     * Drains the queue now and suspends until done. The counts cover this drain only; pending is
     * the queue size afterwards, including events kept for retry.
     */
    suspend fun flush(): DiditEventFlushResult {
        synchronized(lock) {
            // Counted before dispatching so scheduleWaiting() arms no timer meanwhile.
            flushing++
        }
        return runFlush()
    }

    /**
     * Runs drain on the configured dispatcher behind sendMutex. Any other exception yields an
     * all-zero result with the queue size as pending, and the finally block undoes the flushing
     * increment made by flush or launchFlush and rearms the timer if events wait.
     */
    private suspend fun runFlush(): DiditEventFlushResult = try {
        withContext(dispatcher) { sendMutex.withLock { drain() } }
    } catch (error: CancellationException) {
        // Cancellation keeps propagating instead of being reported as a result.
        throw error
    } catch (_: Exception) {
        synchronized(lock) {
            DiditEventFlushResult(0, 0, 0, queue.size, emptyList())
        }
    } finally {
        synchronized(lock) {
            flushing--
            scheduleWaiting()
        }
    }

    private fun drain(): DiditEventFlushResult {
        val appContext = synchronized(lock) {
            // The pending timer is cancelled because this drain covers the events it was waiting
            // for.
            timer?.cancel()
            timer = null
            this@DiditSignals.context
        }
        // The fingerprint is computed once per drain and shared by all its batches; if it fails,
        // batches go without it.
        val fingerprint = appContext?.let {
            runCatching { DeviceFingerprintTransport.payloadJson(it) }.getOrNull()
        }
        val results = ArrayList<DiditEventResult>()
        // Sends batch after batch until nothing waits or a send leaves part of its batch
        // unsettled, which leaves the rest for the backoff timer.
        while (true) {
            val batch = synchronized(lock) { nextBatch() }
            if (batch.isEmpty()) break
            if (!send(
                    batch,
                    results,
                    appContext,
                    fingerprint,
                )
            ) break
        }
        val count = { outcome: DiditEventOutcome ->
            results.count { it.outcome == outcome }
        }
        return DiditEventFlushResult(
            accepted = count(DiditEventOutcome.ACCEPTED),
            replayed = count(DiditEventOutcome.REPLAYED),
            rejected = count(DiditEventOutcome.REJECTED),
            pending = synchronized(lock) { queue.size },
            results = results,
        )
    }

    // Up to batchSize waiting events sharing the first one's token and URL.
    private fun nextBatch(): List<QueuedEvent> {
        // Queue order is kept, and events with another token or url are skipped rather than
        // reordered, so they go into a later batch. With batchSize 2 and queue A(t1), B(t2),
        // C(t1), the batch is A and C.
        val batch = ArrayList<QueuedEvent>()
        for (event in queue) {
            if (batch.size == settings.batchSize) break
            if (!event.sending && (batch.isEmpty() ||
                    event.token == batch[0].token && event.url == batch[0].url)
            ) {
                batch.add(event)
            }
        }
        // The events are marked under the caller's lock, so a concurrent enqueue cannot evict them
        // while they are in flight.
        batch.forEach { it.sending = true }
        return batch
    }

    private fun waiting() = queue.filterNot(QueuedEvent::sending)

    /**
     * When the queue is full, the earliest lowest-priority waiting event is weighed against the
     * new one: new 1 against waiting 0 evicts the waiting event, new 0 against waiting 1 drops the
     * new event. If the chosen victim has priority 2, nothing is dropped and the queue grows past
     * maxQueueSize.
     */
    private fun enqueue(event: QueuedEvent): QueuedEvent? {
        var dropped: QueuedEvent? = null
        if (queue.size >= settings.maxQueueSize) {
            val candidate = waiting().minByOrNull(QueuedEvent::priority)
            val victim = if (candidate != null && event.priority >= candidate.priority) {
                candidate
            } else {
                event
            }
            if (victim.priority != PRIORITY_NEVER_DROPPED) {
                // Never-dropped events are kept even past maxQueueSize;
                // the caller reports a drop outside the queue lock.
                dropped = victim
            }
        }
        if (dropped != null && dropped !== event) queue.remove(dropped)
        // The new event is added unless it is the one being dropped.
        if (dropped !== event) queue.add(event)
        return dropped
    }

    /**
     * Arms at most one delayed flush, and none while a flush runs or nothing waits. With
     * flushIntervalMs 5000, one failure waits 10000 ms, two wait 20000, three 40000, and four or
     * more are capped at 60000. A flushIntervalMs of 0 is raised to 1000 for backoff, giving 2000
     * ms after one failure.
     */
    private fun scheduleWaiting() {
        if (flushing > 0 || waiting().isEmpty() || timer != null) return
        // Exponential backoff after failed sends, capped at MAX_RETRY_DELAY_MS.
        val interval = if (failures > 0) {
            min(
                settings.flushIntervalMs.coerceAtLeast(1_000).toDouble() * 2.0.pow(failures),
                MAX_RETRY_DELAY_MS,
            ).toLong()
        } else {
            settings.flushIntervalMs
        }
        timer = scope.launch {
            delay(interval)
            // flush raises flushing, so the delayed flush is counted like any other.
            flush()
        }
    }

    /**
     * Returns true only when every event in the batch was settled, as delivered or rejected; false
     * keeps the unsettled ones queued and stops the drain.
     */
    private fun send(
        batch: List<QueuedEvent>,
        results: MutableList<DiditEventResult>,
        appContext: Context?,
        fingerprint: String?,
    ): Boolean {
        // Events settled by this call; only these leave the queue in the finally block.
        val delivered = LinkedHashSet<QueuedEvent>()
        val failures = ArrayList<DiditEventException>()
        try {
            // Each event's json and the fingerprint are inserted verbatim, so both must already be
            // valid JSON; the shape is {"events":[e1,e2],"fingerprint_v2":f}.
            val envelope = buildString {
                append("""{"events":[""").append(
                    batch.joinToString(",") { it.json },
                ).append("]")
                fingerprint?.let { append(",\"fingerprint_v2\":").append(it) }
                append("}")
            }
            val request = Request.Builder()
                .url(batch[0].url)
                .post(envelope.toRequestBody(jsonMediaType))
                .header("X-Monitoring-Token", batch[0].token)
                .also { DeviceFingerprintTransport.addHeaders(it, appContext) }
                .build()
            return client.newCall(request).execute().use { response ->
                val status = response.code
                val json = parseObject(response.body?.string())
                // Timeouts, rate limits, server errors, redirects and unreadable
                // bodies keep the batch for a later retry.
                if (status == 408 || status == 429 || status >= 500 || status in 300..399 || json == null) {
                    return false
                }
                // Any other 4xx status refuses the whole batch: every event is recorded as
                // rejected with one shared exception and removed, and the drain goes on.
                if (!response.isSuccessful) {
                    val rejected = classify(
                        status,
                        json,
                        batch.map(QueuedEvent::id),
                    )
                    batch.forEach { event -> reject(results, delivered, event, rejected) }
                    failures += rejected
                    return true
                }
                // A success without a results array is retryable, like an unreadable body.
                val items = json["results"]?.takeIf(JsonElement::isJsonArray)?.asJsonArray ?: return false
                // Each event is matched by its position in the batch to the single item whose
                // index equals it. A missing or duplicated item, a missing or unknown outcome, an
                // empty event_uuid or a rejection without an errors object leaves the event
                // unsettled and queued.
                batch.forEachIndexed { order, event ->
                    val item = items.filter {
                        it.isJsonObject && it.asJsonObject.optInt("index") == order
                    }.singleOrNull()?.asJsonObject ?: return@forEachIndexed
                    val outcome = item.string("outcome") ?: return@forEachIndexed
                    when (outcome) {
                        "accepted", "replayed" -> item.string("event_uuid")
                            ?.takeIf(String::isNotEmpty)
                            ?.let { eventUuid ->
                                results += DiditEventResult(
                                    eventId = event.id,
                                    outcome = if (outcome == "accepted") {
                                        DiditEventOutcome.ACCEPTED
                                    } else {
                                        DiditEventOutcome.REPLAYED
                                    },
                                    eventUuid = eventUuid,
                                    status = item.string("status"),
                                    score = item["score"]
                                        ?.takeIf(JsonElement::isJsonPrimitive)
                                        ?.asJsonPrimitive
                                        ?.takeIf(JsonPrimitive::isNumber)
                                        ?.asDouble,
                                )
                                delivered += event
                            }
                        "rejected" -> item["errors"]?.takeIf(JsonElement::isJsonObject)?.let { errors ->
                            val rejected = DiditEventException(
                                DiditEventErrorType.VALIDATION,
                                "Acme rejected the event; see errors for the details.",
                                status,
                                listOf(event.id),
                                errors.toMap(),
                            )
                            reject(results, delivered, event, rejected)
                            failures += rejected
                        }
                    }
                }
                // A partly settled batch returns false, so the drain stops and the rest waits for
                // backoff.
                delivered.size == batch.size
            }
        } catch (_: Exception) {
            // Any exception, such as an I/O failure, keeps the whole batch for retry.
            return false
        } finally {
            // Runs on every path, including the early returns: settled events leave the queue,
            // in-flight marks are cleared, and the failure counter resets only when the whole
            // batch settled.
            synchronized(lock) {
                queue.removeAll(delivered)
                batch.forEach { it.sending = false }
                this@DiditSignals.failures = if (delivered.size == batch.size) 0 else this@DiditSignals.failures + 1
            }
            // Failures are delivered to onError only, outside the queue lock.
            failures.forEach(::report)
        }
    }

    /**
     * Example: status 401 with detail "Token has expired" gives EXPIRED_TOKEN; 403 without
     * "expired" gives INVALID_TOKEN; code event_monitoring_disabled wins at any status. Any other
     * status is VALIDATION and carries the whole body as a map.
     */
    private fun classify(
        status: Int,
        json: JsonObject,
        eventIds: List<String>,
    ): DiditEventException {
        val detail = json.string("detail")
        val code = json.string("code").orEmpty()
        val type = when {
            code == "event_monitoring_disabled" -> DiditEventErrorType.MONITORING_DISABLED
            // The match ignores case and runs over detail and code joined by a space.
            status == 401 || status == 403 -> if ("${detail.orEmpty()} $code".contains(
                    "expired",
                    true,
                )
            ) {
                DiditEventErrorType.EXPIRED_TOKEN
            } else {
                DiditEventErrorType.INVALID_TOKEN
            }

            else -> DiditEventErrorType.VALIDATION
        }
        return DiditEventException(
            type,
            detail ?: "Acme refused the events with status $status.",
            status,
            eventIds,
            if (type == DiditEventErrorType.VALIDATION) json.toMap() else null,
        )
    }

    /**
     * Records a rejection and marks the event settled, so it leaves the queue instead of being
     * retried.
     */
    private fun reject(
        results: MutableList<DiditEventResult>,
        delivered: MutableSet<QueuedEvent>,
        event: QueuedEvent,
        exception: DiditEventException,
    ) {
        results += DiditEventResult(
            eventId = event.id,
            outcome = DiditEventOutcome.REJECTED,
            error = exception,
        )
        delivered += event
    }

    private fun report(exception: DiditEventException) {
        // The callback is read under lock but invoked outside it, so a slow callback does not
        // block queue access by other threads.
        val onError = synchronized(lock) { settings.onError } ?: return
        try {
            onError(exception)
        } catch (_: Exception) {
            // A failing callback must not break event delivery.
        }
    }

    /**
     * Yields null for a null body, malformed JSON or a top-level value that is not an object; send
     * treats null as retryable.
     */
    private fun parseObject(body: String?) = body?.let {
        try {
            JsonParser.parseString(it).takeIf(JsonElement::isJsonObject)?.asJsonObject
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Null unless the member exists and is a JSON string; numbers are not converted.
     */
    private fun JsonObject.string(name: String) =
        this[name]?.takeIf(JsonElement::isJsonPrimitive)?.asJsonPrimitive
            ?.takeIf(JsonPrimitive::isString)?.asString

    /**
     * Null unless the member is a JSON number, so a string "0" does not match.
     */
    private fun JsonObject.optInt(name: String) =
        this[name]?.takeIf(JsonElement::isJsonPrimitive)?.asJsonPrimitive
            ?.takeIf(JsonPrimitive::isNumber)?.asInt

    private fun JsonElement.toMap() =
        @Suppress("UNCHECKED_CAST")
        (gson.fromJson(this, Map::class.java) as Map<String, Any?>)

    /** The serialized event, as it goes into a batch. */
    @JvmStatic
    @JvmName("jsonOf")
    internal fun jsonOf(event: QueuedEvent): String = event.json

    /**
     * Starts a flush whenever anything waits, even while another runs; the second drain waits
     * behind sendMutex.
     */
    internal fun sendWaiting() {
        synchronized(lock) {
            if (waiting().isNotEmpty()) {
                launchFlush()
            }
        }
    }

    /**
     * The caller must hold lock. The counter rises before the coroutine starts, so scheduleWaiting
     * already sees the flush as running.
     */
    private fun launchFlush() {
        flushing++
        scope.launch { runFlush() }
    }

    /**
     * Cancelling the scope stops running flush and timer coroutines; a fresh scope on the given
     * dispatcher replaces it, and the context, settings, queue and counters are cleared so
     * initialize can run again.
     */
    internal fun resetForTesting(testDispatcher: CoroutineDispatcher = Dispatchers.IO) {
        synchronized(lock) {
            scope.cancel()
            dispatcher = testDispatcher
            scope = CoroutineScope(SupervisorJob() + testDispatcher)
            context = null
            settings = Settings()
            queue.clear()
            failures = 0
            flushing = 0
            timer = null
        }
        // Autocapture is stopped outside the lock.
        autocapture.stop()
        autocaptureLifecycle = null
    }
}
