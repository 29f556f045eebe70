/*
 * Sends the KYB HTTP calls (company types, search, search status, select, submit, key people,
 * document upload) through one shared OkHttp client and turns the replies into typed models. JSON
 * posts are built by buildJsonRequest, GETs and the multipart upload build their requests inline,
 * and all of them add the Session-Token header plus device verification headers. Every call except
 * kybCompanyTypes runs inside runApiCall and parses through handleResponse, so failures come back
 * as Result.failure rather than thrown. DiditSdk's application context must be set before any
 * call, otherwise the !! lookup fails and the call yields a failure or, for company types, an
 * empty list.
 */
package me.didit.sdk.core.network

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.features.kyb.KybCompanyTypeOption
import me.didit.sdk.features.kyb.parseKybCompanyTypeOptions
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.kyb.KybCheckResponse
import me.didit.sdk.models.kyb.KybDocumentAnswer
import me.didit.sdk.models.kyb.KybDocumentUploadResponse
import me.didit.sdk.models.kyb.KybKeyPeopleSubmitPayload
import me.didit.sdk.models.kyb.KybSearchPayload
import me.didit.sdk.models.kyb.KybSearchResponse
import me.didit.sdk.models.kyb.KybSelectPayload
import me.didit.sdk.models.kyb.KybSubmitPayload
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * HTTP client for the KYB API endpoints.
 *
 * All methods are suspend functions executed on the calling dispatcher.
 */
internal object KybApi {

    /**
     * Single client shared by every endpoint, with 30 s connect and 60 s read and write timeouts;
     * interceptors run in the order they are added.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(InsufficientCredits.INSTANCE)
        .addInterceptor(ConnectionTrouble)
        .addInterceptor(DeferredBackendSteps.INSTANCE)
        .build()

    private val gson = Gson()
    private val jsonMediaType = "application/json".toMediaType()

    // ==================== HELPERS ====================

    private fun buildJsonRequest(url: String, jsonBody: String, sessionToken: String): Request {
        // A null context throws here, which runApiCall turns into a failed Result.
        val context = DiditSdk.getApplicationContext()!!
        // The payload is passed through enrichJsonString before encoding, so the server receives
        // the enriched JSON rather than the raw serialized payload.
        return Request.Builder()
            .url(url)
            .post(DeviceFingerprintTransport.enrichJsonString(jsonBody, context).toRequestBody(jsonMediaType))
            .addHeader("Content-Type", "application/json")
            .addHeader("Session-Token", sessionToken)
            .apply { DeviceFingerprintTransport.addVerificationHeaders(this, context) }
            .build()
    }

    /**
     * The body is read once up front so both the 400 document path and the generic error path
     * below can inspect the same text.
     */
    private fun <T : Any> handleResponse(response: Response, clazz: Class<T>): T {
        val body = response.body?.string()

        // KYB documents: the backend may return HTTP 400 with JSON the same as 2xx (wrong file, unreadable, etc.).
        if (response.code == 400 && clazz == KybDocumentUploadResponse::class.java && body != null) {
            // Null when the body is not valid JSON or is not an object, for example a bare string
            // or an array.
            val json = runCatching {
                val element = JsonParser.parseString(body)
                if (element.isJsonObject) element.asJsonObject else null
            }.getOrNull()
            val parsed = runCatching { gson.fromJson(body, KybDocumentUploadResponse::class.java) }.getOrNull()

            // Both parses must succeed; otherwise the 400 falls through to the generic error path
            // and becomes an ApiException.
            if (json != null && parsed != null) {
                // Checks error, code and risk_code in that order, skipping missing or
                // non-primitive values; a body with "error" and "code" strings yields two answers,
                // the error one first.
                val documentAnswers = listOf("error", "code", "risk_code")
                    .mapNotNull { key ->
                        json.get(key)
                            ?.takeIf { it.isJsonPrimitive }
                            ?.asString
                            ?.let { KybDocumentAnswer.legacyRetry(it) }
                    }

                // Prefer an integrity answer among the three fields
                val integrityAnswer = documentAnswers.firstOrNull { it.isIntegrity }
                // Keeps the first component, swaps in the integrity answer and sets the third
                // field to null.
                if (integrityAnswer != null) {
                    // Replaces the answer and clears the field that follows it
                    return clazz.cast(parsed.copy(parsed.component1(), integrityAnswer, null))
                }

                // When the parsed answer already asks for a replacement or reports no uploads
                // left, it is returned untouched and the raw fields are ignored.
                if (parsed.documentAnswer?.needsReplacement == true ||
                    parsed.documentAnswer?.noUploadsLeft == true
                ) {
                    return clazz.cast(parsed)
                }

                // Otherwise the first raw field found wins, so error takes precedence over code
                // and code over risk_code; with none present the 400 is treated as an error below.
                if (documentAnswers.isNotEmpty()) {
                    return clazz.cast(parsed.copy(parsed.component1(), documentAnswers.first(), null))
                }
            }
        }

        // Any non-2xx status, including a 400 not handled above, becomes an ApiException carrying
        // the status, a message from ApiErrorBody and the parsed error codes.
        if (!response.isSuccessful) {
            if (SdkLogger.isEnabled) Log.e("VerifySDK", "[KybApi] Response ${response.code}")
            val errorMessage = ApiErrorBody.INSTANCE.message(body, response.code)
            throw ApiException(response.code, errorMessage, ApiErrorCodes.INSTANCE.parse(body), null)
        }
        // A 2xx with an empty or blank body also throws instead of returning a null model.
        if (body.isNullOrBlank()) throw ApiException(response.code, "Empty response body")
        return gson.fromJson(body, clazz)
    }

    /** Appends node_id query param when provided. */
    private fun kybUrl(url: String, nodeId: String?): String =
        if (nodeId.isNullOrBlank()) url else "$url?node_id=${URLEncoder.encode(nodeId, "UTF-8")}"

    /** Runs a suspend block and wraps its value or exception in a Result, logging failures. */
    private suspend fun <T> runApiCall(block: suspend () -> T): Result<T> =
        try {
            // Both ApiException and any other Exception end up as Result.failure, so callers never
            // see a throw from these endpoints.
            Result.success(block())
        } catch (e: ApiException) {
            if (SdkLogger.isEnabled) Log.e("VerifySDK", "[KybApi] API error ${e.statusCode}: ${e.message}")
            Result.failure(e)
        } catch (e: Exception) {
            if (SdkLogger.isEnabled) Log.e("VerifySDK", "[KybApi] Network error: ${e.message}")
            Result.failure(e)
        }

    // ==================== ENDPOINTS ====================

    /** Returns the company-type list for a country; empty list on error. */
    suspend fun kybCompanyTypes(sessionToken: String, countryCode: String): List<KybCompanyTypeOption> =
        runCatching {
            val context = DiditSdk.getApplicationContext()!!
            // The country code is URL-encoded so values with spaces or symbols stay a single query
            // parameter.
            val url = "${ApiConfig.url("/v1/kyb/company-types/")}?country_code=${URLEncoder.encode(countryCode, "UTF-8")}"
            val request = Request.Builder()
                .url(url)
                .get()
                .addHeader("Session-Token", sessionToken)
                .apply { DeviceFingerprintTransport.addVerificationHeaders(this, context) }
                .build()
            // use closes the response; a non-2xx gives an empty list, and any exception, including
            // a missing context, also becomes an empty list through getOrDefault.
            okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) emptyList() else parseKybCompanyTypeOptions(response.body?.string())
            }
        }.getOrDefault(emptyList())

    /**
     * Posts the search payload as JSON; a non-blank nodeId is appended as the node_id query
     * parameter.
     */
    suspend fun kybSearch(sessionToken: String, payload: KybSearchPayload, nodeId: String? = null): Result<KybSearchResponse> = runApiCall {
        val json = gson.toJson(payload)
        val request = buildJsonRequest(kybUrl(ApiConfig.url("/v1/kyb/search/"), nodeId), json, sessionToken)
        handleResponse(okHttpClient.newCall(request).execute(), KybSearchResponse::class.java)
    }

    /**
     * A bodyless GET, so only the verification headers are added and no fingerprint data is merged
     * into a body.
     */
    suspend fun kybSearchStatus(sessionToken: String, nodeId: String? = null): Result<KybSearchResponse> = runApiCall {
        val context = DiditSdk.getApplicationContext()!!
        val request = Request.Builder()
            .url(kybUrl(ApiConfig.url("/v1/kyb/search/status/"), nodeId))
            .get()
            .addHeader("Session-Token", sessionToken)
            .apply { DeviceFingerprintTransport.addVerificationHeaders(this, context) }
            .build()
        handleResponse(okHttpClient.newCall(request).execute(), KybSearchResponse::class.java)
    }

    /**
     * Posts the selection and parses the reply as a KybCheckResponse.
     */
    suspend fun kybSelect(sessionToken: String, payload: KybSelectPayload, nodeId: String? = null): Result<KybCheckResponse> = runApiCall {
        val json = gson.toJson(payload)
        val request = buildJsonRequest(kybUrl(ApiConfig.url("/v1/kyb/select/"), nodeId), json, sessionToken)
        handleResponse(okHttpClient.newCall(request).execute(), KybCheckResponse::class.java)
    }

    /**
     * Posts the collected answers and returns the next workflow step.
     */
    suspend fun kybSubmit(sessionToken: String, payload: KybSubmitPayload, nodeId: String? = null): Result<NextStepResponse> = runApiCall {
        val json = gson.toJson(payload)
        val request = buildJsonRequest(kybUrl(ApiConfig.url("/v1/kyb/submit/"), nodeId), json, sessionToken)
        handleResponse(okHttpClient.newCall(request).execute(), NextStepResponse::class.java)
    }

    /**
     * Same flow as kybSubmit but against the key-people endpoint.
     */
    suspend fun kybSubmitKeyPeople(sessionToken: String, payload: KybKeyPeopleSubmitPayload, nodeId: String? = null): Result<NextStepResponse> = runApiCall {
        val json = gson.toJson(payload)
        val request = buildJsonRequest(kybUrl(ApiConfig.url("/v1/kyb/key-people/"), nodeId), json, sessionToken)
        handleResponse(okHttpClient.newCall(request).execute(), NextStepResponse::class.java)
    }

    /**
     * Uploads document(s) for KYB verification.
     *
     * @param sessionToken token sent in the Session-Token header
     * @param documents files sent as `documents` parts (PDF, PNG, WebP, otherwise JPEG)
     * @param nodeId optional workflow node id
     * @param locale optional `locale` form field
     * @param documentGroup optional `document_group` form field, sent uppercased
     */
    suspend fun kybUploadDocuments(
        sessionToken: String,
        documents: List<File>,
        nodeId: String? = null,
        locale: String? = null,
        documentGroup: String? = null
    ): Result<KybDocumentUploadResponse> = runApiCall {
        val context = DiditSdk.getApplicationContext()!!
        val bodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

        // Each file becomes its own part named documents; the type comes from the extension,
        // case-insensitively, so scan.PDF is sent as application/pdf and photo.heic falls back to
        // image/jpeg.
        for (doc in documents) {
            val mediaType = when {
                doc.name.endsWith(".pdf", ignoreCase = true) -> "application/pdf".toMediaType()
                doc.name.endsWith(".png", ignoreCase = true) -> "image/png".toMediaType()
                doc.name.endsWith(".webp", ignoreCase = true) -> "image/webp".toMediaType()
                else -> "image/jpeg".toMediaType()
            }
            bodyBuilder.addFormDataPart(
                "documents",
                doc.name,
                doc.asRequestBody(mediaType)
            )
        }

        // Null optional fields are omitted entirely rather than sent empty.
        if (locale != null) {
            bodyBuilder.addFormDataPart("locale", locale)
        }
        if (documentGroup != null) {
            // uppercase() is locale-independent, so a group value such as "proof" is sent as
            // "PROOF" on any device locale.
            bodyBuilder.addFormDataPart("document_group", documentGroup.uppercase())
        }

        // Fingerprint data is added as extra multipart fields after the form fields.
        DeviceFingerprintTransport.addMultipartPayload(bodyBuilder, context)

        // No Content-Type header is set because OkHttp takes it, boundary included, from the
        // multipart body.
        val request = Request.Builder()
            .url(kybUrl(ApiConfig.url("/v1/kyb/documents/"), nodeId))
            .post(bodyBuilder.build())
            .addHeader("Session-Token", sessionToken)
            .apply { DeviceFingerprintTransport.addVerificationHeaders(this, context) }
            .build()
        // This is the only endpoint whose type matches the 400 special case in handleResponse.
        handleResponse(okHttpClient.newCall(request).execute(), KybDocumentUploadResponse::class.java)
    }
}
