package me.didit.sdk.core.appcheck

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull
import me.didit.sdk.core.utils.SdkLogger

/**
 * Runs one complete device attestation for an upload.
 *
 * It always produces an [AppCheckFields]: a token when everything succeeded
 * and a fixed reason code otherwise. A challenge limit answer is reported through
 * [AppCheckFields.challengeLimitReached] without a reason code.
 */
internal class AppCheckAttestor(
    private val challenges: AppCheckChallengeSource,
    private val integrity: IntegrityTokenSource,
    private val appId: String,
    private val tokenTimeoutMs: Long = TOKEN_TIMEOUT_MS,
) {

    /**
     * Never throws except on cancellation; every other failure becomes an AppCheckFields.
     */
    suspend fun attest(upload: AppCheckUpload): AppCheckFields {
        // Challenge-fetch failures are treated as ordinary failures tagged
        // challenge_unavailable; only a real 429 answer carries the
        // limit flag. A thrown request (e.g. an interrupted connect) is the same
        // kind of ordinary failure.
        val challenge = try {
            challenges.fetch(upload.sessionToken, upload.challengePurpose)
        } catch (cancellation: CancellationException) {
            // Rethrown so cancelling the caller is not swallowed and reported as
            // challenge_unavailable.
            throw cancellation
        } catch (_: Exception) {
            ChallengeResult.Unavailable
        }
        val challengeValue = when (challenge) {
            is ChallengeResult.Challenge -> challenge.value
            ChallengeResult.LimitReached -> return AppCheckFields(
                challenge = null,
                appId = appId,
                token = null,
                error = null,
                challengeLimitReached = true,
            )
            ChallengeResult.Unavailable -> return AppCheckFields(
                challenge = null,
                appId = appId,
                token = null,
                error = "challenge_unavailable",
            )
        }

        // The hash covers the server challenge, so it is only computed once a challenge was
        // obtained.
        val requestHash = upload.digest(challengeValue)
        // A timed-out or throwing provider is just another no-token outcome:
        // the capture must still upload without the headers.
        val outcome = try {
            // withTimeoutOrNull returns null on expiry instead of throwing; that null maps to
            // provider_error:timeout below.
            withTimeoutOrNull(tokenTimeoutMs) {
                integrity.requestToken(requestHash)
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Exception) {
            // Only the exception's simple class name goes into the code, e.g.
            // "provider_error:IOException", never its message.
            IntegrityOutcome.Failure("provider_error:${error.javaClass.simpleName}")
        }
        val fields = when (outcome) {
            is IntegrityOutcome.Token -> AppCheckFields(
                challenge = challengeValue,
                appId = appId,
                token = outcome.value,
                error = null,
            )
            is IntegrityOutcome.Failure -> AppCheckFields(
                challenge = challengeValue,
                appId = appId,
                token = null,
                error = outcome.code,
            )
            null -> AppCheckFields(
                challenge = challengeValue,
                appId = appId,
                token = null,
                error = "provider_error:timeout",
            )
        }
        // A limit answer returns earlier with no error, so only token-less outcomes with a reason
        // code are logged.
        fields.error?.let { code ->
            if (SdkLogger.isEnabled()) {
                Log.w("DiditSDK", "[AppCheck] No token for this upload: $code")
            }
        }
        return fields
    }

    /** The per-request assertion headers of the older upload path; null when none can be made. */
    fun attestRequest(nonce: String): RequestAssertion? = RequestAssertions.assert(nonce)

    /** The next [attestRequest] makes a new key (after the server refused the assertion). */
    fun remintOnNextAttest() = RequestAssertions.remint()

    companion object {
        // Outer bound on the whole token request; on expiry the capture
        // proceeds with no token.
        const val TOKEN_TIMEOUT_MS = 5_000L
    }
}
