// Stand-in verification server (see StandInServer.kt): the bank verification step. It stands in
// for the server's bank routes and for the bank itself: the "approval page" a Custom Tab would open
// (/stub-bank/authorize) approves the connection and redirects to the SDK's return URL
// (webUrl + "/sdk-result"), which this server also answers.
package me.didit.sdk.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.MockResponse

object BankRoutes : StandInRoutes {
    private const val BASE = "/v2/session/bank-verification/"
    private val BY_ID = Regex("^/v2/session/bank-verification/([^/]+)/([a-z-]+)/$")

    /** The deposit amounts the stand-in bank pays in. */
    val DEPOSITS: List<BigDecimal> = listOf(BigDecimal("0.32"), BigDecimal("0.45"))

    /** The password the credential-login bank refuses. */
    const val WRONG_PASSWORD = "wrong"

    /** One bank verification: how it connects and where it stands. */
    class Verification(val id: String, val token: String, val institutionId: String?, val country: String, val method: String) {
        @Volatile var connection = "pending"
        @Volatile var reason: String? = null
        @Volatile var nextAction = "wait"
        @Volatile var ownership: String? = null
        @Volatile var selected: String? = null
        @Volatile var depositAttemptsLeft = 3
        @Volatile var refusal: String? = null
        @Volatile var completion: String? = null
    }

    val verifications = ConcurrentHashMap<String, Verification>()

    private fun institution(id: String, name: String, country: String, status: String = "up", credentials: Boolean = false) =
        JsonObject().apply {
            addProperty("institution_id", id)
            addProperty("name", name)
            addProperty("country", country)
            addProperty("status", status)
            addProperty("collects_credentials", credentials)
        }

    private val institutions = listOf(
        institution("gb-redirect", "Stand-in Bank", "GBR"),
        institution("gb-credentials", "Password Bank", "GBR", credentials = true),
        institution("gb-down", "Closed Bank", "GBR", status = "down"),
        institution("us-redirect", "Liberty Stand-in Bank", "USA"),
    )

    override fun answer(server: StandInServer, request: StandInRequest): MockResponse? {
        if (request.path == "/stub-bank/authorize") return authorize(request)
        if (request.path == "/sdk-result") {
            return MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html").setBody("<html><body>Return to the app.</body></html>")
        }
        if (!request.path.startsWith(BASE)) return null
        val session = server.sessionOf(request) ?: return server.json(JsonObject().apply { addProperty("detail", "Invalid session token.") }, 403)
        // Past the bank step every bank route answers the session's next step instead.
        if (session.currentStep != "BANK_VERIFICATION") {
            return server.json(JsonObject().apply {
                addProperty("valid", true)
                addProperty("next_step", session.currentStep)
                addProperty("status", session.status)
            })
        }
        when (request.path) {
            BASE + "config/" -> return server.json(config(session))
            BASE + "institutions/" -> return server.json(institutions(request))
            BASE + "start/" -> return start(server, session, request)
            BASE + "microdeposits/" -> return sendDeposits(server, session, request)
            BASE + "statement/" -> return statement(server, session, request)
            BASE + "continue/" -> return server.nextStep(session)
        }
        val match = BY_ID.find(request.path) ?: return null
        val verification = verifications[match.groupValues[1]]?.takeIf { it.token == session.token }
            ?: return server.json(JsonObject().apply { addProperty("detail", "Not found.") }, 404)
        return when (match.groupValues[2]) {
            "status" -> server.json(status(server, session, verification))
            "select-account" -> {
                val account = request.json.get("account_id")?.asString
                if (account !in listOf("acc-1", "acc-2")) return server.json(JsonObject().apply { addProperty("detail", "Unknown account.") }, 400)
                verification.selected = account
                // The first account is the customer's own; the second belongs to someone else.
                verification.ownership = if (account == "acc-1") "match" else "no_match"
                verification.nextAction = if (account == "acc-1") "complete" else "retry"
                server.json(status(server, session, verification))
            }
            "credentials" -> credentials(server, session, verification, request)
            "account" -> account(server, session, verification, request)
            "cancel" -> {
                verification.connection = "cancelled"
                verification.reason = "USER_CANCELLED"
                verification.nextAction = "retry"
                server.json(status(server, session, verification))
            }
            "confirm-holder" -> {
                val confirmed = request.json.get("confirmed")?.asBoolean == true
                verification.ownership = if (confirmed) "match" else "no_match"
                verification.nextAction = if (confirmed) "complete" else "retry"
                server.json(status(server, session, verification))
            }
            "verify-deposits" -> verifyDeposits(server, session, verification, request)
            else -> null
        }
    }

    private fun config(session: StandInSession) = JsonObject().apply {
        add("countries", JsonArray().apply { add("GBR"); add("USA") })
        add("scopes", JsonObject().apply { addProperty("ownership", true); addProperty("identifiers", true) })
        addProperty("allow_skip", true)
        addProperty("max_attempts", 3)
        addProperty("connection_timeout_minutes", 15)
        addProperty("show_match_result", true)
        addProperty("reference_name", session.vendorData.ifEmpty { "Jane Doe" })
        add("country_details", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("country", "GBR")
                addProperty("institution_count", 3)
                add("methods", JsonArray().apply { listOf("open_banking", "account_lookup", "microdeposits", "statement").forEach(::add) })
            })
            add(JsonObject().apply {
                addProperty("country", "USA")
                addProperty("institution_count", 1)
                add("methods", JsonArray().apply { listOf("open_banking", "microdeposits", "statement").forEach(::add) })
            })
        })
    }

    private fun institutions(request: StandInRequest) = JsonObject().apply {
        val country = request.query("country")
        val query = request.query("q")?.lowercase()
        val found = institutions.filter { item ->
            (country == null || item.get("country").asString == country) &&
                (query == null || item.get("name").asString.lowercase().contains(query))
        }
        add("institutions", JsonArray().apply { found.forEach(::add) })
        add("popular", JsonArray().apply { found.take(2).forEach(::add) })
    }

    private fun start(server: StandInServer, session: StandInSession, request: StandInRequest): MockResponse {
        val body = request.json
        val country = body.get("country")?.asString ?: return server.json(JsonObject().apply { addProperty("code", "country_required") }, 400)
        val returnUrl = body.get("return_url")?.asString ?: return server.json(JsonObject().apply { addProperty("code", "return_url_required") }, 400)
        val lookup = body.get("method")?.asString == "account_lookup"
        val institutionId = body.get("institution_id")?.asString
        val institution = institutions.firstOrNull { it.get("institution_id").asString == institutionId }
        if (!lookup && institution == null) return server.json(JsonObject().apply { addProperty("code", "institution_not_supported") }, 400)
        if (institution?.get("status")?.asString == "down") return server.json(JsonObject().apply { addProperty("code", "institution_unavailable") }, 400)
        val verification = Verification(
            UUID.randomUUID().toString(), session.token, institutionId, country,
            if (lookup) "account_lookup" else "open_banking",
        )
        verifications[verification.id] = verification
        return server.json(JsonObject().apply {
            addProperty("bank_verification_id", verification.id)
            when {
                lookup -> add("account_fields", JsonArray().apply { add("iban") })
                institution?.get("collects_credentials")?.asBoolean == true -> {
                    add("launcher", JsonObject().apply { addProperty("type", "credential_form") })
                    add("credential_fields", credentialFields())
                }
                else -> {
                    val page = server.url + "/stub-bank/authorize?verification=" + verification.id +
                        "&return_url=" + URLEncoder.encode(returnUrl, "UTF-8")
                    addProperty("authorize_url", page)
                }
            }
        })
    }

    private fun credentialFields() = JsonArray().apply {
        add(JsonObject().apply { addProperty("key", "username"); addProperty("type", "text"); addProperty("label", "Username") })
        add(JsonObject().apply { addProperty("key", "password"); addProperty("type", "password"); addProperty("label", "Password") })
    }

    /** The bank's approval page: approving connects the verification, then the browser returns to the app. */
    private fun authorize(request: StandInRequest): MockResponse {
        val verification = request.query("verification")?.let(verifications::get)
            ?: return MockResponse().setResponseCode(404)
        verification.connection = "connected"
        verification.nextAction = "select_account"
        return MockResponse().setResponseCode(302).setHeader("Location", request.query("return_url").orEmpty())
    }

    private fun credentials(server: StandInServer, session: StandInSession, verification: Verification, request: StandInRequest): MockResponse {
        val values = request.json.get("credentials")?.takeIf { it.isJsonObject }?.asJsonObject
        val password = values?.get("password")?.asString
        if (values?.get("username")?.asString.isNullOrBlank() || password.isNullOrEmpty()) {
            return server.json(JsonObject().apply { addProperty("code", "invalid_credentials"); addProperty("field", "username"); addProperty("reason", "required") }, 400)
        }
        if (password == WRONG_PASSWORD) {
            return server.json(JsonObject().apply { addProperty("code", "invalid_credentials"); addProperty("field", "password") }, 400)
        }
        verification.connection = "connected"
        verification.nextAction = "select_account"
        return server.json(status(server, session, verification))
    }

    private fun account(server: StandInServer, session: StandInSession, verification: Verification, request: StandInRequest): MockResponse {
        val iban = request.json.get("iban")?.asString.orEmpty()
        if (iban.isEmpty()) return server.json(JsonObject().apply { addProperty("field", "iban"); addProperty("reason", "required") }, 400)
        if (!iban.startsWith(alpha2(verification.country))) {
            return server.json(JsonObject().apply { addProperty("field", "iban"); addProperty("reason", "country_mismatch") }, 400)
        }
        verification.connection = "connected"
        verification.ownership = "match"
        verification.nextAction = "complete"
        return server.json(status(server, session, verification))
    }

    /** The alpha-2 code of an alpha-3 country code (the SDK's bank countries are alpha-3). */
    private fun alpha2(alpha3: String): String =
        java.util.Locale.getISOCountries().firstOrNull { java.util.Locale("", it).isO3Country == alpha3 } ?: alpha3

    private fun sendDeposits(server: StandInServer, session: StandInSession, request: StandInRequest): MockResponse {
        val body = request.json
        val account = body.get("iban")?.asString ?: body.get("account_number")?.asString
            ?: return server.json(JsonObject().apply { addProperty("code", "account_required") }, 400)
        val verification = Verification(UUID.randomUUID().toString(), session.token, null, body.get("country")?.asString.orEmpty(), "microdeposits")
        verification.nextAction = "enter_amounts"
        verification.refusal = null
        verifications[verification.id] = verification
        return server.json(status(server, session, verification).apply {
            get("microdeposits").asJsonObject.addProperty("account_mask", account.takeLast(4))
        })
    }

    private fun verifyDeposits(server: StandInServer, session: StandInSession, verification: Verification, request: StandInRequest): MockResponse {
        val amounts = request.json.get("amounts")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asBigDecimal }.orEmpty()
        if (amounts.sorted() == DEPOSITS.sorted()) {
            verification.connection = "connected"
            verification.ownership = "match"
            verification.nextAction = "complete"
            return server.json(status(server, session, verification))
        }
        verification.depositAttemptsLeft--
        verification.refusal = "microdeposit_amounts_incorrect"
        if (verification.depositAttemptsLeft <= 0) {
            verification.connection = "failed"
            verification.reason = "FALLBACK_REJECTED"
            verification.nextAction = "retry"
        }
        return server.json(status(server, session, verification).apply { addProperty("code", "microdeposit_amounts_incorrect") }, 400)
    }

    private fun statement(server: StandInServer, session: StandInSession, request: StandInRequest): MockResponse {
        if (!request.header("Content-Type").orEmpty().startsWith("multipart/form-data") || !request.body.contains("name=\"document\"")) {
            return server.json(JsonObject().apply { addProperty("code", "not_a_bank_statement") }, 400)
        }
        val country = Regex("name=\"country\"\\r?\\n(?:[^\\r\\n]*\\r?\\n)*?\\r?\\n([A-Z]{3})").find(request.body)?.groupValues?.get(1).orEmpty()
        val verification = Verification(UUID.randomUUID().toString(), session.token, null, country, "statement")
        verification.connection = "connected"
        verification.ownership = "match"
        verification.nextAction = "complete"
        verifications[verification.id] = verification
        return server.json(status(server, session, verification))
    }

    /** The status of [verification]; a finished one moves the session on once and carries its next step. */
    private fun status(server: StandInServer, session: StandInSession, verification: Verification) = JsonObject().apply {
        addProperty("bank_verification_id", verification.id)
        add("connection", JsonObject().apply {
            addProperty("status", verification.connection)
            verification.reason?.let { addProperty("reason_code", it) }
            addProperty("method", verification.method)
            verification.institutionId?.let { id -> institutions.firstOrNull { it.get("institution_id").asString == id }?.let { add("institution", it) } }
        })
        verification.ownership?.let { result ->
            add("ownership", JsonObject().apply { addProperty("result", result); addProperty("account_mask", "1234") })
        }
        if (verification.connection == "connected" && verification.method == "open_banking") {
            add("accounts", JsonArray().apply {
                add(JsonObject().apply { addProperty("account_id", "acc-1"); addProperty("name", "Current account"); addProperty("mask", "1234") })
                add(JsonObject().apply { addProperty("account_id", "acc-2"); addProperty("name", "Joint savings"); addProperty("mask", "9876") })
            })
        }
        addProperty("next_action", verification.nextAction)
        addProperty("attempts_used", 1)
        addProperty("max_attempts", 3)
        add("fallbacks", JsonArray().apply { add("microdeposits"); add("statement") })
        verification.refusal?.let { addProperty("refusal_code", it) }
        if (verification.method == "microdeposits") {
            add("microdeposits", JsonObject().apply {
                addProperty("account_mask", "1234")
                addProperty("attempts_left", verification.depositAttemptsLeft)
                addProperty("can_submit_amounts", verification.depositAttemptsLeft > 0)
            })
            addProperty("attempts_left", verification.depositAttemptsLeft)
        }
        if (verification.nextAction == "complete") {
            if (verification.completion == null) verification.completion = session.advance()
            addProperty("valid", true)
            addProperty("next_step", verification.completion)
            addProperty("status", session.status)
        }
    }
}
