/*
 * Watches OkHttp calls for stalled or failed traffic and publishes hints to collectors. When
 * something collects hints, intercept wraps the request body in ProgressBody, registers a
 * SilenceTimer in inFlight, and removes and stops it once the call returns or throws. Each written
 * chunk restarts that timer, so REQUEST_UNANSWERED is emitted only after slowRequestMs without new
 * bytes, repeating while the call lasts. An uncanceled failure emits REQUEST_FAILED, a response
 * emits on answers, and bytesMoving reads the same timers.
 */
package me.didit.sdk.core.network

import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

object ConnectionTrouble : Interceptor {
    /**
     * Replay of one with DROP_OLDEST means tryEmit never fails, and a new collector gets only the
     * latest hint.
     */
    private val _hints = MutableSharedFlow<ConnectionHint>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val hints: SharedFlow<ConnectionHint> = _hints.asSharedFlow()
    private val _answers = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val answers: SharedFlow<Unit> = _answers.asSharedFlow()
    /**
     * SupervisorJob keeps one canceled or failed timer job from canceling the others in this
     * scope.
     */
    private val timers = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * A concurrent set, because intercept may run on several threads at once while bytesMoving
     * iterates it.
     */
    private val inFlight: MutableSet<SilenceTimer> = ConcurrentHashMap.newKeySet<SilenceTimer>()
    @Volatile
    internal var slowRequestMs: Long = 10_000L

    @Volatile
    internal var bytesClock: () -> Long = System::nanoTime

    fun answered() {
        _answers.tryEmit(Unit)
    }

    /** True when any in-flight request body wrote bytes within the last [slowRequestMs]. */
    fun bytesMoving(): Boolean {
        val cutoffNs = bytesClock() - TimeUnit.MILLISECONDS.toNanos(slowRequestMs)
        if (inFlight.isEmpty()) return false
        // Compares by subtraction so nanoTime wraparound does not break the test; with the default
        // 10_000 ms, a write at or before now minus 10_000_000_000 ns counts as stale.
        return inFlight.any { timer -> val bytesAt = timer.bytesAt; bytesAt != null && bytesAt - cutoffNs > 0 }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // Nobody listens for hints, so skip the tracking.
        if (_hints.subscriptionCount.value == 0) return chain.proceed(original)
        val wait = SilenceTimer().also { inFlight.add(it) }
        return try {
            val body = original.body
            val request = if (body != null) {
                original.newBuilder().method(original.method, ProgressBody(body, wait)).build()
            } else {
                original
            }
            val response = try {
                chain.proceed(request)
            } catch (e: IOException) {
                // A canceled call also throws IOException, and that case is not reported as a
                // failure.
                if (!chain.call().isCanceled()) _hints.tryEmit(ConnectionHint.REQUEST_FAILED)
                throw e
            }
            answered()
            response
        } finally {
            // Runs on success and failure, so no timer keeps emitting after the call ends.
            inFlight.remove(wait)
            wait.stop()
        }
    }

    /** Request body that reports every written chunk to its [SilenceTimer]. */
    class ProgressBody(
        private val delegate: RequestBody,
        val wait: SilenceTimer,
    ) : RequestBody() {
        override fun contentType(): MediaType? = delegate.contentType()
        override fun contentLength(): Long = delegate.contentLength()
        override fun isOneShot(): Boolean = delegate.isOneShot()
        override fun isDuplex(): Boolean = delegate.isDuplex()
        override fun writeTo(sink: BufferedSink) {
            val counting = object : ForwardingSink(sink) {
                override fun write(source: Buffer, byteCount: Long) {
                    // Records progress only after the delegate sink has accepted the bytes.
                    super.write(source, byteCount)
                    wait.bytesMoved()
                }
            }
            val buffered = counting.buffer()
            delegate.writeTo(buffered)
            // The flush pushes the last buffered bytes through counting, so the final chunk also
            // reaches the timer.
            buffered.flush()
        }
    }

    /** Emits REQUEST_UNANSWERED every [slowRequestMs] until restarted or stopped. */
    class SilenceTimer {
        @Volatile
        var bytesAt: Long? = null
            private set

        private val current = AtomicReference<Job?>()

        @Volatile
        private var stopped = false

        init { restart() }

        fun bytesMoved() {
            bytesAt = bytesClock()
            restart()
        }

        fun restart() {
            if (stopped) return
            val fresh = timers.launch {
                while (true) {
                    delay(slowRequestMs)
                    _hints.tryEmit(ConnectionHint.REQUEST_UNANSWERED)
                }
            }
            // The fresh job is stored before the old one is canceled, leaving no gap without a
            // running timer.
            current.getAndSet(fresh)?.cancel()
            // stop() may have run while the job was being launched.
            if (stopped) fresh.cancel()
        }

        fun stop() {
            stopped = true
            current.getAndSet(null)?.cancel()
        }
    }
}
