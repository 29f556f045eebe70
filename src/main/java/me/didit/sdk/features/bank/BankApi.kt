/*
 * BankApi is the network implementation of the bank transport: it builds GET and POST requests to
 * the session bank-verification endpoints with the session token and turns each JSON reply into a
 * BankAnswer. Config, institutions, start, status, account selection, cancel and skip go through
 * SessionJsonClient.call; credential, account, holder, deposit and statement submissions are
 * handed to BankFallbackApi. The parse functions first look for the key they expect, and only when
 * it is missing do they check for a non-empty `next_step`, which turns the reply into StepAdvanced
 * instead of a value. One Gson instance is shared by every parse.
 */
package me.didit.sdk.features.bank

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.math.BigDecimal
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.network.ApiException
import me.didit.sdk.core.network.SessionJsonClient
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.models.NextStepResponse

/** Real bank transport: calls the session endpoints with the session token. */
internal object BankApi : BankTransport {

    private const val TAG = "BankApi"
    internal val gson = Gson()

    const val STATUS_POLL_INTERVAL_MS = 2_000L
    /**
     * Used by parseConfig when the server leaves connection_timeout_minutes out.
     */
    const val DEFAULT_CONNECTION_TIMEOUT_MINUTES = 15
    const val SEARCH_DEBOUNCE_MS = 300L

    override suspend fun config(sessionToken: String): Result<BankAnswer<BankConfig>> =
        SessionJsonClient.call(TAG) {
            val request = SessionJsonClient.get(
                ApiConfig.url("/v2/session/bank-verification/config/"),
                sessionToken,
            )
            parseConfig(SessionJsonClient.execute(request))
        }

    /**
     * The `next_step` fence is only consulted when "countries" is absent, so a reply that has both
     * is still read as a config.
     */
    fun parseConfig(json: JsonObject): BankAnswer<BankConfig> {
        if (!json.has("countries")) {
            // With no countries and no next step, parsing goes on, and the country list comes out
            // empty.
            fence(json)?.let { return it }
        }
        val raw = gson.fromJson(json, BankConfigRaw::class.java)
        // A scope is enabled only when its key maps to exactly true; a missing key, false or null
        // all give false.
        val scopes = raw.scopes ?: emptyMap()
        // continue_without_bank, when present, overrides allow_skip: "from_start" gives true and
        // any other value gives false even if allow_skip is true. A missing maxAttempts becomes 0,
        // and a blank reference name such as "  " becomes null.
        val config = BankConfig(
            countries = raw.countries.orEmpty().map { it.uppercase() },
            scopes = BankScopes(
                ownership = scopes["ownership"] == true,
                identifiers = scopes["identifiers"] == true,
                balances = scopes["balances"] == true,
                transactions = scopes["transactions"] == true,
                income = scopes["income"] == true,
            ),
            allowSkip = raw.continueWithoutBank?.let { it == CONTINUE_FROM_START } ?: (raw.allowSkip == true),
            maxAttempts = raw.maxAttempts ?: 0,
            connectionTimeoutMinutes = raw.connectionTimeoutMinutes ?: DEFAULT_CONNECTION_TIMEOUT_MINUTES,
            showMatchResult = raw.showMatchResult == true,
            countryDetails = raw.countryDetails.orEmpty(),
            referenceName = raw.referenceName?.trim()?.ifEmpty { null },
        )
        return BankAnswer.Value(config)
    }

    override suspend fun institutions(
        sessionToken: String, country: String?, query: String?,
    ): Result<BankAnswer<BankInstitutions>> = SessionJsonClient.call(TAG) {
        // Only non-null filters are sent, so a null country or query is left out of the query
        // string while an empty string is still sent.
        val params = listOfNotNull(
            country?.let { "country" to it },
            query?.let { "q" to it },
        ).toMap()
        val request = SessionJsonClient.get(
            ApiConfig.url("/v2/session/bank-verification/institutions/"),
            sessionToken,
            params,
        )
        parseInstitutions(SessionJsonClient.execute(request))
    }

    fun parseInstitutions(json: JsonObject): BankAnswer<BankInstitutions> {
        if (!json.has("institutions")) {
            fence(json)?.let { return it }
        }
        val raw = gson.fromJson(json, BankInstitutionsRaw::class.java)
        val institutions = BankInstitutions(
            institutions = raw.institutions.orEmpty().mapNotNull { it.toInstitution() },
            popular = raw.popular.orEmpty().mapNotNull { it.toInstitution() },
        )
        return BankAnswer.Value(institutions)
    }

    /**
     * Starts a connection to one chosen institution, identified by its id and country.
     */
    override suspend fun start(
        sessionToken: String, institution: BankInstitution, returnUrl: String,
    ): Result<BankAnswer<BankStart>> = start(
        sessionToken,
        mapOf(
            "institution_id" to institution.id,
            "country" to institution.country,
        ),
        returnUrl,
    )

    /**
     * Starts the account-lookup method for a country in place of an institution id; both overloads
     * share the private start below.
     */
    override suspend fun startAccountLookup(
        sessionToken: String, country: String, returnUrl: String,
    ): Result<BankAnswer<BankStart>> = start(
        sessionToken,
        mapOf(
            "method" to "account_lookup",
            "country" to country,
        ),
        returnUrl,
    )

    override suspend fun selectAccount(
        sessionToken: String, verificationId: String, accountId: String,
    ): Result<BankAnswer<BankStatus>> = SessionJsonClient.call(TAG) {
        val request = SessionJsonClient.post(
            ApiConfig.url(ApiConfig.Endpoints.bankSelectAccount(verificationId)),
            mapOf("account_id" to accountId),
            sessionToken,
        )
        parseStatus(SessionJsonClient.execute(request))
    }

    /**
     * The caller's target keys are merged with the return URL, the fixed "android" platform and
     * the SDK's current language code into one POST body.
     */
    private suspend fun start(
        sessionToken: String, target: Map<String, String>, returnUrl: String,
    ): Result<BankAnswer<BankStart>> = SessionJsonClient.call(TAG) {
        val request = SessionJsonClient.post(
            ApiConfig.url("/v2/session/bank-verification/start/"),
            target + mapOf(
                "return_url" to returnUrl,
                "platform" to "android",
                "locale" to DiditSdk.languageCode,
            ),
            sessionToken,
        )
        // An ApiException keeps its status and error code but gets the fixed message "Bank start
        // failed", so the server's own message does not propagate.
        try {
            parseStart(SessionJsonClient.execute(request))
        } catch (e: ApiException) {
            throw ApiException(e.statusCode, "Bank start failed", e.errorCode, null)
        }
    }

    fun parseStart(json: JsonObject): BankAnswer<BankStart> {
        // Without bank_verification_id, a `next_step` fence advances the flow. Otherwise parsing
        // goes on, and the missing id then fails as invalid.
        if (!json.has("bank_verification_id")) {
            fence(json)?.let { return it }
        }
        return try {
            val raw = gson.fromJson(json, BankStartRaw::class.java)
            // A blank or missing verification id is treated as an invalid start.
            val verificationId = raw.verificationId?.takeIf { it.isNotBlank() } ?: throw BankLauncher.invalid()
            // A null result from the account-field reader is treated as invalid, while an empty
            // list falls through to the launcher.
            val accountFields = BankAccountFields.INSTANCE.of(json) ?: throw BankLauncher.invalid()
            // Account fields take priority, so a non-empty list shows the account form and any
            // launcher object or authorize URL in the same reply is ignored.
            val launcher = if (accountFields.isNotEmpty()) {
                BankLauncher.AccountForm(accountFields)
            } else {
                // The launcher value is passed only when it is a JSON object; a string or array
                // arrives as null.
                BankLauncher.parse(
                    raw.launcher?.takeIf { it.isJsonObject }?.asJsonObject,
                    raw.authorizeUrl,
                    BankCredentialFields.of(json),
                )
            }
            BankAnswer.Value(BankStart(verificationId, launcher))
        } catch (_: Exception) {
            throw BankLauncher.invalid()
        }
    }

    override suspend fun status(
        sessionToken: String, verificationId: String,
    ): Result<BankAnswer<BankStatus>> = SessionJsonClient.call(TAG) {
        val request = SessionJsonClient.get(
            ApiConfig.url(ApiConfig.Endpoints.bankStatus(verificationId)),
            sessionToken,
        )
        parseStatus(SessionJsonClient.execute(request))
    }

    fun parseStatus(json: JsonObject): BankAnswer<BankStatus> {
        // The `next_step` fence applies only when "connection" is absent.
        if (!json.has("connection")) {
            fence(json)?.let { return it }
        }
        val raw = gson.fromJson(json, BankStatusRaw::class.java)
        // A status response may also carry the completion of the flow.
        val completion = if (nextStepName(json) != null) {
            // A decode failure is logged only when SDK logging is enabled and then dropped, so the
            // status is still returned with a null completion.
            runCatching { gson.fromJson(json, NextStepResponse::class.java) }
                .onFailure { e ->
                    if (SdkLogger.isEnabled) {
                        Log.w("DiditSDK", "[BankApi] Status completion envelope failed to decode: " + e.message)
                    }
                }
                .getOrNull()
        } else {
            null
        }
        // Missing counts default to 0. A missing verification id becomes an empty string, and
        // missing account or credential fields become empty lists.
        val status = BankStatus(
            verificationId = raw.verificationId.orEmpty(),
            connectionStatus = raw.connection?.status,
            reasonCode = raw.connection?.reasonCode,
            institution = raw.connection?.institution?.toInstitution(),
            ownershipResult = raw.ownership?.result,
            accountMask = raw.ownership?.accountMask,
            accounts = raw.accounts.orEmpty().mapNotNull { account ->
                account.accountId
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        // Accounts without a non-empty account_id are dropped, and a missing name
                        // or mask becomes an empty string.
                        BankAccountOption(
                            id = it,
                            name = account.name.orEmpty(),
                            mask = account.mask.orEmpty(),
                        )
                    }
            },
            nextAction = raw.nextAction,
            attemptsUsed = raw.attemptsUsed ?: 0,
            maxAttempts = raw.maxAttempts ?: 0,
            completion = completion,
            closeMatch = raw.closeMatch,
            microdeposits = raw.microdeposits?.let { it.copy(attemptsLeft = raw.attemptsLeft ?: it.attemptsLeft) },
            fallbacks = raw.fallbacks.orEmpty(),
            holderCount = raw.holderCount,
            refusalCode = raw.refusalCode,
            method = raw.connection?.method,
            accountFields = BankAccountFields.INSTANCE.of(json).orEmpty(),
            credentialFields = BankCredentialFields.of(json).orEmpty(),
            continueOffered = raw.continueOffered == true,
            accountCheckAttemptsUsed = raw.accountCheckAttemptsUsed,
            accountCheckMaxAttempts = raw.accountCheckMaxAttempts,
        )
        return BankAnswer.Value(status)
    }

    /**
     * The credential map is nested under a "credentials" key rather than sent as top-level fields.
     */
    override suspend fun submitCredentials(
        sessionToken: String, verificationId: String, credentials: Map<String, String>,
    ): Result<BankAnswer<BankStatus>> =
        BankFallbackApi.post(ApiConfig.Endpoints.bankSubmitCredentials(verificationId), sessionToken, mapOf("credentials" to credentials))

    /**
     * Account fields are sent flat as the request body.
     */
    override suspend fun submitAccount(
        sessionToken: String, verificationId: String, fields: Map<String, String>,
    ): Result<BankAnswer<BankStatus>> =
        BankFallbackApi.post(ApiConfig.Endpoints.bankSubmitAccount(verificationId), sessionToken, fields)

    /**
     * Posts an empty body and reads the reply as a normal status.
     */
    override suspend fun cancel(
        sessionToken: String, verificationId: String,
    ): Result<BankAnswer<BankStatus>> = SessionJsonClient.call(TAG) {
        val request = SessionJsonClient.post(
            ApiConfig.url(ApiConfig.Endpoints.bankCancel(verificationId)),
            emptyMap(),
            sessionToken,
        )
        parseStatus(SessionJsonClient.execute(request))
    }

    override suspend fun confirmHolder(
        sessionToken: String, verificationId: String, confirmed: Boolean,
    ): Result<BankAnswer<BankStatus>> =
        BankFallbackApi.post(ApiConfig.Endpoints.bankConfirmHolder(verificationId), sessionToken, mapOf("confirmed" to confirmed))

    /**
     * The amounts go as a list under "amounts", encoded by whatever serializer BankFallbackApi
     * uses.
     */
    override suspend fun verifyDeposits(
        sessionToken: String, verificationId: String, amounts: List<BigDecimal>,
    ): Result<BankAnswer<BankStatus>> =
        BankFallbackApi.post(ApiConfig.Endpoints.bankVerifyDeposits(verificationId), sessionToken, mapOf("amounts" to amounts))

    /**
     * This endpoint path has no verification id, so the id travels inside the payload built by the
     * input.
     */
    override suspend fun sendDeposits(
        sessionToken: String, verificationId: String, input: BankDepositInput,
    ): Result<BankAnswer<BankStatus>> =
        BankFallbackApi.post("/v2/session/bank-verification/microdeposits/", sessionToken, input.payload(verificationId))

    /**
     * The verification id may be null and is passed through unchanged.
     */
    override suspend fun uploadStatement(
        sessionToken: String, verificationId: String?, statement: BankStatement,
    ): Result<BankAnswer<BankStatus>> =
        BankFallbackApi.upload(sessionToken, verificationId, statement)

    override suspend fun skip(
        sessionToken: String, country: String?, institutionId: String?,
    ): Result<NextStepResponse?> = SessionJsonClient.call(TAG) {
        // Null and blank values are dropped, so country "US" with institution id "" sends only
        // {"country": "US"}.
        val params = buildMap<String, String?> {
            put("country", country)
            put("institution_id", institutionId)
        }.mapNotNull { (k, v) -> v?.takeIf { it.isNotBlank() }?.let { k to it } }.toMap()
        val request = SessionJsonClient.post(
            ApiConfig.url("/v2/session/bank-verification/continue/"),
            params,
            sessionToken,
        )
        // The skip reply yields a NextStepResponse only when it carries a non-empty `next_step`
        // string, and null otherwise.
        val json = SessionJsonClient.execute(request)
        // The completion it can carry may advance the flow; surface it.
        if (nextStepName(json) != null) gson.fromJson(json, NextStepResponse::class.java) else null
    }

    /** The next pipeline step carried by a response, or null when none. */
    internal fun nextStepName(json: JsonObject): String? =
        json.get("next_step")?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotEmpty() }

    /** Present a non-null `next_step` fence as a flow advance. */
    private fun fence(json: JsonObject): BankAnswer.StepAdvanced? =
        if (nextStepName(json) != null) BankAnswer.StepAdvanced(gson.fromJson(json, NextStepResponse::class.java)) else null

    /**
     * The only continue_without_bank value that turns on allowSkip in parseConfig.
     */
    private const val CONTINUE_FROM_START = "from_start"
}
