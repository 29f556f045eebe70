// Stand-in verification server (see StandInServer.kt): the signature step
// (/v2/session/signature/*) and the ID-method routes (/v1/kyc/id-verification/*). It also stands in
// for the outside programs these steps reach: the wallets' sign-in page (/stub-wallet/authorize)
// and the ConnectID participants directory (/stub-connectid/participants; the SDK is pointed at it
// with ConnectIdDirectory.directoryUrl or the `didit.connectid.participants` system property). A digital-credentials
// start carries an OpenID4VP request with a nonce; the submitted answer must present the asked ID bound
// to it (the wallet behind Credential Manager is StandInCredentialProvider).
package me.didit.sdk.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

object SignatureRoutes : StandInRoutes {
    private const val SIG = "/v2/session/signature/"
    private val DOCUMENT = Regex("^/v2/session/signature/documents/([^/]+)/$")
    private val CONSENT = Regex("^/v2/session/signature/documents/([^/]+)/consent/$")
    private val FIELDS = Regex("^/v2/session/signature/documents/([^/]+)/fields/$")
    private const val IDV = "/v1/kyc/id-verification/"

    /** The code the stand-in "sends" to the signer. */
    const val SIGN_CODE = "246810"

    /** The personal record the stand-in ID database holds (any other answer finds nothing). */
    val LOOKUP_RECORD: Map<String, String> = mapOf("document_number" to "12345678")

    /** The personal code the stand-in in-app wallet accepts, and the code it shows. */
    const val WALLET_CODE = "4321"

    /** The page sizes (points) of the PDF the signature documents serve: a Letter page, then an A4 one. */
    val PAGES = listOf(612 to 792, 595 to 842)

    /** The PDF the signature documents serve: [PAGES], blank. */
    val PDF: ByteArray = pdf(PAGES)
    val PDF_SHA256: String = MessageDigest.getInstance("SHA-256").digest(PDF).joinToString("") { "%02x".format(it) }

    /** A signer's request: level, documents (with their form fields) and where signing stands. */
    class Signing(val id: String) {
        @Volatile var level = "advanced"
        @Volatile var stage = "intro"
        val documents = mutableListOf("doc-1" to "Service agreement")
        /** The form fields of a document, by document id (none: the document is only read). */
        val fields = ConcurrentHashMap<String, JsonArray>()
        val consented = ConcurrentHashMap<String, String>()
        /** The field values the SDK saved, by field id. */
        val values = ConcurrentHashMap<String, JsonElement>()
        @Volatile var challenge: String? = null
        @Volatile var attempts = 3
        @Volatile var sends = 3
        @Volatile var signedAt: String? = null
        @Volatile var declinedAt: String? = null
        @Volatile var fullName: String? = null
    }

    /** One wallet verification and how far the user got in the wallet. */
    class Wallet(val id: String, val token: String, val walletId: String, val interaction: String) {
        @Volatile var outcome = "pending"
        @Volatile var code: String? = null
        /** The nonce a digital-credentials request asked the wallet to bind its presentation to. */
        @Volatile var nonce: String? = null
    }

    val signings = ConcurrentHashMap<String, Signing>()
    val wallets = ConcurrentHashMap<String, Wallet>()
    private val lookups = ConcurrentHashMap<String, JsonObject>()
    private val lookupAttempts = ConcurrentHashMap<String, Int>()

    fun signing(session: StandInSession): Signing = signings.getOrPut(session.token) { Signing("sig-" + session.id) }

    /** A minimal PDF (catalog, page tree, one blank page per size given, cross-reference table). */
    private fun pdf(pages: List<Pair<Int, Int>>): ByteArray {
        val objects = listOf(
            "<</Type/Catalog/Pages 2 0 R>>",
            "<</Type/Pages/Kids[${pages.indices.joinToString(" ") { "${it + 3} 0 R" }}]/Count ${pages.size}>>",
        ) + pages.map { (width, height) -> "<</Type/Page/Parent 2 0 R/MediaBox[0 0 $width $height]/Resources<<>>>>" }
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { index, body -> out.length.also { out.append("${index + 1} 0 obj\n$body\nendobj\n") } }
        val table = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<</Size ${objects.size + 1}/Root 1 0 R>>\nstartxref\n$table\n%%EOF\n")
        return out.toString().toByteArray(Charsets.US_ASCII)
    }

    private fun now(offsetMs: Long = 0): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() + offsetMs))

    private fun error(server: StandInServer, code: String, status: Int, extra: JsonObject.() -> Unit = {}) =
        server.json(JsonObject().apply { addProperty("code", code); addProperty("detail", code); extra() }, status)

    override fun answer(server: StandInServer, request: StandInRequest): MockResponse? {
        if (request.path == "/stub-connectid/participants") return server.json(participants())
        if (request.path == "/stub-wallet/authorize") return authorize(request)
        if (request.path.startsWith(SIG)) {
            val session = server.sessionOf(request) ?: return server.json(JsonObject().apply { addProperty("detail", "Invalid session token.") }, 403)
            return signature(server, session, request)
        }
        if (request.path.startsWith(IDV)) {
            val session = server.sessionOf(request) ?: return server.json(JsonObject().apply { addProperty("detail", "Invalid session token.") }, 403)
            return idVerification(server, session, request)
        }
        return null
    }

    // ---- signature ----------------------------------------------------------------------------

    private fun receipt(sig: Signing): JsonObject = JsonObject().apply {
        addProperty("id", sig.id)
        addProperty("status", sig.stage)
        addProperty("level", sig.level)
        addProperty("requires_code", sig.level != "simple")
        addProperty("signer_name_required", sig.level == "simple")
        add("signer", JsonObject().apply { addProperty("name", "Alex Stand-in") })
        add("config", JsonObject().apply {
            addProperty("signature_otp_channel", "sms")
            addProperty("signature_require_read_to_end", true)
            addProperty("signature_consent_per_document", true)
        })
        add("documents", JsonArray().also { list ->
            sig.documents.forEach { (id, title) ->
                list.add(JsonObject().apply {
                    addProperty("id", id)
                    addProperty("title", title)
                    addProperty("pages", PAGES.size)
                    addProperty("sha256_original", PDF_SHA256)
                    val form = sig.fields[id]
                    addProperty("mode", if (form == null) "read" else "fields")
                    if (form != null) add("fields", JsonArray().also { out ->
                        form.forEach { field ->
                            val copy = field.asJsonObject.deepCopy()
                            sig.values[copy.get("id").asString]?.let { copy.add("value", it) }
                            out.add(copy)
                        }
                    })
                    sig.consented[id]?.let { addProperty("consented_at", it) }
                })
            }
        })
        sig.challenge?.let {
            addProperty("challenge_id", it)
            addProperty("code_expires_at", now(5 * 60_000))
            add("confirmation", JsonObject().apply {
                addProperty("channel", "sms")
                addProperty("destination", "+34 *** *** 123")
            })
        }
        addProperty("attempts_remaining", sig.attempts)
        addProperty("sends_remaining", sig.sends)
        sig.signedAt?.let { addProperty("signed_at", it) }
        sig.declinedAt?.let {
            addProperty("declined_at", it)
            add("warnings", JsonArray().apply { add(JsonObject().apply { addProperty("code", "SIGNATURE_DECLINED") }) })
        }
    }

    private fun signature(server: StandInServer, session: StandInSession, request: StandInRequest): MockResponse {
        // Past the signature step the routes answer the session's next step instead.
        if (session.currentStep != "SIGNATURE") {
            return server.json(JsonObject().apply {
                addProperty("valid", true)
                addProperty("next_step", session.currentStep)
                addProperty("status", session.status)
            })
        }
        val sig = signing(session)
        if (request.method == "GET" && request.path == SIG) return server.json(receipt(sig))
        DOCUMENT.find(request.path)?.takeIf { request.method == "GET" }?.let { match ->
            if (sig.documents.none { it.first == match.groupValues[1] }) return error(server, "signature_document_not_found", 404)
            return MockResponse().setResponseCode(200).setHeader("Content-Type", "application/pdf").setBody(Buffer().write(PDF))
        }
        if (request.method != "POST") return error(server, "method_not_allowed", 405)
        val body = request.json
        CONSENT.find(request.path)?.let { match ->
            val id = match.groupValues[1]
            if (sig.documents.none { it.first == id }) return error(server, "signature_document_not_found", 404)
            if (body.get("sha256_original")?.asString != PDF_SHA256) return error(server, "signature_document_changed", 409)
            if (body.get("consent")?.asBoolean != true) return error(server, "signature_consent_required", 400)
            sig.consented[id] = now()
            if (sig.stage == "intro") sig.stage = "review"
            return server.json(receipt(sig))
        }
        FIELDS.find(request.path)?.let { match ->
            val form = sig.fields[match.groupValues[1]] ?: return error(server, "signature_document_not_found", 404)
            if (body.get("sha256_original")?.asString != PDF_SHA256) return error(server, "signature_document_changed", 409)
            body.getAsJsonArray("values")?.forEach { value ->
                val item = value.asJsonObject
                val id = item.get("field_id").asString
                if (form.none { it.asJsonObject.get("id").asString == id }) return error(server, "signature_field_not_found", 404)
                val saved = item.get("value")
                if (saved == null || saved.isJsonNull) sig.values.remove(id) else sig.values[id] = saved
            }
            return server.json(receipt(sig))
        }
        return when (request.path) {
            SIG + "code/" -> {
                if (sig.documents.any { !sig.consented.containsKey(it.first) }) return error(server, "signature_consent_required", 400)
                if (sig.sends <= 0) return error(server, "signature_resend_too_soon", 429)
                sig.sends--
                sig.stage = "code"
                sig.challenge = "ch-" + UUID.randomUUID()
                server.json(receipt(sig))
            }
            SIG + "sign/" -> sign(server, sig, body)
            SIG + "decline/" -> {
                sig.stage = "declined"
                sig.declinedAt = now()
                server.json(receipt(sig))
            }
            SIG + "reopen/" -> {
                sig.stage = "intro"
                sig.consented.clear()
                sig.challenge = null
                sig.declinedAt = null
                server.json(receipt(sig))
            }
            SIG + "continue/" ->
                if (sig.stage == "signed" || sig.stage == "declined") server.nextStep(session)
                else error(server, "signature_signers_not_finished", 409)
            else -> error(server, "not_found", 404)
        }
    }

    private fun sign(server: StandInServer, sig: Signing, body: JsonObject): MockResponse {
        if (sig.level == "simple") {
            val name = body.get("full_name")?.takeIf { it.isJsonPrimitive }?.asString?.trim().orEmpty()
            if (name.length < 2) return error(server, "signature_name_required", 400)
            if (body.get("electronic_signature_consent")?.asBoolean != true) return error(server, "signature_consent_required", 400)
            sig.fullName = name
        } else {
            val challenge = sig.challenge
            if (challenge == null || body.get("challenge_id")?.asString != challenge) return error(server, "signature_challenge_invalid", 400)
            if (body.get("code")?.asString != SIGN_CODE) {
                sig.attempts = (sig.attempts - 1).coerceAtLeast(0)
                return error(server, "signature_code_invalid", 400) { addProperty("attempts_remaining", sig.attempts) }
            }
        }
        sig.stage = "signed"
        sig.challenge = null
        sig.signedAt = now()
        return server.json(receipt(sig))
    }

    // ---- ID methods ---------------------------------------------------------------------------

    /** A lookup whose search still runs: the status reads left that answer "pending", then its outcome. */
    private class RunningLookup(@Volatile var pendingReads: Int, val outcome: () -> JsonObject)
    private val runningLookups = ConcurrentHashMap<String, RunningLookup>()
    private val pendingLookups = ConcurrentHashMap<String, Int>()

    /** The session's next lookup answers "pending"; its status answers "pending" [pendingReads] times more. */
    fun lookupAnswersPending(session: StandInSession, pendingReads: Int = 1) {
        pendingLookups[session.token] = pendingReads
    }

    /** The stand-in ID database's answer to a lookup; a match moves the session on. */
    private fun lookupOutcome(session: StandInSession, id: String, fields: JsonObject, attempts: Int): JsonObject {
        val matched = LOOKUP_RECORD.all { (key, value) -> fields.get(key)?.asString?.trim() == value }
        val envelope = JsonObject().apply {
            addProperty("id_lookup_verification_id", id)
            addProperty("outcome", if (matched) "match" else "no_match")
            addProperty("next_action", if (matched) "complete" else if (attempts < 2) "retry" else "fallback_to_document")
            addProperty("attempts_used", attempts)
            addProperty("max_attempts", 2)
        }
        if (matched) {
            val next = session.advance()
            envelope.addProperty("valid", true)
            envelope.addProperty("next_step", next)
            envelope.addProperty("status", session.status)
        }
        lookups[session.token] = envelope
        return envelope
    }

    private fun idVerification(server: StandInServer, session: StandInSession, request: StandInRequest): MockResponse {
        val body = request.json
        return when (request.path) {
            IDV + "lookup/" -> {
                if (request.method != "POST") return error(server, "method_not_allowed", 405)
                val fields = body.getAsJsonObject("fields") ?: JsonObject()
                val attempts = (lookupAttempts[session.token] ?: 0) + 1
                lookupAttempts[session.token] = attempts
                val id = "lookup-" + session.id + "-" + attempts
                val reads = pendingLookups.remove(session.token)
                    ?: return server.json(lookupOutcome(session, id, fields, attempts))
                // The search is still running: the answer is "pending", and so are the next [reads]
                // status reads; the read after them finds the outcome.
                val pending = JsonObject().apply { addProperty("id_lookup_verification_id", id) }
                lookups[session.token] = pending
                runningLookups[session.token] = RunningLookup(reads) { lookupOutcome(session, id, fields, attempts) }
                server.json(pending)
            }
            IDV + "lookup/status/" -> {
                runningLookups[session.token]?.let { running ->
                    if (running.pendingReads-- <= 0) {
                        runningLookups.remove(session.token)
                        running.outcome()
                    }
                }
                lookups[session.token]?.let { server.json(it) } ?: error(server, "id_lookup_not_found", 404)
            }
            IDV + "wallet/start/" -> {
                val walletId = body.get("wallet_id")?.asString ?: return error(server, "wallet_id_required", 400)
                val interaction = when (walletId) {
                    "smart_id", "mobile_id" -> "in_app"
                    "eudi" -> "digital_credentials"
                    else -> "redirect"
                }
                val wallet = Wallet("wv-" + UUID.randomUUID(), session.token, walletId, interaction)
                wallets[wallet.id] = wallet
                server.json(JsonObject().apply {
                    addProperty("wallet_verification_id", wallet.id)
                    addProperty("interaction", interaction)
                    add("provider", JsonObject().apply { addProperty("id", walletId); addProperty("name", walletId) })
                    when (interaction) {
                        "redirect" -> addProperty(
                            "authorize_url",
                            server.url + "/stub-wallet/authorize?wallet_verification_id=" + wallet.id +
                                "&return_url=" + java.net.URLEncoder.encode(body.get("return_url")?.asString.orEmpty(), "UTF-8"),
                        )
                        "digital_credentials" -> add("digital_credentials", JsonObject().apply {
                            wallet.nonce = UUID.randomUUID().toString()
                            add("request", JsonParser.parseString("""{"requests":[{"protocol":"openid4vp-v1-unsigned","data":{
                                "response_type":"vp_token","response_mode":"dc_api","nonce":"${wallet.nonce}",
                                "dcql_query":{"credentials":[{"id":"pid","format":"dc+sd-jwt","meta":{"vct_values":["urn:eudi:pid:1"]},
                                "claims":[{"path":["given_name"]},{"path":["family_name"]},{"path":["birth_date"]}]}]}}}]}"""))
                        })
                    }
                })
            }
            IDV + "wallet/status/" -> {
                val wallet = wallets[request.query("wallet_verification_id").orEmpty()]?.takeIf { it.token == session.token }
                    ?: return error(server, "wallet_verification_not_found", 404)
                walletStatus(server, session, wallet)
            }
            IDV + "wallet/action/" -> {
                val wallet = wallets[body.get("wallet_verification_id")?.asString.orEmpty()]?.takeIf { it.token == session.token }
                    ?: return error(server, "wallet_verification_not_found", 404)
                // The in-app wallet's start carries the personal code the user typed: the wallet
                // answers with the code it shows on the phone.
                if (body.get("action")?.asString == "start" && wallet.interaction == "in_app" && wallet.code == null) {
                    if (body.get("personal_code")?.asString.isNullOrBlank()) return error(server, "personal_code_required", 400)
                    wallet.code = WALLET_CODE
                    return server.json(JsonObject().apply { addProperty("completed", false); addProperty("verification_code", WALLET_CODE) })
                }
                when (body.get("action")?.asString) {
                    "submit" -> when (wallet.interaction) {
                        "in_app" -> {
                            if (body.get("personal_code")?.asString.isNullOrBlank()) return error(server, "personal_code_required", 400)
                            wallet.code = WALLET_CODE
                            server.json(JsonObject().apply { addProperty("completed", false); addProperty("verification_code", WALLET_CODE) })
                        }
                        else -> {
                            val response = body.get("response")?.takeIf { it.isJsonObject }?.asJsonObject
                                ?: return error(server, "credential_response_required", 400)
                            if (!presentsTheAskedId(response, wallet)) return error(server, "credential_response_invalid", 400)
                            wallet.outcome = "verified"
                            server.json(JsonObject().apply { addProperty("completed", true) })
                        }
                    }
                    // The user confirms in the in-app wallet by the time the SDK asks again.
                    "poll", "start" -> {
                        if (wallet.code != null) wallet.outcome = "verified"
                        if (wallet.outcome == "verified" && session.currentStep == "OCR") session.advance().let { next ->
                            server.json(JsonObject().apply {
                                addProperty("valid", true)
                                addProperty("next_step", next)
                                addProperty("status", session.status)
                            })
                        } else server.json(JsonObject().apply { addProperty("completed", wallet.outcome == "verified"); wallet.code?.let { addProperty("verification_code", it) } })
                    }
                    "cancel" -> {
                        wallet.outcome = "cancelled"
                        server.json(JsonObject().apply { addProperty("completed", true) })
                    }
                    else -> error(server, "wallet_action_invalid", 400)
                }
            }
            else -> error(server, "not_found", 404)
        }
    }

    /** The wallet's answer holds, for the asked credential, a presentation bound to the request's nonce. */
    private fun presentsTheAskedId(response: JsonObject, wallet: Wallet): Boolean = runCatching {
        val presentation = response.getAsJsonObject("data").getAsJsonObject("vp_token").getAsJsonArray("pid")[0].asString
        val payload = JsonParser.parseString(
            String(java.util.Base64.getUrlDecoder().decode(presentation.substringBefore("~").split(".")[1]), Charsets.UTF_8),
        ).asJsonObject
        response.get("protocol").asString == "openid4vp-v1-unsigned" && payload.get("nonce").asString == wallet.nonce &&
            listOf("given_name", "family_name", "birth_date").all { payload.getAsJsonObject("claims").has(it) }
    }.getOrDefault(false)

    private fun walletStatus(server: StandInServer, session: StandInSession, wallet: Wallet): MockResponse {
        if (wallet.outcome == "verified" && session.currentStep == "OCR") {
            val next = session.advance()
            return server.json(JsonObject().apply {
                addProperty("valid", true)
                addProperty("next_step", next)
                addProperty("status", session.status)
                add("identity", JsonObject().apply {
                    addProperty("full_name", "Alex Stand-in")
                    addProperty("date_of_birth", "1990-04-12")
                })
            })
        }
        return server.json(JsonObject().apply {
            addProperty("wallet_verification_id", wallet.id)
            add("provider", JsonObject().apply { addProperty("id", wallet.walletId); addProperty("name", wallet.walletId) })
            addProperty("outcome", wallet.outcome)
            addProperty("next_action", when (wallet.outcome) { "pending" -> "wait"; "verified" -> "complete"; else -> "retry" })
            addProperty("current_step", session.currentStep)
            if (wallet.interaction == "in_app") addProperty("interaction", "in_app")
            wallet.code?.let { addProperty("verification_code", it) }
        })
    }

    /** The wallet's own sign-in page: the user approves, and it sends them back to the return URL. */
    private fun authorize(request: StandInRequest): MockResponse {
        val wallet = wallets[request.query("wallet_verification_id").orEmpty()]
            ?: return MockResponse().setResponseCode(404).setBody("Unknown sign-in.")
        // The user signs in, or (with `cancel`) cancels on the wallet's page.
        wallet.outcome = if (request.query("cancel") != null) "cancelled" else "verified"
        val back = request.query("return_url").orEmpty()
        return if (back.isEmpty()) MockResponse().setResponseCode(200).setBody("Signed in.")
        else MockResponse().setResponseCode(302).setHeader("Location", back)
    }

    /** The ConnectID directory's participants: two certified banks and one that isn't eligible. */
    private fun participants(): JsonArray {
        fun certification(type: String, variant: String) = JsonObject().apply {
            addProperty("Status", "Certified")
            addProperty("ProfileType", type)
            addProperty("ProfileVariant", variant)
            addProperty("CertificationStartDate", "01/01/2024")
            addProperty("CertificationExpirationDate", "31/12/2099")
        }
        fun server(id: String, name: String, eligible: Boolean) = JsonObject().apply {
            addProperty("AuthorisationServerId", id)
            addProperty("CustomerFriendlyName", name)
            add("AuthorisationServerCertifications", JsonArray().apply {
                add(certification("Redirect", "FAPI2 Adv. OP w/Private Key, PAR"))
                add(certification("ConnectID Claims", "name"))
                if (eligible) add(certification("ConnectID Claims", "birthdate"))
            })
        }
        return JsonArray().apply {
            add(JsonObject().apply {
                add("AuthorisationServers", JsonArray().apply {
                    add(server("as-wattle", "Wattle Stand-in Bank", eligible = true))
                    add(server("as-banksia", "Banksia Stand-in Bank", eligible = true))
                    add(server("as-gum", "Gum Tree Bank", eligible = false))
                })
            })
        }
    }
}
