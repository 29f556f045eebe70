/*
 * Asks the server for an App Check challenge and turns the HTTP answer into a ChallengeResult. It
 * POSTs the purpose as JSON with the session token in a header, on the IO dispatcher. A 429 whose
 * JSON code is the limit code becomes LimitReached. Any other non-success status, a null body, a
 * missing or empty challenge field, or any thrown exception becomes Unavailable. Coroutine
 * cancellation is rethrown rather than mapped.
 */
package me.didit.sdk.core.appcheck

import android.util.Log
import com.google.gson.JsonParser
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.network.SdkUserAgent
import me.didit.sdk.core.utils.SdkLogger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * One challenge request to the public endpoint, authenticated by the session
 * token.
 *
 * By default it uses its own OkHttp client with a short call timeout, so a
 * challenge request that stalls fails fast.
 *
 * The base URL defaults to [ApiConfig.baseUrl].
 */
internal class AppCheckChallengeClient(
    private val baseUrl: () -> String = { ApiConfig.baseUrl },
    private val client: OkHttpClient = OkHttpClient.Builder()
        .callTimeout(CALL_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        .build(),
) : AppCheckChallengeSource {

    // OkHttp's execute blocks, so the whole exchange runs on Dispatchers.IO instead of the
    // caller's thread.
    override suspend fun fetch(sessionToken: String, purpose: String): ChallengeResult =
        withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder()
                    .url(baseUrl() + ENDPOINT)
                    .post("""{"purpose":"$purpose"}""".toRequestBody(JSON))
                    .addHeader("Session-Token", sessionToken)
                    .header("User-Agent", SdkUserAgent.INSTANCE.value)
                    .build()
                // use closes the response once the body has been read into a string.
                client.newCall(request).execute().use { response ->
                    val body = response.body?.string()
                    when {
                        // This check must come before the isSuccessful check, or a limit answer
                        // would become Unavailable; a 429 with any other code, or with no JSON
                        // body, falls through to Unavailable.
                        response.code == 429 && errorCode(body) == LIMIT_CODE ->
                            ChallengeResult.LimitReached
                        !response.isSuccessful -> {
                            if (SdkLogger.isEnabled()) {
                                Log.w("DiditSDK", "[AppCheck] Challenge request answered HTTP ${response.code}")
                            }
                            ChallengeResult.Unavailable
                        }
                        body == null -> ChallengeResult.Unavailable
                        else -> {
                            // A non-JSON body, a non-object root or a non-string challenge throws
                            // here, and the catch below turns that into Unavailable.
                            val challenge = JsonParser.parseString(body)
                                .asJsonObject.get("challenge")?.asString
                            challenge?.takeIf { it.isNotEmpty() }
                                ?.let { ChallengeResult.Challenge(it) }
                                ?: ChallengeResult.Unavailable
                        }
                    }
                }
            } catch (cancellation: CancellationException) {
                // Rethrown so cancelling the caller is not reported as an unavailable challenge.
                throw cancellation
            } catch (error: Exception) {
                // Never surface the URL or the token in diagnostics.
                if (SdkLogger.isEnabled()) {
                    Log.w("DiditSDK", "[AppCheck] Challenge request failed: ${error.javaClass.simpleName}")
                }
                ChallengeResult.Unavailable
            }
        }

    private fun errorCode(body: String?): String? {
        if (body == null) return null
        // Any parse failure yields null, so a malformed error body never counts as the limit
        // answer.
        return runCatching {
            JsonParser.parseString(body).asJsonObject.get("code")?.asString
        }.getOrNull()
    }

    internal companion object {
        /** Call timeout of the default client. */
        const val CALL_TIMEOUT_MS = 3_000L
        /**
         * Appended directly to the base URL, so the base URL must not end with a slash.
         */
        const val ENDPOINT = "/v1/session/app-check/challenge/"
        private const val LIMIT_CODE = "app_check_challenge_limit"
        private val JSON = "application/json".toMediaType()
    }
}
