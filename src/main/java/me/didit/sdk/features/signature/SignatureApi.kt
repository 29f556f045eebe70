package me.didit.sdk.features.signature

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.network.SessionJsonClient
import me.didit.sdk.features.signature.SignatureTransport.Signer
import me.didit.sdk.models.NextStepResponse
import okhttp3.Request
import okhttp3.Response

/** Talks to the signature backend. */
internal object SignatureApi : SignatureTransport {

    private const val TAG = "SignatureApi"

    /** Polling interval while signing, in milliseconds. */
    const val SIGNING_POLL_MS = 2_000L

    /** Signature levels. */
    const val LEVEL_QUALIFIED = "qes"
    /**
     * When the backend omits requires_code, a code is assumed for every level except this one.
     */
    private const val LEVEL_SIMPLE = "simple"

    /** Field carrying the signer's session id. */
    private const val SIGNER = "signer_session_id"

    /**
     * These are wire values compared with backend strings, so any change stops those fields from
     * matching.
     */
    private const val CAPACITY_COMPANY = "company"
    private const val CHANNEL_SMS = "sms"
    private const val FORMAT_WORD = "docx"
    private const val SENT_BY_PROVIDER = "qualified_provider"
    private const val TRUSTED_LIST_SANDBOX = "sandbox"
    private const val WARNING_DECLINED = "SIGNATURE_DECLINED"
    private const val WARNING_DOCUMENT_CHANGED = "SIGNATURE_DOCUMENT_CHANGED"

    private val gson = Gson()

    /**
     * Builds a POST request with the signer's session id added to the body. Entries whose value
     * is null are left out.
     */
    private fun postRequest(path: String, signer: Signer, body: Map<String, Any?>, multipart: Boolean = false) =
        SessionJsonClient.post(
            ApiConfig.url(path),
            (body + (SIGNER to signer.id)).filterValues { it != null } as Map<String, Any>,
            signer.sessionToken,
            multipart,
        ).withFields()

    /** Marks the request with the signature-fields header. */
    private fun Request.withFields(): Request =
        newBuilder().header("X-Didit-Signature-Fields", "1").build()

    /** Runs the request and parses the answer, correcting its times by the server's clock. */
    private fun answer(request: Request): SignatureAnswer =
        SessionJsonClient.execute(request, ::parseResponse)

    private fun parseResponse(response: Response): SignatureAnswer {
        // Offset of the server clock from the device clock, from the response's Date header, or 0
        // when the header is missing. If the server reads 10:00:05 while the device reads
        // 10:00:00, the offset is +5000 ms.
        val offset = response.headers.getDate("Date")?.let { it.time - System.currentTimeMillis() } ?: 0L
        return parse(SessionJsonClient.readObject(response), offset)
    }

    /** Posts a body and parses the backend's answer. */
    private suspend fun post(path: String, signer: Signer, body: Map<String, Any?> = emptyMap()): Result<SignatureAnswer> =
        SessionJsonClient.call(TAG) { answer(postRequest(path, signer, body)) }

    /**
     * GET requests carry the signer id in the map passed to the client rather than in a body, and
     * get the same fields header as POSTs.
     */
    private fun get(path: String, signer: Signer) =
        SessionJsonClient.get(ApiConfig.url(path), signer.sessionToken, signer.id?.let { mapOf(SIGNER to it) }.orEmpty())
            .withFields()

    override suspend fun status(signer: Signer): Result<SignatureAnswer> =
        SessionJsonClient.call(TAG) { answer(get("/v2/session/signature/", signer)) }

    override suspend fun consent(
        signer: Signer,
        documentId: String,
        expectedHash: String,
        readToEnd: Boolean,
        declared: Boolean,
    ): Result<SignatureAnswer> = post(
        ApiConfig.Endpoints.signatureConsent(documentId), signer,
        mapOf("sha256_original" to expectedHash, "read_to_end" to readToEnd, "consent" to declared),
    )

    override suspend fun sendCode(signer: Signer, resend: Boolean, channel: String): Result<SignatureAnswer> =
        post("/v2/session/signature/code/", signer, SignatureFields.codeBody(resend, channel))

    /**
     * Shares its endpoint with signSimple and differs only in the body it sends.
     */
    override suspend fun sign(signer: Signer, challengeId: String, code: String, drawn: String): Result<SignatureAnswer> =
        post(
            "/v2/session/signature/sign/", signer,
            mapOf("challenge_id" to challengeId, "code" to code) + SignatureFields.signBody(drawn),
        )

    override suspend fun saveFields(
        signer: Signer,
        documentId: String,
        expectedHash: String,
        values: List<Pair<String, SignatureFieldValue>>,
    ): Result<SignatureAnswer> = SessionJsonClient.call(TAG) {
        // Throws inside the call block when the SDK has no application context, before any request
        // is built.
        val context = DiditSdk.applicationContext ?: error("The SDK has no context")
        answer(
            postRequest(
                SignatureFields.valuesPath(documentId), signer,
                SignatureFields.valuesBody(context, expectedHash, values),
                multipart = true,
            ),
        )
    }

    override suspend fun signSimple(
        signer: Signer,
        challengeId: String?,
        code: String,
    ): Result<SignatureAnswer> =
        post("/v2/session/signature/sign/", signer, SignatureFields.simpleSignBody(challengeId, code))

    /**
     * Downloads a document together with its SHA-256 hash, or the next step when the session
     * has already moved on.
     */
    override suspend fun document(signer: Signer, documentId: String): Result<SignatureFile> =
        SessionJsonClient.call(TAG) {
            SessionJsonClient.execute(get(ApiConfig.Endpoints.signatureDocument(documentId), signer)) { response ->
                val json = response.body?.contentType()?.subtype == "json"
                if (json) {
                    // A session that already went to the next step answers with JSON instead of the file.
                    SignatureFile.StepAdvanced(gson.fromJson(SessionJsonClient.readObject(response), NextStepResponse::class.java))
                } else {
                    // A missing body is hashed as zero bytes instead of failing.
                    val bytes = response.body?.bytes() ?: ByteArray(0)
                    SignatureFile.Pdf(bytes, sha256(bytes))
                }
            }
        }

    /** Fetches a field's image from the path it is given. */
    override suspend fun fieldImage(signer: Signer, path: String): Result<ByteArray> =
        SessionJsonClient.call(TAG) { SessionJsonClient.execute(get(path, signer)) { it.body?.bytes() ?: ByteArray(0) } }

    override suspend fun proceed(signer: Signer): Result<NextStepResponse> =
        SessionJsonClient.call(TAG) {
            // The continue answer is read straight as a NextStepResponse and never goes through
            // parse.
            gson.fromJson(
                SessionJsonClient.execute(postRequest("/v2/session/signature/continue/", signer, emptyMap(), multipart = false)),
                NextStepResponse::class.java,
            )
        }

    /** Reopens the signature step. */
    override suspend fun reopen(signer: Signer): Result<SignatureAnswer> =
        post("/v2/session/signature/reopen/", signer)

    /**
     * A primitive next_step with no documents array means the session moved on. Any other shape
     * becomes an Attempt, with missing fields falling back to the defaults below.
     */
    fun parse(json: JsonObject, clockOffsetMs: Long = 0L): SignatureAnswer {
        // An answer without documents and with a next step means the session moved on.
        val nextStep = !json.has("documents") && json.get("next_step")?.isJsonPrimitive == true
        if (nextStep) {
            return SignatureAnswer.StepAdvanced(gson.fromJson(json, NextStepResponse::class.java))
        }

        val r = gson.fromJson(json, SignatureReceiptRaw::class.java)
        // A missing config is read as an empty one, so readToEnd, consentPerDocument and
        // emailSignedCopy default to true.
        val config = r.config ?: SignatureReceiptRaw.Config()
        // Where the code was sent to, from the config or else from the confirmation.
        val channel = config.codeChannel ?: r.confirmation?.channel
        // A missing flag means a code is required unless the level is simple.
        val codeSent = r.requiresCode ?: (r.level != LEVEL_SIMPLE)
        // Documents the validation checked.
        val pending = r.validation?.documents ?: emptyList()

        // Signers whose signature is required; empty when the config lists none.
        val required = config.requiredSignerIds ?: emptyList()

        // all() is true on an empty list. So declined holds when declinedAt is set and there are
        // no warnings, and qualifiedProviderUnavailable needs the isNotEmpty check so it is not
        // reported when validation lists no documents.
        val receipt = SignatureReceipt(
            id = r.id.orEmpty(),
            stage = r.stage.orEmpty(),
            qualified = r.level == LEVEL_QUALIFIED,
            signerName = r.signer?.name.orEmpty(),
            company = r.signer?.takeIf { it.capacity == CAPACITY_COMPANY }?.company?.takeIf { it.isNotBlank() },
            codeByEmail = channel != CHANNEL_SMS,
            codeDestination = r.confirmation?.destination?.takeIf { it.isNotBlank() },
            codeByProvider = r.confirmation?.sentBy == SENT_BY_PROVIDER,
            requireReadToEnd = config.requireReadToEnd ?: true,
            consentPerDocument = config.consentPerDocument ?: true,
            // No signed copy is emailed when the backend reports email as unavailable.
            emailsSignedCopy = (config.emailSignedCopy ?: true) && r.emailUnavailableReason == null,
            linkValidityDays = config.linkValidityDays,
            documents = r.documents.orEmpty().mapNotNull { d ->
                val id = d.id?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                // An empty hash is stored as null, the same as a missing one. Documents without an
                // id are dropped.
                val hash = d.sha256?.takeIf { it.isNotEmpty() }
                // pageCount defaults to 1, and a document counts as signed once it has a consent
                // time.
                SignatureDocument(
                    id = id, title = d.title.orEmpty(), pages = d.pages ?: 1, consented = d.consentedAt != null,
                    fields = SignatureFields.parse(d.mode, d.fields), isWordSource = d.sourceFormat == FORMAT_WORD, sha256 = hash,
                )
            },
            signedAtMillis = SignatureApiKt.parseServerTime(r.signedAt),
            declinedByPerson = r.declinedAt != null && r.warnings.orEmpty().all { it.code == WARNING_DECLINED },
            documentChanged = r.warnings.orEmpty().any { it.code == WARNING_DOCUMENT_CHANGED },
            challengeId = r.challengeId?.takeIf { it.isNotEmpty() },
            codeExpiresAtMillis = SignatureApiKt.parseServerTime(r.codeExpiresAt)?.let { it - clockOffsetMs },
            resendAtMillis = SignatureApiKt.parseServerTime(r.resendAfter)?.let { it - clockOffsetMs },
            signingProblem = r.validation?.reason,
            sandbox = r.level == LEVEL_QUALIFIED && pending.isNotEmpty() &&
                pending.all { it.qualified == false && it.trustedList?.reason == TRUSTED_LIST_SANDBOX },
            attemptsRemaining = r.attemptsRemaining,
            sendsRemaining = r.sendsRemaining,
            signerId = r.signer?.identitySessionId,
            requiredSignerIds = required,
            supportUri = r.supportUrl?.takeIf { it.isNotBlank() }
                ?: r.supportEmail?.takeIf { it.isNotBlank() }?.let { "mailto:$it" },
            // The signature the signer adopted.
            adoption = SignatureFields.adoption(r.adoptedSignature),
            requiresCode = codeSent,
            // Only when no code is required.
            signerNameRequired = !codeSent && r.signerNameRequired == true,
        )
        return SignatureAnswer.Attempt(receipt)
    }

    override suspend fun decline(signer: Signer, documentId: String?): Result<SignatureAnswer> =
        post("/v2/session/signature/decline/", signer, mapOf("document_id" to documentId))

    /**
     * SHA-256 is a required algorithm on every Java platform, so this exception is not expected in
     * practice.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun sha256(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
}
