package me.didit.sdk.core.network

import android.util.Log
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.models.session.SessionStepData
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.delay

/**
 * Re-fetches the session's current step from the server, and classifies what a failed POST
 * means for the session.
 */
internal object StepRecovery {

    /** What a failed POST means for the session. */
    enum class PostFailureOutcome { CONNECTION_FAILED, RECOVER_SESSION, REPORT_ERROR }

    private const val BASE_DELAY_MS = 5_000L

    private const val DELAY_INCREMENT_MS = 2_000L

    private const val RECOVERY_BUDGET_MS: Long = 90_000L

    /** Bounds the cause-chain walk; a malformed cyclic chain must not spin forever. */
    private const val MAX_CAUSE_DEPTH: Int = 8

    /**
     * Runs [attempt] until it returns non-null, waiting through [pause] for
     * [BASE_DELAY_MS] + [DELAY_INCREMENT_MS] × attempt between tries. Gives up with `null`
     * once the next wait would exceed [RECOVERY_BUDGET_MS].
     */
    @Suppress("ReturnCount") // the answer may arrive on the first call; the budget check needs the loop.
    suspend fun <T> untilAnswered(
        reason: String,
        pause: suspend (millis: Long) -> Unit = { delay(it) },
        attempt: suspend () -> T?,
    ): T? {
        // Only pause time counts toward the budget. Time spent inside [attempt] is not added, so
        // wall-clock time can run past [RECOVERY_BUDGET_MS].
        var spentMs = 0L
        var attemptNumber = 0
        while (true) {
            attemptNumber++
            val answer = attempt()
            if (answer != null) return answer

            // attemptNumber is already incremented here, so the first wait is 7s, not 5s. Waits
            // run 7, 9, 11, 13, 15 and 17s (72s in total); after the 7th failure the next wait of
            // 19s would pass 90s, so there are at most 7 attempts.
            val waitMs = BASE_DELAY_MS + DELAY_INCREMENT_MS * attemptNumber
            if (spentMs + waitMs > RECOVERY_BUDGET_MS) {
                if (SdkLogger.isEnabled) {
                    Log.e(
                        "DiditSDK",
                        "[StepRecovery] gave up after $attemptNumber attempts for $reason",
                    )
                }
                return null
            }

            pause(waitMs)
            spentMs += waitMs
        }
    }

    /**
     * Re-fetches the session's current workflow step — replays `/v1/session/current-step/` on a
     * linear schedule (base 5s + 2s × attempt, until [RECOVERY_BUDGET_MS] is spent) through
     * [fetchCurrentStep].
     *
     * `null` means no step could be fetched within the whole budget.
     */
    suspend fun refreshCurrentStepUntilSuccess(reason: String): SessionStepData? {
        // Captured once so every retry is checked against the session the recovery started for.
        val replayingSession = DiditSdk.currentSessionGeneration()
        // An exception thrown by the attempt, StaleSessionException included, is not caught here
        // and ends the loop at once.
        return untilAnswered(reason = reason) {
            fetchCurrentStep(replayingSession, reason)
        }
    }

    /** Classifies a failed POST by the type of its exception. */
    fun classify(e: Throwable): PostFailureOutcome = when {
        // The failure happened while connecting to the server.
        isConnectionPhaseFailure(e) -> PostFailureOutcome.CONNECTION_FAILED
        // 4xx is an answer about this request itself.
        e is ApiException && e.statusCode in 400..499 -> PostFailureOutcome.REPORT_ERROR
        // 5xx, timeout, or any other failure: reconcile with the server.
        else -> PostFailureOutcome.RECOVER_SESSION
    }

    /** One current-step read for the current session; `null` on failure. */
    suspend fun fetchCurrentStep(reason: String): SessionStepData? =
        fetchCurrentStep(DiditSdk.currentSessionGeneration(), reason)

    @Suppress("TooGenericExceptionCaught") // network errors are application-defined
    private suspend fun fetchCurrentStep(ownedSession: Long, reason: String): SessionStepData? {
        // Checked before the request so a stale session costs no network call. This throw sits
        // outside the try and reaches the caller directly.
        requireActiveSession(ownedSession, reason)
        // The CancellationException catch must stay ahead of the Exception catch.
        // StaleSessionException is both, so swapping them would turn it into `null` and keep
        // retrying against the dead session.
        return try {
            val service = DiditSdk.apiService

            // Thrown inside the try, so the generic catch turns it into `null`, and a missing
            // service is retried like a network failure.
            if (service == null) {
                throw IllegalStateException("API service unavailable")
            }

            val response = service.getSessionStep(DiditSdk.getLanguageCode())

            if (response.isSuccessful) {
                val raw = response.body()
                if (raw != null) {
                    // The read was in flight while the current session died: its step
                    // is not this session's business. Thrown (not returned null) so the
                    // retry loop stops instead of running out the full budget against the
                    // dead session, and so the caller hears the session is gone.
                    requireActiveSession(ownedSession, reason)
                    val data = SessionStepData.from(raw)
                    // Written only after the second session check, so a dead session's step never
                    // reaches the shared step data.
                    DiditSdk.updateSessionStepData(data)
                    if (SdkLogger.isEnabled) {
                        Log.i(
                            "DiditSDK",
                            "[StepRecovery] Fetched current step=${data.currentStep.value}, " +
                                "reason=$reason",
                        )
                    }
                    return data
                }
                // A successful response without a body counts as a failed read and is retried.
                null
            } else {
                if (SdkLogger.isEnabled) {
                    Log.w(
                        "DiditSDK",
                        "[StepRecovery] current-step failed " +
                            "(${response.code()}) for $reason",
                    )
                }
                null
            }
        } catch (e: CancellationException) {
            // A cancel must stop the retry loop now, not after the whole recovery budget.
            throw e
        } catch (e: Exception) {
            if (SdkLogger.isEnabled) {
                Log.e("DiditSDK", "[StepRecovery] current-step error for $reason: ${e.message}")
            }
            null
        }
    }

    /**
     * Raised when the session a step is being fetched for is no longer the current one.
     * Cancellation-typed so the retry loop stops instead of retrying for the full budget.
     */
    class StaleSessionException(message: String) : CancellationException(message)

    private fun requireActiveSession(ownedSession: Long, reason: String) {
        if (DiditSdk.currentSessionGeneration() != ownedSession) {
            if (SdkLogger.isEnabled) {
                Log.w(
                    "DiditSDK",
                    "[StepRecovery] dropped the current-step read for $reason: its session is no longer active",
                )
            }
            throw StaleSessionException("current-step read for $reason outlived its session")
        }
    }

    /**
     * `true` when the failure, or one of its causes up to [MAX_CAUSE_DEPTH] deep, happened
     * while connecting, TLS handshake and peer verification failures included. A cause that
     * points to itself ends the walk.
     */
    private fun isConnectionPhaseFailure(e: Throwable): Boolean {
        var current: Throwable? = e
        // Checks [e] and at most 7 causes beneath it. Cycles longer than a self-reference are
        // stopped only by this limit.
        for (depth in 0 until MAX_CAUSE_DEPTH) {
            if (current == null) break
            when (current) {
                is UnknownHostException,
                is ConnectException,
                is NoRouteToHostException,
                is PortUnreachableException,
                is UnknownServiceException,
                is SSLHandshakeException,
                is SSLPeerUnverifiedException,
                -> return true
            }

            val cause = current.cause
            current = if (cause !== current) cause else null
        }

        return false
    }

    /** `true` when [classify] says the session should be recovered after the POST failure. */
    fun shouldRecoverAfterPostFailure(e: Throwable): Boolean =
        classify(e) == PostFailureOutcome.RECOVER_SESSION
}
