package me.didit.sdk.features.idmethods

import com.google.gson.Gson
import com.google.gson.JsonObject
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.network.ApiException
import me.didit.sdk.core.network.SessionJsonClient
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.WalletProvider
import me.didit.sdk.models.session.WalletProviderRaw
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

/** Backend-talking transport for the ID-methods feature. Every call returns a [Result].
 *
 * Errors surface as [me.didit.sdk.core.network.ApiException].
 */
internal object IdMethodsApi : IdMethodsTransport {

    /** Wallet status poll cadence while verification is in flight (2 s). */
    internal const val WALLET_STATUS_POLL_INTERVAL_MS: Long = 2000

    // Wallet routes take the wallet verification id back as a query param on the status poll.
    private const val WALLET_VERIFICATION_ID_PARAM = "wallet_verification_id"

    // Wallet routes take the client platform on start; Android always sends the native platform.
    private const val NATIVE_PLATFORM = "android"

    /**
     * One Gson instance is shared by all parsers. Gson is thread-safe, so concurrent calls can
     * reuse it.
     */
    private val gson = Gson()

    /** Builds an authed JSON POST request for [url] carrying [body]. */
    fun buildJsonRequest(url: String, body: Map<String, Any>, sessionToken: String): Request =
        SessionJsonClient.post(url, body, sessionToken)

    /** Executes [request] and returns its JSON body. */
    fun executeForJson(request: Request): JsonObject = SessionJsonClient.execute(request)

    /**
     * The tag passed here labels this object's calls in the shared client. Failures come back as
     * `Result` failures rather than thrown exceptions.
     */
    private suspend fun <T> runApiCall(block: suspend () -> T): Result<T> =
        SessionJsonClient.call("IdMethodsApi", block)

    /**
     * The bank directory for [countries].
     */
    override suspend fun connectIdBanks(
        participantsOverride: String?, claims: List<String>?
    ): Result<List<ConnectIdBank>> = ConnectIdDirectory.banks(participantsOverride, claims)

    /** Calls `GET /v1/kyc/id-verification/lookup/status/`. A terminal envelope yields an
     *  [IdLookupResult]; a pending envelope yields [IdLookupResponse.Pending]. */
    override suspend fun lookupStatus(sessionToken: String): Result<IdLookupResponse> = runApiCall {
        val request = SessionJsonClient.get(ApiConfig.url("/v1/kyc/id-verification/lookup/status/"), sessionToken)
        parseLookup(executeForJson(request))
    }

    /** Parses a lookup envelope (status poll / submit) into an [IdLookupResponse]. Without an
     *  `outcome` the pending id and the next step are probed first; otherwise it is an attempt result. */
    fun parseLookup(json: JsonObject): IdLookupResponse {
        val raw = gson.fromJson(json, IdLookupResponseRaw::class.java)

        // A terminal completion envelope carries `outcome`; only when it's absent do we probe the
        // pending id and the next step.
        if (raw.outcome == null) {
            // An empty `verification_id` counts as absent, so it can't yield a pending result with
            // a blank id. A pending id takes priority over `next_step` when both are present
            // without an `outcome`.
            val pending = raw.verificationId?.takeIf { it.isNotEmpty() }
            if (pending != null) return IdLookupResponse.Pending(pending)

            // This is reached only with no `outcome` and no usable pending id. An empty
            // `next_step` falls through to the attempt result.
            if (raw.nextStep?.isNotEmpty() == true) {
                return IdLookupResponse.StepAdvanced(gson.fromJson(json, NextStepResponse::class.java))
            }
        }

        // Try to decode the step only when the `valid` discriminator is present.
        var step: NextStepResponse? = null
        // A missing or JSON-null `valid` skips step decoding, so `step` stays null.
        if (json.has("valid") && !json.get("valid").isJsonNull) {
            // A decode failure is logged and leaves `step` null rather than failing the whole
            // lookup. The attempt fields parsed from `raw` still come back.
            val decoded = runCatching { gson.fromJson(json, NextStepResponse::class.java) }
            decoded.exceptionOrNull()?.let { e ->
                if (SdkLogger.isEnabled) SdkLogger.e("[IdMethodsApi] Lookup completion envelope failed to decode: ${e.message}")
            }
            step = decoded.getOrNull()
        }

        return IdLookupResponse.Attempt(
            IdLookupResult(
                verificationId = raw.verificationId,
                outcome = LookupOutcome.from(raw.outcome),
                nextAction = LookupNextAction.from(raw.nextAction),
                attemptsUsed = raw.attemptsUsed,
                maxAttempts = raw.maxAttempts,
                nextStepName = raw.nextStep,
                nextStep = step,
            )
        )
    }

    /** Calls `POST /v1/kyc/id-verification/lookup/` with `{country, fields, locale, selfie?}`. */
    override suspend fun submitLookup(
        sessionToken: String, country: String, fields: Map<String, String>, selfie: String?,
    ): Result<IdLookupResponse> = runApiCall {
        val body = mutableMapOf<String, Any>(
            "country" to country,
            "fields" to fields,
            "locale" to DiditSdk.languageCode,
        )
        // The `selfie` key is omitted entirely when null rather than sent as JSON null.
        selfie?.let { body["selfie"] = it }
        parseLookup(
            executeForJson(
                buildJsonRequest(ApiConfig.url("/v1/kyc/id-verification/lookup/"), body, sessionToken)
            )
        )
    }

    // -- Digital wallet -------------------------------------------------------------------------

    /**
     * Parses a wallet-start envelope. A web-redirect start carries an `authorize_url` to open;
     * a `digital_credentials` start instead carries `digital_credentials.request`, and an `in_app`
     * start carries neither. A response without a wallet-verification id, a `digital_credentials`
     * start without its request, or any other start without a valid URL is rejected.
     */
    fun parseWalletStart(json: JsonObject, walletId: String, device: WalletDevice): WalletStartResult {
        val raw = gson.fromJson(json, WalletStartResponseRaw::class.java)
        val walletVerificationId = raw.walletVerificationId

        val isInApp = raw.interaction == "in_app"
        // OkHttp's parser accepts only http and https URLs. Any other scheme, or a malformed
        // string, leaves `authorizeUrl` null.
        val authorizeUrl = raw.authorizeUrl?.takeIf { it.toHttpUrlOrNull() != null }
        val isDigitalCredentials = raw.interaction == "digital_credentials"
        // The request is kept only for a `digital_credentials` interaction and only when it is a
        // JSON object. It is re-serialised to a JSON string for the caller.
        val digitalCredentialsRequest = raw.digitalCredentials
            ?.get("request")
            ?.takeIf { isDigitalCredentials && it.isJsonObject }
            ?.toString()

        // In-app and digital-credentials starts need no URL. Every other interaction must carry a
        // parseable `authorize_url`.
        val hasWeb = isInApp || isDigitalCredentials || authorizeUrl != null
        if (walletVerificationId.isNullOrBlank() || (isDigitalCredentials && digitalCredentialsRequest == null) || !hasWeb) {
            // The status is 200 because the HTTP exchange succeeded and only the envelope is
            // unusable.
            throw ApiException(200, "Wallet start response is missing a web sign-in to open")
        }

        return WalletStartResult(
            walletVerificationId = walletVerificationId,
            provider = raw.provider?.let { WalletProvider.from(it) } ?: WalletProvider(walletId, walletId),
            authorizeUrl = authorizeUrl,
            device = device,
            inApp = isInApp,
            verificationCode = raw.verificationCode?.takeIf { it.isNotBlank() },
            digitalCredentialsRequest = digitalCredentialsRequest,
        )
    }

    /** Calls `POST /v1/kyc/id-verification/wallet/start/`. [authorisationServerId] is sent only
     *  when set; the app's origin is sent when it can be resolved. */
    override suspend fun startWallet(
        sessionToken: String,
        walletId: String,
        country: String,
        device: WalletDevice,
        returnUrl: String,
        authorisationServerId: String?,
    ): Result<WalletStartResult> = runApiCall {
        val body = mutableMapOf<String, Any>(
            "wallet_id" to walletId,
            "country" to country,
            "device" to device.value,
            "return_url" to returnUrl,
            "locale" to DiditSdk.languageCode,
            "platform" to NATIVE_PLATFORM,
        )
        val context = DiditSdk.applicationContext
        // `android_origin` is sent only when the SDK holds an application context and an origin
        // resolves from it. Otherwise the key is left out.
        if (context != null) DigitalCredentials.androidOrigin(context)?.let { body["android_origin"] = it }
        // `authorisation_server_id` is sent only when set; otherwise the key is absent.
        authorisationServerId?.let { body["authorisation_server_id"] = it }
        parseWalletStart(
            json = executeForJson(
                buildJsonRequest(ApiConfig.url("/v1/kyc/id-verification/wallet/start/"), body, sessionToken)
            ),
            walletId = walletId,
            device = device,
        )
    }

    /**
     * Parses a wallet-status envelope. When an `outcome` is present this is a status result; only
     * when it's absent is a non-empty `next_step` treated as a step advance.
     */
    fun parseWalletStatus(json: JsonObject): WalletStatusResult {
        // An `outcome` that is present but JSON null counts as absent here.
        val hasOutcome = json.has("outcome") && !json.get("outcome").isJsonNull
        // `next_step` must be a non-empty JSON primitive. An object or array is ignored instead of
        // making `asString` throw.
        val hasNextStep = json.get("next_step")?.takeIf { it.isJsonPrimitive }?.asString?.isNotEmpty() == true
        if (!hasOutcome && hasNextStep) {
            return WalletStatusResult.StepAdvanced(
                response = gson.fromJson(json, NextStepResponse::class.java),
                identity = VerifiedIdentity.from(json),
            )
        }
        val raw = gson.fromJson(json, WalletStatusResponseRaw::class.java)
        return WalletStatusResult.Status(
            walletVerificationId = raw.walletVerificationId.orEmpty(),
            provider = raw.provider?.let { WalletProvider.from(it) }
                ?: WalletProvider("", ""),
            outcome = WalletOutcome.from(raw.outcome),
            nextAction = WalletNextAction.from(raw.nextAction),
            currentStep = raw.currentStep,
            inApp = raw.interaction == "in_app",
            verificationCode = raw.verificationCode?.takeIf { it.isNotBlank() },
            identity = VerifiedIdentity.from(json),
            failureReason = raw.failureReason?.takeIf { it.isNotBlank() },
        )
    }

    /** Calls `GET /v1/kyc/id-verification/wallet/status/?wallet_verification_id=…`. */
    override suspend fun walletStatus(sessionToken: String, walletVerificationId: String): Result<WalletStatusResult> =
        runApiCall {
            val query = mapOf(WALLET_VERIFICATION_ID_PARAM to walletVerificationId)
            val request = SessionJsonClient.get(
                ApiConfig.url("/v1/kyc/id-verification/wallet/status/"), sessionToken, query
            )
            parseWalletStatus(executeForJson(request))
        }

    /** Calls `POST /v1/kyc/id-verification/wallet/action/`. One body, discriminated by [action]. */
    override suspend fun walletAction(
        sessionToken: String,
        walletVerificationId: String,
        action: WalletAction,
        personalCode: String?,
        phoneNumber: String?,
        credentialResponse: JsonObject?,
    ): Result<WalletActionResult> = runApiCall {
        val body = mutableMapOf<String, Any>(
            "wallet_verification_id" to walletVerificationId,
            "action" to action.value,
        )
        // Optional fields are sent only when present.
        personalCode?.let { body["personal_code"] = it }
        // Absent values leave their keys out of the body rather than sending JSON null.
        phoneNumber?.let { body["phone_number"] = it }
        credentialResponse?.let { body["response"] = it }
        parseWalletAction(
            executeForJson(
                buildJsonRequest(ApiConfig.url("/v1/kyc/id-verification/wallet/action/"), body, sessionToken)
            )
        )
    }

    /**
     * Parses a wallet-action envelope. Without an `outcome`, a non-empty `next_step` is a step
     * advance; otherwise it is an answer carrying `completed` and an optional `verification_code`.
     */
    fun parseWalletAction(json: JsonObject): WalletActionResult {
        val nextStep = json.get("next_step")?.takeIf { it.isJsonPrimitive }?.asString
        // Unlike `parseWalletStatus`, `has` is used here, so a JSON-null `outcome` still counts as
        // present and blocks the step advance.
        if (!json.has("outcome") && !nextStep.isNullOrEmpty()) {
            return WalletActionResult.StepAdvanced(gson.fromJson(json, NextStepResponse::class.java))
        }
        val raw = gson.fromJson(json, WalletActionResponseRaw::class.java)
        return WalletActionResult.Answer(
            completed = raw.completed == true,
            verificationCode = raw.verificationCode?.takeIf { it.isNotBlank() },
        )
    }
}
