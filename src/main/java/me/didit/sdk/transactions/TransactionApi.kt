/*
 * Sends transaction submissions and lookups to the transactions endpoint and turns each reply into
 * a DiditTransactionResult or a typed DiditTransactionException. submit and fetch build their
 * requests on the IO dispatcher, attach the transaction token and device verification headers, and
 * pass the request to execute. execute runs the call, sends failed statuses to transactionError
 * and successful bodies to parseResult. One shared OkHttpClient and one Gson instance serve every
 * call.
 */
package me.didit.sdk.transactions

import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import me.didit.sdk.DiditSdk
import me.didit.sdk.core.network.DeviceFingerprintTransport
import me.didit.sdk.core.network.addVerificationHeaders
import me.didit.sdk.core.utils.SdkLogger

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object TransactionApi {
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    private val gson = Gson()
    private val jsonMediaType = "application/json".toMediaType()

    suspend fun submit(
        baseUrl: String,
        transactionToken: String,
        payload: DiditTransactionPayload
    ): DiditTransactionResult = withContext(Dispatchers.IO) {
        val context = DiditSdk.getApplicationContext()
        // The payload is serialized first and then enriched with device data for the application
        // context; the request body carries the enriched string, not the raw Gson output.
        val enriched = DeviceFingerprintTransport.enrichJsonString(
            gson.toJson(payload),
            context
        )
        val body = enriched.toRequestBody(jsonMediaType)

        val builder = Request.Builder()
            .url(transactionsUrl(baseUrl))
            .post(body)
            .addHeader("Content-Type", "application/json")
            .addHeader("X-Transaction-Token", transactionToken)
        // Verification headers are added to the builder only after the token header is set, and
        // the request is built from the builder that comes back.
        val httpRequest = DeviceFingerprintTransport.addVerificationHeaders(builder, context)
            .build()

        execute(httpRequest)
    }

    suspend fun fetch(
        baseUrl: String,
        transactionToken: String,
        transactionId: String
    ): DiditTransactionResult = withContext(Dispatchers.IO) {
        val context = DiditSdk.getApplicationContext()
        // A base of "B/" gives "B/v1/transactions/abc/" for id "abc", so the id is placed between
        // two slashes.
        val builder = Request.Builder()
            .url(transactionsUrl(baseUrl) + transactionId + "/")
            .get()
            .addHeader("X-Transaction-Token", transactionToken)
        val httpRequest = DeviceFingerprintTransport.addVerificationHeaders(builder, context)
            .build()

        execute(httpRequest)
    }

    /**
     * Runs the result's required action, if any: the wallet-ownership module when present, else a
     * Custom Tab; then polls the transaction and hands the update to [DiditTransactionOptions.onTransactionUpdated].
     */
    fun launchAction(
        result: DiditTransactionResult,
        transactionToken: String,
        baseUrl: String,
        options: DiditTransactionOptions = DiditTransactionOptions(),
    ) = TransactionActionLauncher.launch(result, transactionToken, baseUrl, options)

    private fun execute(request: Request): DiditTransactionResult {
        // The call blocks, which is why both callers switch to Dispatchers.IO. Connection and
        // timeout failures become Network errors.
        val response = try {
            okHttpClient.newCall(request).execute()
        } catch (e: Exception) {
            throw DiditTransactionException.Network(e)
        }

        // use closes the response. The body is read before the status check so that an error body
        // can still be passed to transactionError.
        response.use {
            val raw = it.body?.string()
            if (!it.isSuccessful) {
                if (SdkLogger.isEnabled) {
                    Log.e("DiditSDK", "[TransactionApi] ${request.url} failed with status ${it.code}")
                }
                throw transactionError(it.code, raw)
            }

            return parseResult(raw)
        }
    }

    private fun parseResult(raw: String?): DiditTransactionResult {
        // A null body, an unparseable body and a body that is not a JSON object all become a
        // Network error.
        val json = parseObject(raw) ?: throw DiditTransactionException.Network(IllegalStateException("Empty transaction response"))
        // uuid is used only when transaction_id is absent or not a primitive.
        val transactionId = json.string("transaction_id") ?: json.string("uuid")
            ?: throw DiditTransactionException.Network(IllegalStateException("Transaction response missing transaction_id"))
        val travelRule = json.get("travel_rule")?.takeIf { it.isJsonObject }?.asJsonObject
        // A top-level travel_rule_status takes precedence over the nested travel_rule status.
        // action_required becomes null when it is not an object or has no string type.
        val result = DiditTransactionResult(
            transactionId = transactionId,
            status = json.string("status"),
            travelRuleStatus = json.string("travel_rule_status") ?: travelRule?.string("status"),
            actionRequired = json.get("action_required")?.takeIf { it.isJsonObject }?.asJsonObject?.let { action ->
                DiditTransactionActionRequired(
                    type = action.string("type") ?: return@let null,
                    url = action.string("url"),
                    sessionId = action.string("session_id"),
                    sessionToken = action.string("session_token"),
                    status = action.string("status"),
                    widgetSessionId = action.string("widget_session_id"),
                    expiresAt = action.string("expires_at")
                )
            }
        )
        if (SdkLogger.isEnabled) {
            Log.i("DiditSDK", "[TransactionApi] ${result.transactionId} status=${result.status} action=${result.actionRequired?.type ?: "none"}")
        }
        return result
    }

    private fun parseObject(raw: String?): JsonObject? {
        return try {
            // Malformed JSON returns null instead of throwing, so callers treat it the same as an
            // empty body.
            raw?.let { JsonParser.parseString(it)?.takeIf { element -> element.isJsonObject }?.asJsonObject }
        } catch (error: Exception) {
            null
        }
    }

    private fun JsonObject.string(name: String): String? {
        val value = get(name)
        // Objects, arrays and JSON null give null. Numbers and booleans are returned as their
        // text, for example 5 becomes "5".
        if (value == null || !value.isJsonPrimitive) return null
        return value.asString
    }

    private fun transactionError(code: Int, raw: String?): DiditTransactionException {
        val json = parseObject(raw)
        val detail = json?.string("detail") ?: json?.string("message")
        // The message is chosen in this order: detail, message, any non-blank raw body, and then a
        // fallback such as "HTTP error: 500".
        val message = detail ?: raw?.takeIf { it.isNotBlank() } ?: "HTTP error: $code"
        return when (code) {
            401, 403 -> {
                // The server reports an expired token through its message or error code.
                val combined = listOfNotNull(detail, json?.string("code"))
                    .joinToString(" ")
                // Only detail and code are searched, so a detail of "Token expired" gives
                // ExpiredToken and every other 401 or 403 gives InvalidToken.
                if (combined.contains("expired", ignoreCase = true)) {
                    DiditTransactionException.ExpiredToken(message)
                } else {
                    DiditTransactionException.InvalidToken(message)
                }
            }
            // The whole parsed body becomes the field map. A body that is not a JSON object gives
            // an empty map.
            400, 422 -> DiditTransactionException.Validation(toMap(json), message)
            else -> DiditTransactionException.Network(IllegalStateException(message))
        }
    }

    private fun transactionsUrl(baseUrl: String): String =
        "${normalizedBaseUrl(baseUrl)}/v1/transactions/"

    /**
     * All trailing slashes are removed, so "B//" becomes "B" before the path is appended.
     */
    fun normalizedBaseUrl(baseUrl: String): String =
        baseUrl.trimEnd('/')

    private fun toMap(json: JsonObject?): Map<String, Any> {
        if (json == null) return emptyMap()
        // Gson's default map decoding turns JSON numbers into Double values inside the returned
        // map.
        return gson.fromJson(json, Map::class.java) as Map<String, Any>
    }
}
