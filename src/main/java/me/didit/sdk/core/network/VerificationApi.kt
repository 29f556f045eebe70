/*
 * Sends verification calls to the backend over one shared OkHttp client and turns each reply into
 * a typed Result. Most calls build a JSON POST through buildJsonRequest; the phone delivery status
 * call builds a GET with the same session and device headers. Each call runs the request
 * synchronously inside runApiCall and decodes the reply with handleResponse, except geolocation,
 * which has its own parser. A non-2xx reply becomes an ApiException, and runApiCall turns any
 * Exception into a failed Result.
 */
package me.didit.sdk.core.network

import android.os.Build
import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.util.concurrent.TimeUnit

import me.didit.sdk.DiditSdk
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.features.location.GeolocationSubmitResult
import me.didit.sdk.features.phone.PhoneDeliveryStatus
import me.didit.sdk.models.NextStepResponse

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * HTTP client for the verification backend.
 *
 * Every call is wrapped by [runApiCall], which logs failures and returns
 * them as a failed [Result].
 */
object VerificationApi {

    /**
     * Every call shares this client, so its timeouts and interceptors apply to all endpoints.
     * Application interceptors run in the order they are added here.
     */
    internal val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(InsufficientCredits.INSTANCE)
        .addInterceptor(ConnectionTrouble)
        .addInterceptor(DeferredBackendSteps.INSTANCE)
        .build()

    /**
     * One Gson instance serializes every request payload and decodes every reply.
     */
    private val gson = Gson()

    private val jsonMediaType = "application/json".toMediaType()

    /**
     * Build a JSON POST request enriched with device-security headers.
     * (Device headers are populated from [DiditSdk.applicationContext].)
     */
    internal fun buildJsonRequest(
        url: String,
        payload: Map<String, Any?>,
        sessionToken: String,
        deviceId: String
    ): Request {
        // The context is read on each call, and the payload is enriched before serialization so
        // the added fields end up inside the JSON body.
        val context = DiditSdk.applicationContext
        val enriched = DeviceFingerprintTransport.enrichJsonPayload(payload, context)
        val json = gson.toJson(enriched)
        val body = json.toRequestBody(jsonMediaType)
        // Session-Token and Content-Type are set on the builder first, then the fingerprint
        // transport adds its headers to that same builder before build.
        return DeviceFingerprintTransport.addVerificationHeaders(
            Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Content-Type", "application/json")
                .addHeader("Session-Token", sessionToken),
            context,
            deviceId
        ).build()
    }

    internal fun <T> handleResponse(response: Response, clazz: Class<T>): T {
        // The body can be consumed only once, so it is read up front and then used by both the
        // error path and the success path.
        val bodyStr = response.body?.string()
        if (!response.isSuccessful) {
            val message = parseErrorMessage(bodyStr, response.code)
            // runCatching keeps a non-JSON error body, such as an HTML page, from raising a parse
            // error that would replace the HTTP error; in that case responseBody is null.
            val responseBody = runCatching {
                gson.fromJson(bodyStr, JsonObject::class.java)
            }.getOrNull()
            val errorCode = ApiErrorCodes.INSTANCE.parse(bodyStr)
            throw ApiException(response.code, message, errorCode, responseBody)
        }
        // A successful reply with no content is still an error. For example, a 204 with an empty
        // body throws ApiException(204, "Empty response body").
        if (bodyStr.isNullOrEmpty()) throw ApiException(response.code, "Empty response body")
        return gson.fromJson(bodyStr, clazz)
    }

    /**
     * Picks the message in this order: detail, then the first entry of the phone_number, email or
     * code lists. For example, {"email":["Invalid address"]} yields "Invalid address". A body that
     * is not a JSON object, or a failed lookup, falls into the catch and returns the generic
     * status text.
     */
    private fun parseErrorMessage(bodyStr: String?, code: Int): String {
        if (bodyStr == null) return "Request failed with status $code"
        return try {
            val map = gson.fromJson(bodyStr, Map::class.java)
            (map["detail"] as? String)
                ?: (map["phone_number"] as? List<*>)?.firstOrNull()?.toString()
                ?: (map["email"] as? List<*>)?.firstOrNull()?.toString()
                ?: (map["code"] as? List<*>)?.firstOrNull()?.toString()
                ?: "Request failed with status $code"
        } catch (_: Exception) {
            "Request failed with status $code"
        }
    }

    /**
     * Runs [block], logging any failure and returning it as a failed [Result].
     */
    private suspend fun <T> runApiCall(block: suspend () -> T): Result<T> {
        // block runs in the caller's coroutine context, and execute() blocks the calling thread,
        // because no dispatcher switch happens here.
        return try {
            Result.success(block())
        } catch (e: ApiException) {
            if (SdkLogger.isEnabled) Log.e("VerifySDK", "[VerificationApi] API error ${e.statusCode}: ${e.message}")
            Result.failure(e)
        } catch (e: Exception) {
            if (SdkLogger.isEnabled) Log.e("VerifySDK", "[VerificationApi] Network error: ${e.message}")
            Result.failure(e)
        }
    }

    /** Send biometric consent decision. */
    suspend fun biometricConsentSubmit(
        sessionToken: String,
        body: Map<String, Any?>,
        deviceId: String,
        userAgent: String
    ): Result<JsonObject> = runApiCall {
        // newBuilder().header replaces every existing User-Agent value, including one the
        // fingerprint headers may have set, with the caller's value.
        val request = buildJsonRequest(
            ApiConfig.url("/v1/session/biometric-consent/"),
            body,
            sessionToken,
            deviceId
        ).newBuilder()
            .header("User-Agent", userAgent)
            .build()
        val response = okHttpClient.newCall(request).execute()
        response.use { handleResponse(it, JsonObject::class.java) }
    }

    /** Submit the visitor's geolocation. */
    suspend fun geolocationSubmit(
        sessionToken: String,
        body: Map<String, Any?>,
        deviceId: String
    ): Result<GeolocationSubmitResult> = runApiCall {
        val request = buildJsonRequest(
            ApiConfig.url("/v2/geolocation/"),
            body,
            sessionToken,
            deviceId
        )
        val response = okHttpClient.newCall(request).execute()
        // Unlike handleResponse, the error message comes from ApiErrorBody, and the exception
        // carries no parsed body (null).
        response.use { resp ->
            val bodyStr = resp.body?.string()
            if (!resp.isSuccessful) {
                throw ApiException(
                    resp.code,
                    ApiErrorBody.INSTANCE.message(bodyStr, resp.code),
                    ApiErrorCodes.INSTANCE.parse(bodyStr),
                    null,
                )
            }
            // Only a null body throws here; an empty string is still passed to
            // GeolocationSubmitResult.parse.
            bodyStr?.let { GeolocationSubmitResult.parse(it) }
                ?: throw ApiException(resp.code, "Empty response body")
        }
    }

    /** Initiate phone verification. */
    suspend fun phoneVerify(
        sessionToken: String,
        phoneNumber: String,
        locale: String,
        preferredChannel: String,
        deviceId: String,
        confirmNumber: Boolean = false
    ): Result<PhoneVerifyResponse> = runApiCall {
        // The device details are sent inside the payload, in addition to the headers that
        // buildJsonRequest adds. app_version is a fixed literal, and confirm_number is false
        // unless the caller sets it.
        val body = mapOf(
            "phone_number" to phoneNumber,
            "locale" to locale,
            "preferred_channel" to preferredChannel,
            "device_id" to deviceId,
            "device_platform" to "android",
            "device_model" to Build.MODEL,
            "os_version" to Build.VERSION.RELEASE,
            "app_version" to "1.0.0",
            "confirm_number" to confirmNumber
        )
        val request = buildJsonRequest(
            ApiConfig.url("/v1/phone/verify/"),
            body,
            sessionToken,
            deviceId
        )
        // The response goes straight into handleResponse. A non-2xx status surfaces as an
        // ApiException that runApiCall turns into a failed Result.
        handleResponse(okHttpClient.newCall(request).execute(), PhoneVerifyResponse::class.java)
    }

    /** Confirm a phone OTP. */
    suspend fun phoneVerifyCheck(
        sessionToken: String,
        phoneNumber: String,
        code: String,
        locale: String,
        deviceId: String
    ): Result<NextStepResponse> = runApiCall {
        // The check payload carries only the number, code and locale. Device data still reaches
        // the server through the enrichment and headers in buildJsonRequest.
        val body = mapOf(
            "phone_number" to phoneNumber,
            "code" to code,
            "locale" to locale
        )
        val request = buildJsonRequest(
            ApiConfig.url("/v1/phone/verify/check/"),
            body,
            sessionToken,
            deviceId
        )
        handleResponse(okHttpClient.newCall(request).execute(), NextStepResponse::class.java)
    }

    /** Read phone delivery status. */
    suspend fun phoneVerifyStatus(
        sessionToken: String,
        deviceId: String
    ): Result<PhoneDeliveryStatus> = runApiCall {
        // A GET has no JSON body, so buildJsonRequest is skipped. The request gets only the
        // session header plus the fingerprint verification headers, with no payload enrichment.
        val builder = Request.Builder()
            .url(ApiConfig.url("/v1/phone/verify/status/"))
            .get()
            .addHeader("Session-Token", sessionToken)
        val httpRequest = DeviceFingerprintTransport.addVerificationHeaders(
            builder,
            DiditSdk.applicationContext,
            deviceId
        ).build()
        val response = okHttpClient.newCall(httpRequest).execute()
        response.use { handleResponse(it, PhoneDeliveryStatus::class.java) }
    }

    /** Initiate email verification. */
    suspend fun emailVerify(
        sessionToken: String,
        email: String,
        locale: String,
        deviceId: String
    ): Result<EmailVerifyResponse> = runApiCall {
        // Sends only the address and locale. The reply decodes into EmailVerifyResponse through
        // handleResponse.
        val body = mapOf(
            "email" to email,
            "locale" to locale
        )
        val request = buildJsonRequest(
            ApiConfig.url("/v1/email/verify/"),
            body,
            sessionToken,
            deviceId
        )
        handleResponse(okHttpClient.newCall(request).execute(), EmailVerifyResponse::class.java)
    }

    /** Confirm an email OTP. */
    suspend fun emailVerifyCheck(
        sessionToken: String,
        email: String,
        code: String,
        locale: String,
        deviceId: String
    ): Result<NextStepResponse> = runApiCall {
        // Sends the email, code and locale. A success decodes into the same NextStepResponse that
        // phoneVerifyCheck returns.
        val body = mapOf(
            "email" to email,
            "code" to code,
            "locale" to locale
        )
        val request = buildJsonRequest(
            ApiConfig.url("/v1/email/verify/check/"),
            body,
            sessionToken,
            deviceId
        )
        handleResponse(okHttpClient.newCall(request).execute(), NextStepResponse::class.java)
    }
}
