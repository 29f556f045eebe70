package me.didit.sdk.core.network

import android.os.SystemClock
import android.util.Log
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.models.SessionEventComponent
import me.didit.sdk.models.SessionEventStep
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Offline detector: asks our own host whether it is reachable and drives the
 * offline notice from the answer.
 *
 * While online, a failed probe is confirmed by a second one after
 * [CONFIRM_GAP_MS]. A confirmed failure shows the notice unless our host
 * answered within [ANSWER_WINDOW_MS], or a request's bytes are still moving.
 * While offline, the probe is repeated with a growing delay until the host
 * answers again, and the notice is lifted.
 */
class ConnectivityMonitor(
    private val scope: CoroutineScope,
    /** Whether our host answers at all: null when it does, the reason when it does not. */
    private val probe: suspend () -> Throwable? = { probeApiHost() },
    /** The device's monotonic clock. */
    private val now: () -> Long = SystemClock::elapsedRealtime,
    /** Whether bytes are moving on a tracked request right now. */
    private val bytesMoving: () -> Boolean = ConnectionTrouble::bytesMoving,
    /**
     * Observe-only report that the probe failed twice while the answer clock was
     * fresh.
     */
    private val onProbeContradicted: (Throwable, answeredMsAgo: Long) -> Unit = { e, l -> reportProbeContradicted(e, l) },
    /** The event logger behind the shown/lifted pair. */
    private val events: OfflineNoticeEvents = OfflineNoticeEvents(now),
    /** Called every time the offline notice is lifted. */
    private val onRestored: () -> Unit,
) {
    private val _isOffline = MutableStateFlow(false)
    val isOffline: StateFlow<Boolean> = _isOffline.asStateFlow()

    private val _isChecking = MutableStateFlow(false)
    /** The "checking again" signal, set while a probe the user is waiting on runs. */
    val isChecking: StateFlow<Boolean> = _isChecking.asStateFlow()

    private val _noNetwork = MutableStateFlow(false)
    /**
     * Whether the OS reports no network ([networkLost] since the last
     * [networkAvailable], answer or successful probe).
     */
    val noNetwork: StateFlow<Boolean> = _noNetwork.asStateFlow()

    private var hint: ConnectionHint? = null
    private var job: Job? = null

    /** Whether a probe is running right now; [checkNow] joins it instead of restarting. */
    private var probing = false

    /**
     * Elapsed realtime of the last moment we watched our own host answer a
     * request. null until the first answer: with no answer recorded, no failure
     * can be contradicted.
     */
    private var lastAnswerAt: Long? = null

    /**
     * Whether the OS has reported losing the network since the last
     * [networkAvailable].
     */
    private var osHasNoNetwork = false

    /**
     * Whether the user pressed "Try again" while the notice was up. Consumed
     * when it comes down, so the event names the press.
     */
    private var tryingAgain = false

    /** Whether a probe contradiction has been reported; reported once per instance. */
    private var contradictionReported = false

    private fun begin(immediate: Boolean, hint: ConnectionHint? = null) {
        if (hint != null) this.hint = hint
        // Only one run loop exists at a time. Restarting drops any pending confirm or re-check
        // delay.
        job?.cancel()
        job = scope.launch { run(immediate) }
    }

    private fun checkNow(hint: ConnectionHint? = null) {
        if (probing) {
            // A probe is already running: show the spinner and let it finish.
            _isChecking.value = true
            return
        }
        begin(immediate = true, hint)
    }

    private fun contradicted(e: Throwable, answeredMsAgo: Long) {
        if (SdkLogger.isEnabled) {
            Log.w(
                "AcmeSDK",
                "[ConnectivityMonitor] The check failed ($e) but Acme answered $answeredMsAgo ms ago: no offline notice",
            )
        }
        // This is reported at most once per instance. It is skipped while the OS reports no
        // network, since that already explains the failure.
        if (!contradictionReported && !osHasNoNetwork) {
            contradictionReported = true
            onProbeContradicted(e, answeredMsAgo)
        }
    }

    /** One probe bounded by [PROBE_TIMEOUT_MS]: null when the host answered, the failure otherwise. */
    private suspend fun failedCheck(showChecking: Boolean): Throwable? {
        probing = true
        if (showChecking) _isChecking.value = true
        try {
            val failure = try {
                withTimeout(PROBE_TIMEOUT_MS) { probe() }
            } catch (e: TimeoutCancellationException) {
                // Only the timeout is turned into a failure value. Cancelling the job still
                // propagates, and the finally block still resets the flags.
                e
            }
            if (failure != null) {
                tryingAgain = false
            } else {
                // Any answer from the host means a network exists, whatever the OS last said.
                _noNetwork.value = false
            }
            return failure
        } finally {
            probing = false
            _isChecking.value = false
        }
    }

    /**
     * Waits out the rest of the answer window; if the OS has meanwhile lost the
     * network, checks again.
     */
    private suspend fun holdWhileAnswered(answeredMsAgo: Long) {
        // answeredMsAgo is below ANSWER_WINDOW_MS here, so the delay is positive: an answer 12_000
        // ms ago waits 18_000 ms. Afterwards nothing happens unless the OS lost the network
        // meanwhile, in which case a fresh two-probe check runs under the NETWORK_LOST hint.
        delay(ANSWER_WINDOW_MS - answeredMsAgo)
        if (!osHasNoNetwork) return
        hint = ConnectionHint.NETWORK_LOST
        run(immediate = false)
    }

    private fun lift(by: NoticeLiftedBy) {
        if (SdkLogger.isEnabled) {
            Log.i("AcmeSDK", "[ConnectivityMonitor] Acme is reachable again: lifting the offline notice")
        }
        _isOffline.value = false
        events.lifted(if (tryingAgain) NoticeLiftedBy.TRY_AGAIN else by)
        tryingAgain = false
        onRestored()
    }

    private suspend fun run(immediate: Boolean) {
        if (!_isOffline.value) {
            // Online: a failure only counts once a second probe confirms it.
            if (failedCheck(showChecking = false) == null) return
            delay(CONFIRM_GAP_MS)
            val failure = failedCheck(showChecking = false) ?: return
            // This is null when no answer was ever recorded, so a failure can only be left alone
            // because bytes are moving.
            val answeredMsAgo = lastAnswerAt?.let { now() - it }
            val moving = bytesMoving()
            if (answeredMsAgo != null && answeredMsAgo < ANSWER_WINDOW_MS) {
                // Our host answered recently: a timeout while bytes move is expected,
                // anything else contradicts that answer.
                val timedOut = failure is TimeoutCancellationException || failure is SocketTimeoutException
                // A timeout while bytes are moving fits the recent answer, so it goes unreported.
                // Any other failure, or a timeout with nothing moving, is reported.
                if (!moving || !timedOut) contradicted(failure, answeredMsAgo)
                holdWhileAnswered(answeredMsAgo)
                return
            }
            // Without a recent answer, moving bytes still suppress the notice, and no re-check
            // loop starts.
            if (moving) {
                if (SdkLogger.isEnabled) {
                    Log.i(
                        "AcmeSDK",
                        "[ConnectivityMonitor] The check failed ($failure) while a request's bytes are moving: no offline notice",
                    )
                }
                return
            }
            if (SdkLogger.isEnabled) {
                Log.w("AcmeSDK", "[ConnectivityMonitor] Acme is unreachable: showing the offline notice")
            }
            _isOffline.value = true
            events.shown(hint, answeredMsAgo, failure)
        } else if (immediate) {
            if (failedCheck(showChecking = true) == null) {
                lift(NoticeLiftedBy.CHECK)
                return
            }
        }
        // Offline: re-check with a growing delay until the host answers.
        var wait = FIRST_RECHECK_MS
        while (true) {
            delay(wait)
            if (failedCheck(showChecking = false) == null) {
                lift(NoticeLiftedBy.CHECK)
                return
            }
            // The delays run 2_000, 4_000, 8_000, then stay at 10_000 ms.
            wait = minOf(wait * 2, MAX_RECHECK_MS)
        }
    }

    fun check() {
        scope.launch { checkNow(ConnectionHint.FOREGROUND) }
    }

    fun networkAvailable() {
        scope.launch {
            osHasNoNetwork = false
            _noNetwork.value = false
            // While online, a network coming back needs no probe.
            if (_isOffline.value) checkNow()
        }
    }

    fun networkLost() {
        scope.launch {
            osHasNoNetwork = true
            _noNetwork.value = true
        }
        reportConnectionTrouble(ConnectionHint.NETWORK_LOST)
    }

    fun reportAnswer() {
        scope.launch {
            lastAnswerAt = now()
            _noNetwork.value = false
            if (!_isOffline.value) return@launch
            job?.cancel()
            job = null
            // The cancelled job's finally block may not have run yet. Resetting probing now keeps
            // checkNow from joining a probe that is gone.
            probing = false
            _isChecking.value = false
            lift(NoticeLiftedBy.ANSWER)
            // The notice is already down, so this runs the online path: two probes before the
            // notice can return.
            begin(immediate = false)
        }
    }

    fun reportConnectionTrouble(hint: ConnectionHint) {
        scope.launch {
            // While a check is running, later trouble reports are dropped, and so is their hint.
            if (job?.isActive != true) begin(immediate = false, hint)
        }
    }

    fun stop() {
        job?.cancel()
        job = null
        probing = false
        _isChecking.value = false
        _isOffline.value = false
        osHasNoNetwork = false
        _noNetwork.value = false
        tryingAgain = false
        events.lifted(NoticeLiftedBy.FLOW_ENDED)
    }

    fun tryAgain() {
        scope.launch {
            // This is set only while the notice is up. Any failed probe clears it (see
            // failedCheck), so the lifted event names the press only if no probe failed after it.
            tryingAgain = _isOffline.value
            checkNow()
        }
    }

    companion object {
        const val FIRST_RECHECK_MS = 2_000L
        const val MAX_RECHECK_MS = 10_000L

        /** Gap before the confirming second probe. */
        const val CONFIRM_GAP_MS = 1_500L
        const val PROBE_TIMEOUT_MS = 5_000L

        /** How recent an answer from our host must be to contradict a failed probe. */
        const val ANSWER_WINDOW_MS = 30_000L

        // One dispatcher shared by all probes.
        private val probeDispatcher: Dispatcher by lazy { Dispatcher() }

        /** Sends one GET to the API base URL: null when any response arrives, the failure otherwise. */
        suspend fun probeApiHost(): Throwable? {
            val request = Request.Builder()
                .url(ApiConfig.baseUrl)
                .cacheControl(CacheControl.FORCE_NETWORK) // A cache hit proves nothing about the network.
                .header("User-Agent", SdkUserAgent.INSTANCE.value)
                .build()
            val call = probeClient().newCall(request)
            return suspendCancellableCoroutine { cont ->
                cont.invokeOnCancellation { call.cancel() }
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) { cont.resume(e) }
                    override fun onResponse(call: Call, response: Response) {
                        // Any response is an answer.
                        response.close()
                        cont.resume(null)
                    }
                })
            }
        }

        /** The API client without its interceptors, on the probe dispatcher, not following redirects. */
        internal fun probeClient(): OkHttpClient {
            val builder = (ApiClient.INSTANCE.`getHttpClient$sdk_core_release`() ?: OkHttpClient()).newBuilder()
            // These calls clear the new builder's own lists. The probe is sent with no
            // interceptors at all.
            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            return builder
                .dispatcher(probeDispatcher)
                .followRedirects(false)
                .build()
        }

        /** Logs a probe failure that our host's recent answer contradicts. */
        private fun reportProbeContradicted(cause: Throwable, answeredMsAgo: Long) {
            EventService.cameraErrorLog(
                "CONNECTIVITY_PROBE_FAILED",
                SessionEventStep.CONNECTIVITY_CHECK,
                SessionEventComponent.PRIMARY_BUTTON,
                cause.toString(),
                mapOf(
                    "probe_url" to ApiConfig.baseUrl,
                    "answered_ms_ago" to answeredMsAgo,
                ),
            )
        }
    }
}
