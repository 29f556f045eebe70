/*
 * Turns a nonce into an IntegrityOutcome using the Play Integrity standard API. A token provider
 * is prepared once under a mutex and cached in a field. warmUp starts that preparation in the
 * background, and requestToken reuses it through tokenFor, which builds a request hashed on the
 * nonce. On status -19 the cached provider is dropped and rebuilt for one retry. Errors become
 * Failure outcomes with string codes, while coroutine cancellation still propagates.
 */
package me.didit.sdk.core.appcheck

import android.content.Context
import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import me.didit.sdk.core.utils.SdkLogger
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityException as IntegrityException
import com.google.android.play.core.integrity.StandardIntegrityManager.PrepareIntegrityTokenRequest
import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenProvider as IntegrityTokenProvider
import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenRequest
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Play Integrity backed [IntegrityTokenSource].
 *
 * [warmUp] prepares a token provider once; each [requestToken] then requests
 * a fresh token from that provider.
 */
internal class PlayIntegrityTokenSource(context: Context) : IntegrityTokenSource {

    private val appContext = context.applicationContext

    /**
     * SupervisorJob keeps one failed warm-up from cancelling the scope, so later launches still
     * run, and the work runs on the IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Guards provider, so concurrent callers wait on one preparation instead of each preparing
     * their own.
     */
    private val lock = Mutex()

    private var provider: IntegrityTokenProvider? = null

    override fun warmUp() {
        // Errors are swallowed here, and provider is only set after preparation succeeds, so a
        // failed warm-up leaves it null and the next requestToken tries again.
        scope.launch { runCatching { provider() } }
    }

    override suspend fun requestToken(nonce: String): IntegrityOutcome {
        return try {
            IntegrityOutcome.Token(tokenFor(nonce, allowRetry = true))
        } catch (e: IntegrityException) {
            IntegrityOutcome.Failure(errorCodeFor(e.status.statusCode))
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller's coroutine is not reported as a Failure
            // result.
            throw e
        } catch (e: TaskCancelledException) {
            IntegrityOutcome.Failure("provider_error:cancelled")
        } catch (e: Throwable) {
            if (SdkLogger.isEnabled()) {
                Log.w("IdentityKit", "[AppCheck] Play Integrity unavailable: ${e::class.java.simpleName}")
            }
            IntegrityOutcome.Failure(UNSUPPORTED)
        }
    }

    private suspend fun tokenFor(nonce: String, allowRetry: Boolean): String {
        return try {
            val request = StandardIntegrityTokenRequest.builder().setRequestHash(nonce).build()
            val providerObj = provider()
            providerObj.request(request).await().token()
        } catch (e: IntegrityException) {
            // On error -19, drop the cached provider and retry once with a new one.
            if (allowRetry && e.status.statusCode == -19) {
                lock.withLock { provider = null }
                // Passing allowRetry = false means a second -19 is rethrown rather than retried
                // again.
                tokenFor(nonce, allowRetry = false)
            } else {
                throw e
            }
        }
    }

    private suspend fun provider(): IntegrityTokenProvider {
        lock.withLock {
            // This return leaves the inline withLock block, which releases the mutex before the
            // cached provider is returned.
            provider?.let { return it }
            val client = IntegrityManagerFactory.createStandard(appContext.applicationContext ?: appContext)
            val prepare = PrepareIntegrityTokenRequest.builder().setCloudProjectNumber(CLOUD_PROJECT_NUMBER).build()
            val prepared: IntegrityTokenProvider = client.prepareIntegrityToken(prepare).await()
            provider = prepared
            return prepared
        }
    }

    /** Suspends until the task completes (PlayIntegrityTokenSourceKt.await). */
    private suspend fun <T> Task<T>.await(): T =
        suspendCoroutineUninterceptedOrReturn { cont -> PlayIntegrityTokenSourceKt.await(this, cont) }

    companion object {
        const val UNSUPPORTED = "unsupported"

        const val CLOUD_PROJECT_NUMBER = 375_372_617_656L

        /**
         * For example, -9 maps to "play_services_unavailable" and -19 maps to
         * "provider_error:-19".
         */
        fun errorCodeFor(code: Int): String = when (code) {
            // These codes are reported as Play services being unavailable.
            -1,
            -2,
            -6,
            -9,
            -14,
            -15,
            -> "play_services_unavailable"
            else -> "provider_error:$code"
        }
    }
}
