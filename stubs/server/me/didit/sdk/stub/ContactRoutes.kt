// Stand-in verification server (see StandInServer.kt): the contact part's routes — phone and email
// codes (send, check, delivery status), the geolocation submit, the proof-of-address upload, the
// questionnaire submit and the sandbox scenarios.
// It answers from what the SDK sends: the code is PHONE_CODE / EMAIL_CODE (EMAIL_CODE_ALPHANUMERIC
// when the session sets `email_alphanumeric_code`), a wrong code costs one of CHECK_ATTEMPTS tries,
// sends are limited to MAX_SENDS (the last code's tries used up moves the session past the step);
// a number ending in "0000" is never delivered; a free-mail address is refused when
// `only_corporate_emails_allowed` is set; a position less accurate than the step's radius is retried
// as low accuracy, a position is named after the nearest of PLACES, and a place outside the countries
// of the geolocation settings' `available_areas` (when set) is outside the geofence; a PoA file
// under 2 KB is unreadable and an encrypted PDF needs DocumentRoutes.PDF_PASSWORD; a questionnaire
// submit must name the session's questionnaire and answer its required questions; a scenario can
// only be armed before the first step is done.
// The session creation's `contact_details` (phone, email) come back as the step's `phone_number`
// and `email`.
// Sessions whose steps include GEOLOCATION / QUESTIONNAIRE / PROOF_OF_ADDRESS get default step
// settings (a test may set its own in `session.fields` first).
package me.didit.sdk.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.MockResponse

object ContactRoutes : StandInRoutes {
    const val PHONE_CODE = "123456"
    const val EMAIL_CODE = "654321"
    const val EMAIL_CODE_ALPHANUMERIC = "AB12CD"
    const val MAX_SENDS = 3
    const val CHECK_ATTEMPTS = 3
    const val RESEND_AFTER_SECONDS = 30
    private val FREE_MAIL = setOf("gmail.com", "yahoo.com", "hotmail.com", "outlook.com")

    /** A place a position can be named after. */
    private class Place(val displayName: String, val country: String, val latitude: Double, val longitude: Double)

    private val PLACES = listOf(
        Place("Madrid, Spain", "ES", 40.4168, -3.7038),
        Place("Lisbon, Portugal", "PT", 38.7223, -9.1393),
        Place("Paris, France", "FR", 48.8566, 2.3522),
        Place("London, United Kingdom", "GB", 51.5074, -0.1278),
        Place("New York, United States", "US", 40.7128, -74.0060),
        Place("Tokyo, Japan", "JP", 35.6762, 139.6503),
    )

    /** The place of [PLACES] nearest to the position, along the great circle. */
    private fun nearestPlace(latitude: Double, longitude: Double): Place = PLACES.maxBy { place ->
        // The cosine of the angle between the two points: the largest is the nearest.
        val (a, b) = Math.toRadians(latitude) to Math.toRadians(place.latitude)
        Math.sin(a) * Math.sin(b) + Math.cos(a) * Math.cos(b) * Math.cos(Math.toRadians(place.longitude - longitude))
    }

    /** Code state of one session for one channel kind ("phone" or "email"). */
    class CodeState {
        var target: String? = null
        var sends = 0
        var attemptsLeft = CHECK_ATTEMPTS
        var otpId: String? = null
        var channel: String? = null
    }

    private val codes = ConcurrentHashMap<String, CodeState>()
    private val geoAttempts = ConcurrentHashMap<String, Int>()

    private fun codeState(session: StandInSession, kind: String) = codes.getOrPut("${session.token}/$kind") { CodeState() }

    override fun answer(server: StandInServer, request: StandInRequest): MockResponse? {
        val session = server.sessionOf(request)
        session?.let { defaults(it) }
        val key = "${request.method} ${request.path}"
        if (key == "GET /v1/sandbox/scenarios/") return server.json(scenarios())
        val armed = Regex("POST /v1/sandbox/scenarios/([^/]+)/arm/").matchEntire(key)
        val known = key in setOf(
            "POST /v1/phone/verify/", "POST /v1/phone/verify/check/", "GET /v1/phone/verify/status/",
            "POST /v1/email/verify/", "POST /v1/email/verify/check/", "POST /v2/geolocation/",
            "POST /v2/poa/ocr/", "POST /v1/questionnaire/submit/",
        ) || armed != null
        if (!known) return null
        if (session == null) return detail(server, "Invalid session token.", 403)
        return when {
            armed != null -> arm(server, session, armed.groupValues[1])
            key == "POST /v1/phone/verify/" -> phoneSend(server, session, request)
            key == "POST /v1/phone/verify/check/" -> check(server, session, codeState(session, "phone"), request, PHONE_CODE)
            key == "GET /v1/phone/verify/status/" -> phoneStatus(server, session)
            key == "POST /v1/email/verify/" -> emailSend(server, session, request)
            key == "POST /v1/email/verify/check/" -> check(server, session, codeState(session, "email"), request, emailCode(session))
            key == "POST /v2/geolocation/" -> geolocation(server, session, request)
            key == "POST /v2/poa/ocr/" -> poa(server, session, request)
            else -> questionnaire(server, session, request)
        }
    }

    private fun detail(server: StandInServer, detail: String, code: Int = 400, extra: JsonObject.() -> Unit = {}): MockResponse =
        server.json(JsonObject().apply { addProperty("detail", detail); extra() }, code)

    private fun iso(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

    /** Step settings the SDK reads from the session for the contact steps. */
    internal fun defaults(session: StandInSession) {
        val f = session.fields
        // The host's pre-fill data sent with the session creation comes back as the step's contact fields.
        val contact = session.requests.firstOrNull()?.json?.getAsJsonObject("contact_details")
        contact?.get("phone")?.takeIf { !f.has("phone_number") }?.let { f.add("phone_number", it) }
        contact?.get("email")?.takeIf { !f.has("email") }?.let { f.add("email", it) }
        if ("GEOLOCATION" in session.steps && !f.has("geolocation")) {
            f.add("geolocation", JsonObject().apply {
                addProperty("nonce", UUID.randomUUID().toString())
                addProperty("radius_m", 100)
                addProperty("timeout_ms", 5000)
                addProperty("allow_skip", true)
            })
        }
        if ("QUESTIONNAIRE" in session.steps && !f.has("questionnaire")) f.add("questionnaire", defaultQuestionnaire())
        if ("PROOF_OF_ADDRESS" in session.steps && !f.has("poa_documents_allowed")) {
            f.add("poa_documents_allowed", JsonParser.parseString(
                """{"ESP":{"documents":{"utility_bill":{"enabled":true,"max_age_months":3},"bank_statement":{"enabled":true,"max_age_months":3}}}}""",
            ))
            f.add("poa_languages_allowed", JsonParser.parseString("""{"en":1,"es":1}"""))
        }
    }

    /** Two sections: a name and a choice that, when "other", asks for details; a consent. */
    fun defaultQuestionnaire(): JsonObject = JsonParser.parseString(
        """
        {"questionnaire_id":"q-1","title":"About you","sections":[
          {"title":"About you","items":[
            {"uuid":"q-name","node_id":"n-name","element_type":"SHORT_TEXT","title":"Full name","is_required":true},
            {"uuid":"q-source","node_id":"n-source","element_type":"SINGLE_CHOICE","title":"Source of funds","is_required":true,
             "choices":[{"value":"salary","label":"Salary"},{"value":"other","label":"Other","requires_text_input":true}]}]},
          {"title":"Consent","items":[
            {"uuid":"q-consent","node_id":"n-consent","element_type":"CONSENT","title":"I confirm my answers","is_required":true}]}],
         "graph":{"start_node":"n-name","nodes":{
           "n-name":{"element_type":"SHORT_TEXT","next":"n-source"},
           "n-source":{"element_type":"SINGLE_CHOICE","next":"n-consent-header"},
           "n-consent-header":{"element_type":"SECTION_HEADER","title":"Consent","next":"n-consent"},
           "n-consent":{"element_type":"CONSENT"}}}}
        """.trimIndent(),
    ).asJsonObject

    private fun codeFacts(state: CodeState, into: JsonObject) {
        into.addProperty("sends_remaining", MAX_SENDS - state.sends)
        into.addProperty("attempts_remaining", state.attemptsLeft)
        into.addProperty("resend_after", iso(System.currentTimeMillis() + RESEND_AFTER_SECONDS * 1000L))
        into.addProperty("code_expires_at", iso(System.currentTimeMillis() + 600_000L))
        into.addProperty("otp_id", state.otpId)
    }

    /** A new code for [target]: counts a send, or refuses when none are left. */
    private fun send(server: StandInServer, state: CodeState, target: String, body: JsonObject.() -> Unit): MockResponse {
        if (state.sends >= MAX_SENDS) {
            return detail(server, "Too many requests.", 429) { addProperty("retry_after", 60); addProperty("sends_remaining", 0) }
        }
        state.sends++
        state.target = target
        state.attemptsLeft = CHECK_ATTEMPTS
        state.otpId = UUID.randomUUID().toString()
        return server.json(JsonObject().apply {
            addProperty("valid", true)
            addProperty("status", "Pending")
            body()
            codeFacts(state, this)
        })
    }

    private fun phoneSend(server: StandInServer, session: StandInSession, request: StandInRequest): MockResponse {
        val number = request.json.get("phone_number")?.asString.orEmpty()
        if (!number.startsWith("+") || number.count { it.isDigit() } < 8) {
            return detail(server, "Invalid phone number.") { add("phone_number", JsonArray().apply { add("Invalid phone number.") }) }
        }
        val state = codeState(session, "phone")
        state.channel = request.json.get("preferred_channel")?.asString ?: "sms"
        return send(server, state, number) {
            addProperty("code_size", PHONE_CODE.length)
            addProperty("phone_number", number)
            addProperty("preferred_channel", state.channel)
        }
    }

    private fun phoneStatus(server: StandInServer, session: StandInSession): MockResponse {
        val state = codeState(session, "phone")
        val failed = state.target?.endsWith("0000") == true
        return server.json(JsonObject().apply {
            add("delivery", JsonObject().apply {
                addProperty("status", if (failed) "failed" else "delivered")
                addProperty("channel", state.channel)
                if (failed) addProperty("reason", "undelivered")
                addProperty("otp_id", state.otpId)
            })
            addProperty("can_retry", true)
            addProperty("retry_after_seconds", 0)
        })
    }

    private fun emailCode(session: StandInSession): String =
        if (session.fields.get("email_alphanumeric_code")?.asBoolean == true) EMAIL_CODE_ALPHANUMERIC else EMAIL_CODE

    private fun emailSend(server: StandInServer, session: StandInSession, request: StandInRequest): MockResponse {
        val email = request.json.get("email")?.asString.orEmpty().trim()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) {
            return detail(server, "Enter a valid email address.") { add("email", JsonArray().apply { add("Enter a valid email address.") }) }
        }
        if (session.fields.get("only_corporate_emails_allowed")?.asBoolean == true &&
            email.substringAfter('@').lowercase() in FREE_MAIL
        ) {
            return detail(server, "Please use a business email address.")
        }
        return send(server, codeState(session, "email"), email) {
            addProperty("code_size", emailCode(session).length)
            addProperty("email", email)
        }
    }

    private fun check(server: StandInServer, session: StandInSession, state: CodeState, request: StandInRequest, code: String): MockResponse {
        if (state.target == null) return detail(server, "No code was sent.")
        if (request.json.get("code")?.asString.equals(code, ignoreCase = true)) return server.nextStep(session)
        state.attemptsLeft--
        if (state.attemptsLeft <= 0) {
            state.target = null
            // No tries and no sends left: the step has failed and the session moves past it.
            if (state.sends >= MAX_SENDS) session.advance()
            return detail(server, "The code has expired.") {
                addProperty("code", "verification_code_expired")
                addProperty("sends_remaining", MAX_SENDS - state.sends)
            }
        }
        return detail(server, "Invalid OTP") {
            addProperty("code", "verification_code_invalid")
            addProperty("attempts_remaining", state.attemptsLeft)
        }
    }

    private fun geolocation(server: StandInServer, session: StandInSession, request: StandInRequest): MockResponse {
        val step = session.fields.getAsJsonObject("geolocation") ?: JsonObject()
        val body = request.json
        if (body.get("nonce")?.asString != step.get("nonce")?.asString) {
            return detail(server, "The challenge has expired.") { addProperty("code", "geolocation_challenge_expired") }
        }
        // Every submit spends the challenge.
        step.addProperty("nonce", UUID.randomUUID().toString())
        session.fields.add("geolocation", step)
        if (body.get("skipped")?.asBoolean == true) return server.nextStep(session)
        val attempt = (geoAttempts[session.token] ?: 0) + 1
        geoAttempts[session.token] = attempt
        val position = body.getAsJsonObject("position")
        val canSkip = step.get("allow_skip")?.asBoolean == true
        fun retry(outcome: String, accuracy: Double? = null, extra: JsonObject.() -> Unit = {}) = server.json(JsonObject().apply {
            addProperty("outcome", outcome)
            addProperty("retryable", true)
            addProperty("attempt", attempt)
            addProperty("attempts_left", (3 - attempt).coerceAtLeast(0))
            addProperty("can_skip", canSkip)
            accuracy?.let { addProperty("accuracy_m", it) }
            extra()
        })
        if (position == null) return retry(body.get("permission")?.asString ?: "unavailable")
        val accuracy = position.get("accuracy_m")?.asDouble
        if (accuracy == null || accuracy > (step.get("radius_m")?.asInt ?: 100)) return retry("low_accuracy", accuracy)
        val place = nearestPlace(position.get("latitude").asDouble, position.get("longitude").asDouble)
        val placeJson = JsonObject().apply { addProperty("display_name", place.displayName); addProperty("country", place.country) }
        val areas = step.getAsJsonArray("available_areas")
        if (areas != null && areas.none { it.asJsonObject.get("country")?.asString == place.country }) {
            return retry("outside_geofence", accuracy) { add("place", placeJson); add("available_areas", areas) }
        }
        return server.nextStep(session) {
            addProperty("outcome", "verified")
            addProperty("accuracy_m", accuracy)
            add("place", placeJson)
        }
    }

    private fun poa(server: StandInServer, session: StandInSession, request: StandInRequest): MockResponse {
        val form = DocumentRoutes.form(request)
        val file = form.files["document"] ?: return detail(server, "No document.")
        val isPdf = form.fields["document_mimetype"] == "application/pdf"
        if (isPdf && String(file, Charsets.ISO_8859_1).contains("/Encrypt") &&
            form.fields["document_password"] != DocumentRoutes.PDF_PASSWORD
        ) {
            return detail(server, "pdf_password_required")
        }
        if (file.size < DocumentRoutes.MIN_READABLE_BYTES) {
            return detail(server, "DOCUMENT_UNREADABLE") { addProperty("code", "DOCUMENT_UNREADABLE") }
        }
        return server.nextStep(session)
    }

    private fun questionnaire(server: StandInServer, session: StandInSession, request: StandInRequest): MockResponse {
        val form = session.fields.getAsJsonObject("questionnaire")
        val body = request.json
        if (form == null || body.get("questionnaire_id")?.asString != form.get("questionnaire_id")?.asString) {
            return detail(server, "The questionnaire is not available.") { addProperty("code", "session_questionnaire_unavailable") }
        }
        val answered = body.getAsJsonArray("answers")?.mapNotNull { it.asJsonObject.get("question_id")?.asString }?.toSet().orEmpty()
        val missing = form.getAsJsonArray("sections")?.flatMap { it.asJsonObject.getAsJsonArray("items") ?: JsonArray() }
            ?.map { it.asJsonObject }
            ?.filter { it.get("is_required")?.asBoolean == true && it.get("uuid").asString !in answered }
            .orEmpty()
        if (missing.isNotEmpty()) return detail(server, "Required question not answered: ${missing.first().get("uuid").asString}")
        session.fields.add("questionnaire_answers", body.getAsJsonArray("answers"))
        return server.nextStep(session)
    }

    /** The staged scenarios of the sandbox. */
    fun scenarios(): JsonObject = JsonParser.parseString(
        """
        {"scenarios":[
          {"slug":"document-expired","title":"Expired document","status":"Declined","group":"id_document","features":["OCR"]},
          {"slug":"face-mismatch","title":"Face does not match","status":"Declined","group":"selfie","features":["FACE","LIVENESS"]},
          {"slug":"aml-hit","title":"Possible AML match","status":"In Review","group":"aml"},
          {"slug":"phone-voip","title":"VoIP phone number","status":"Declined","group":"phone_email","features":["PHONE"]}]}
        """.trimIndent(),
    ).asJsonObject

    private fun arm(server: StandInServer, session: StandInSession, slug: String): MockResponse {
        if (session.index > 0) return detail(server, "A scenario can only be armed before the verification starts.")
        if (scenarios().getAsJsonArray("scenarios").none { it.asJsonObject.get("slug").asString == slug }) {
            return detail(server, "Unknown scenario.", 404)
        }
        session.fields.addProperty("sandbox_scenario", slug)
        return server.json(JsonObject().apply { addProperty("scenario", slug); addProperty("armed", true) })
    }
}
