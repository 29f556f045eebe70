package me.didit.sdk.core.network

import android.util.Log

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import me.didit.sdk.DiditSdk
import me.didit.sdk.core.utils.SdkLogger

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import okio.BufferedSink

object SessionJsonClient {
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(InsufficientCredits.INSTANCE)
        .addInterceptor(ConnectionTrouble)
        .addInterceptor(DeferredBackendSteps.INSTANCE)
        .build()

    private val gson = Gson()
    private val nullsGson = GsonBuilder().serializeNulls().create()
    private val jsonMediaType = "application/json".toMediaType()

    // Runs a request, converting success into Result.success and any failure
    // into Result.failure, with a [tag]-prefixed log line for each failure
    // path.
    suspend fun <T> call(tag: String, block: suspend () -> T): Result<T> =
        withContext(Dispatchers.IO) {
            try {
                Result.success(block())
            } catch (e: ApiException) {
                if (SdkLogger.isEnabled)
                    Log.e("DiditSDK", "[$tag] API error ${e.statusCode}: ${e.message}")
                Result.failure(e)
            } catch (e: Exception) {
                if (SdkLogger.isEnabled)
                    Log.e("DiditSDK", "[$tag] Network error: ${e.message}")
                Result.failure(e)
            }
        }

    /**
     * Malformed JSON gives null instead of throwing, so error handling never fails on a bad body.
     */
    private fun parseJson(body: String?): JsonElement? = body?.let { runCatching { JsonParser.parseString(it) }.getOrNull() }

    // Runs [request], converting any non-2xx response into an ApiException
    // (status code, resolved error message, known session-flow error code, and
    // the parsed error body) and handing [transform] the Response (which closes
    // itself) on success.
    fun <T> execute(request: Request, transform: (Response) -> T): T {
        // The response is closed when this block ends, so transform must finish reading the body
        // here and must not keep the Response or its body for later use.
        okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                // The body can be read only once, so this single string feeds the message, the
                // error code and the parsed JSON.
                val body = response.body?.string()
                throw ApiException(
                    response.code,
                    ApiErrorBody.INSTANCE.message(body, response.code),
                    ApiErrorCodes.INSTANCE.parse(body),
                    parseJson(body)?.takeIf { it.isJsonObject }?.asJsonObject
                )
            }
            return transform(response)
        }
    }

    // Null values in [params] are skipped rather than sent literally.
    fun get(url: String, sessionToken: String, params: Map<String, String> = emptyMap()): Request {
        val builder = url.toHttpUrl().newBuilder().also { httpUrl ->
            params.forEach { (k, v) -> v?.let { httpUrl.addQueryParameter(k, it) } }
        }.build()
        val request = Request.Builder().url(builder).get().addHeader("Session-Token", sessionToken)
        return DeviceFingerprintTransport.addVerificationHeaders(request, DiditSdk.getApplicationContext()).build()
    }

    // Flags the body as single-use so OkHttp does not write it a second time.
    fun RequestBody.oneShot(): RequestBody {
        // The original body is captured here because inside the object below, this refers to the
        // wrapper.
        val source = this
        return object : RequestBody() {
            override fun contentType() = source.contentType()
            override fun contentLength() = source.contentLength()
            /**
             * OkHttp will not write this body a second time, so a retry or redirect that needs to
             * resend it fails instead of sending it again.
             */
            override fun isOneShot() = true
            override fun writeTo(sink: BufferedSink) = source.writeTo(sink)
        }
    }

    // Serializes [params], enriched with device-fingerprint fields, into a JSON
    // request body; [includeNulls] keeps null values in the output.
    fun post(
        url: String, params: Map<String, Any?>, sessionToken: String, includeNulls: Boolean = false
    ): Request {
        val context = DiditSdk.getApplicationContext()
        // Without serializeNulls, Gson drops null map entries: {"a": null, "b": 1} is sent as
        // {"b":1}.
        val body = (if (includeNulls) nullsGson else gson).toJson(
            DeviceFingerprintTransport.enrichJsonPayload(params, context)
        )
        val request = Request.Builder().url(url)
            .post(body.toRequestBody(jsonMediaType).oneShot())
            .addHeader("Content-Type", "application/json")
            .addHeader("Session-Token", sessionToken)
        return DeviceFingerprintTransport.addVerificationHeaders(request, context).build()
    }

    // Reads a plain JSON object body, failing with an ApiException otherwise.
    fun readObject(response: Response): JsonObject {
        val element = parseJson(response.body?.string())
        if (element == null || !element.isJsonObject) {
            // This is reached with a 2xx code when the body is empty, not JSON, or a JSON array.
            throw ApiException(response.code, "Unexpected response body")
        }
        return element.asJsonObject
    }

    // Executes a request expecting a plain JSON object body: any non-2xx
    // response becomes an ApiException carrying the HTTP status code.
    fun execute(request: Request): JsonObject = execute(request, ::readObject)
}
