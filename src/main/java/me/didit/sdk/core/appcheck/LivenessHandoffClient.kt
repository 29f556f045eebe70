/*
 * Gets an App Check attestation for a session token and capture-integrity JSON, posts both to the
 * liveness-handoff endpoint, and pulls a validated handoff_id from the reply. requestHandoffId
 * runs the flow: it wraps post in sendWithChallengeRetry under one timeoutMs budget, then passes
 * the status and body to handoffIdFrom. A missing attestation token, a timeout, any exception
 * other than cancellation, a non-201 status or a malformed id all end in null.
 */
package me.didit.sdk.core.appcheck

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.network.SdkUserAgent
import me.didit.sdk.core.utils.SdkLogger
import android.util.Log
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Best-effort client for POST /v1/session/app-check/liveness-handoff/. Asks the
 * server for an opaque `handoff_id`; request failures yield null.
 */
internal class LivenessHandoffClient @JvmOverloads constructor(
    private val attestor: AppCheckAttestor,
    private val baseUrl: () -> String = { ApiConfig.baseUrl },
    internal val client: OkHttpClient = OkHttpClient.Builder()
        .callTimeout(3000L, TimeUnit.MILLISECONDS)
        .build(),
    private val timeoutMs: Long = TIMEOUT_MS,
) {
    // Returns the HTTP status and raw body, or null without sending anything when the attestor
    // gave no token.
    internal suspend fun post(sessionToken: String, captureIntegrity: String): Pair<Int, String?>? {
        val fields = attestor.attest(LivenessHandoffAppCheckUpload(sessionToken, captureIntegrity))
        if (fields.token == null) return null

        val json = JsonObject().apply {
            fields.asFormParts().forEach { (key, value) -> addProperty(key, value) }
            addProperty("capture_integrity", captureIntegrity)
        }.toString()

        val request = Request.Builder()
            .url(baseUrl() + ENDPOINT)
            .post(json.toRequestBody(JSON))
            .addHeader("Session-Token", sessionToken)
            .header("User-Agent", SdkUserAgent.INSTANCE.value)
            .build()
        // execute blocks, so it runs on the IO dispatcher, and use closes the response once the
        // body has been read.
        return withContext(Dispatchers.IO) {
            client.newCall(request).execute().use { response ->
                Pair(response.code, response.body?.string())
            }
        }
    }

    /**
     * Requests an opaque handoff_id for the capture, retrying once the server
     * reports an invalid challenge. Returns null when no handoff is issued or
     * the request fails.
     */
    suspend fun requestHandoffId(sessionToken: String, captureIntegrity: String): String? {
        // The whole exchange, retry included, shares this one timeout. When it expires, the block
        // is cancelled and null is returned. With the default client, each single call is also
        // capped at 3000 ms.
        return withTimeoutOrNull(timeoutMs) {
            try {
                // A result counts as retryable only when it is non-null and
                // isChallengeInvalidResponse accepts its status and body. A null outcome returns
                // null from the whole block.
                val result = sendWithChallengeRetry(
                    { it != null && isChallengeInvalidResponse(it.first, it.second) },
                ) { post(sessionToken, captureIntegrity) } ?: return@withTimeoutOrNull null
                val handoffId = handoffIdFrom(result.first, result.second)
                if (handoffId == null && SdkLogger.isEnabled()) {
                    Log.w("DiditSDK", "[LivenessHandoff] No handoff: HTTP ${result.first}")
                }
                handoffId
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (SdkLogger.isEnabled()) {
                    // Only the exception's class name is logged, not its message.
                    Log.w("DiditSDK", "[LivenessHandoff] No handoff: ${e.javaClass.simpleName}")
                }
                null
            }
        }
    }

    companion object {
        const val TIMEOUT_MS = 10_000L
        const val ENDPOINT = "/v1/session/app-check/liveness-handoff/"
        private val JSON = "application/json".toMediaType()

        /** 8..128 characters of [A-Za-z0-9_-]. */
        private val HANDOFF_ID = Regex("^[A-Za-z0-9_-]{8,128}$")

        /** Only 201 + a well-formed `handoff_id` counts; anything else is null. */
        internal fun handoffIdFrom(code: Int, body: String?): String? {
            // A 200 that carries a valid id still yields null.
            if (code != 201 || body == null) return null
            // Malformed JSON, a non-object root, or a handoff_id that cannot be read as a string
            // becomes null here instead of throwing.
            val id = runCatching { JsonParser.parseString(body).asJsonObject["handoff_id"]?.asString }
                .getOrNull()
            // An id such as "abc" (3 characters) or one containing '.' fails the pattern and
            // yields null.
            return id?.takeIf { HANDOFF_ID.matches(it) }
        }
    }
}
