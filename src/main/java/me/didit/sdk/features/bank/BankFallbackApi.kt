/*
 * Sends bank verification requests with a session token and turns each response into a BankAnswer
 * of BankStatus. post sends a JSON body and upload sends a multipart statement. Both build the
 * request inside SessionJsonClient.call and pass it to status, which runs it, keeps the listed 400
 * refusals as answers and rejects incomplete statuses.
 */
package me.didit.sdk.features.bank

import me.didit.sdk.DiditSdk
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.network.ApiException
import me.didit.sdk.core.network.DeviceFingerprintTransport
import me.didit.sdk.core.network.SessionJsonClient
import me.didit.sdk.core.network.addVerificationHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Bank session calls that turn the bank responses into the SDK's BankAnswer
 * through SessionJsonClient and the verification request headers.
 */
internal object BankFallbackApi {

    /** Statuses where a failure body is still a status answer (microdeposit/statement refusals). */
    private val statusRefusals = setOf(
        "microdeposit_amounts_incorrect",
        "not_a_bank_statement",
        "statement_holder_missing",
        "statement_too_old",
    )

    private fun status(request: Request): BankAnswer<BankStatus> {
        val body = try {
            SessionJsonClient.execute(request)
        } catch (error: ApiException) {
            val obj = error.responseBody
            // A failure counts as a status only if all four checks hold. For example, a 400
            // statement_too_old body without a connection object is rethrown.
            if (
                error.statusCode == 400 &&
                error.errorCode in statusRefusals &&
                obj?.has("bank_verification_id") == true &&
                obj.get("connection")?.isJsonObject == true
            ) obj else throw error
        }
        val answer = BankApi.parseStatus(body)
        if (answer is BankAnswer.Value) {
            val status = answer.value
            // A Value that lacks a verificationId or a nextAction becomes an ApiException with
            // code invalid_bank_status. Other answer kinds are returned unchecked.
            if (status.verificationId.isBlank() || status.nextAction.isNullOrBlank()) {
                throw ApiException(200, "Bank status response is incomplete", "invalid_bank_status", null)
            }
        }
        return answer
    }

    /** Bank-specific session POST. */
    suspend fun post(
        path: String,
        token: String,
        body: Map<String, Any?>,
    ): Result<BankAnswer<BankStatus>> = SessionJsonClient.call("BankFallbackApi") {
        val request = SessionJsonClient.post(ApiConfig.url(path), body, token)
        status(request)
    }

    /** Bank-specific statement upload. */
    suspend fun upload(
        token: String,
        country: String?,
        statement: BankStatement,
    ): Result<BankAnswer<BankStatus>> = SessionJsonClient.call("BankFallbackApi") {
        // Both checks run before any network call. They throw IllegalArgumentException for an
        // unknown mime type, empty bytes, or a file larger than the size limit for its type.
        require(statement.mimeType in BankStatement.MIME_TYPES && statement.bytes.isNotEmpty())
        require(statement.bytes.size <= BankStatement.limitBytes(statement.mimeType))
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart(
                "document",
                "statement." + statement.extension,
                statement.bytes.toRequestBody(statement.mimeType.toMediaType()),
            )
            .addFormDataPart("locale", DiditSdk.languageCode).apply {
                // Country is sent only when it is not blank, while locale is always included.
                if (!country.isNullOrBlank()) addFormDataPart("country", country)
            }
        // The fingerprint payload must be added to the builder before build, because the built
        // body is fixed.
        DeviceFingerprintTransport.addMultipartPayload(builder, DiditSdk.applicationContext)
        val body = builder.build()
        // checkNotNull throws IllegalStateException here if the application context is null.
        val request = DeviceFingerprintTransport.addVerificationHeaders(
            Request.Builder()
                .url(ApiConfig.url("/v2/session/bank-verification/statement/"))
                .header("Session-Token", token)
                .post(with(SessionJsonClient) { body.oneShot() }),
            checkNotNull(DiditSdk.applicationContext),
        ).build()
        status(request)
    }
}
