// Stand-in verification server (see StandInServer.kt): the document part's routes — the ID
// upload (OCR front/back), the data review, the biometric-data consent and the Document AI upload.
// It reads what the SDK sends: a document type with a back side moves the session to OCR_BACK
// after the front; an image too small to hold a document (under 2 KB) is refused as unreadable;
// an encrypted PDF needs the password "secret"; a session with `data_review` set asks for a review
// of what it "read" before moving on.
package me.didit.sdk.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse

object DocumentRoutes : StandInRoutes {
    /** Smallest file the stand-in accepts as a readable document. */
    const val MIN_READABLE_BYTES = 2048
    /** The password of the stand-in's encrypted PDFs. */
    const val PDF_PASSWORD = "secret"
    /** Document types (upload codes) without a back side. */
    private val SINGLE_SIDED = setOf("P")

    /** A multipart body: its text fields, and its files by part name. */
    class Form(val fields: Map<String, String>, val files: Map<String, ByteArray>)

    fun form(request: StandInRequest): Form {
        val boundary = request.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        val fields = LinkedHashMap<String, String>()
        val files = LinkedHashMap<String, ByteArray>()
        if (boundary.isNullOrEmpty()) return Form(fields, files)
        MultipartReader(request.raw.body.clone(), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                val bytes = part.body.readByteArray()
                if (disposition.contains("filename=")) files[name] = bytes else fields[name] = String(bytes)
            }
        }
        return Form(fields, files)
    }

    private fun error(server: StandInServer, detail: String, code: Int = 400, attemptsRemaining: Int? = null): MockResponse =
        server.json(JsonObject().apply {
            addProperty("detail", detail)
            attemptsRemaining?.let { addProperty("attempts_remaining", it) }
        }, code)

    override fun answer(server: StandInServer, request: StandInRequest): MockResponse? {
        if (request.method != "POST") return null
        return when (request.path) {
            "/v1/kyc/ocr/" -> ocr(server, request)
            "/v1/kyc/ocr/data-review/" -> dataReview(server, request)
            "/v1/session/biometric-consent/" -> consent(server, request)
            "/v3/document-ai/documents/" -> documentAi(server, request)
            else -> null
        }
    }

    /** A workflow with an ID document step accepts passports and ID cards from Spain unless the session says otherwise. */
    internal fun defaults(session: StandInSession) {
        if ("OCR" in session.steps && !session.fields.has("documents_allowed")) {
            session.fields.add("documents_allowed", JsonParser.parseString("""{"ESP":{"documents":{"P":true,"ID":true}}}"""))
        }
    }

    private fun ocr(server: StandInServer, request: StandInRequest): MockResponse {
        val session = server.sessionOf(request) ?: return error(server, "Invalid session token.", 403)
        val form = form(request)
        val type = form.fields["document_type"]
        val image = form.files["image"]
        if (type.isNullOrEmpty() || form.fields["country"].isNullOrEmpty() || image == null) {
            return error(server, "document_type, country and image are required.")
        }
        val mimeType = form.fields["image_mimetype"].orEmpty()
        if (mimeType == "application/pdf" && String(image, Charsets.ISO_8859_1).contains("/Encrypt")) {
            val password = form.fields["image_password"] ?: return error(server, "pdf_password_required")
            if (password != PDF_PASSWORD) return error(server, "Incorrect password for the encrypted PDF.")
        }
        val attempts = session.fields.get("ocr_attempts_remaining")?.asInt ?: 3
        if (image.size < MIN_READABLE_BYTES) {
            session.fields.addProperty("ocr_attempts_remaining", attempts - 1)
            return error(server, "DOCUMENT_UNREADABLE: the document could not be read.", attemptsRemaining = attempts - 1)
        }
        val isBack = session.currentStep == "OCR_BACK"
        if (!isBack && type !in SINGLE_SIDED && !session.steps.contains("OCR_BACK")) {
            session.steps.add(session.index + 1, "OCR_BACK")
        }
        if (session.fields.get("data_review")?.asBoolean == true && (isBack || type in SINGLE_SIDED)) {
            session.fields.addProperty("data_review_pending", true)
            val extracted = JsonObject().apply {
                addProperty("first_name", "JANE")
                addProperty("last_name", "SAMPLE")
                addProperty("document_number", "X1234567")
                addProperty("date_of_birth", "1990-01-31")
            }
            session.fields.add("extracted_data", extracted)
            return server.json(JsonObject().apply {
                addProperty("valid", true)
                addProperty("next_step", session.currentStep)
                addProperty("data_review_pending", true)
                add("extracted_data", extracted)
            })
        }
        return server.nextStep(session)
    }

    private fun dataReview(server: StandInServer, request: StandInRequest): MockResponse {
        val session = server.sessionOf(request) ?: return error(server, "Invalid session token.", 403)
        if (session.fields.get("data_review_pending")?.asBoolean != true) return error(server, "No data review is pending.")
        // The corrections must keep the document number.
        val number = request.json.get("document_number")
        if (number != null && !number.isJsonNull && number.asString.isBlank()) {
            return server.json(JsonObject().apply {
                add("document_number", JsonArray().apply { add("This field may not be blank.") })
            }, 400)
        }
        session.fields.addProperty("data_review_pending", false)
        session.fields.add("reviewed_data", request.json)
        return server.nextStep(session) { addProperty("data_review_pending", false) }
    }

    private fun consent(server: StandInServer, request: StandInRequest): MockResponse {
        val session = server.sessionOf(request) ?: return error(server, "Invalid session token.", 403)
        val decision = request.json.get("decision")?.asString
        if (decision != "given" && decision != "declined") return error(server, "decision must be given or declined.")
        session.fields.add("biometric_consent", JsonObject().apply {
            addProperty("required", true)
            addProperty("status", decision)
        })
        if (decision == "declined") {
            session.status = "Declined"
            session.index = session.steps.size
            return server.json(JsonObject().apply {
                addProperty("valid", true)
                addProperty("next_step", "FINISHED")
                addProperty("status", session.status)
            })
        }
        return server.json(JsonObject().apply { addProperty("status", decision) })
    }

    private fun documentAi(server: StandInServer, request: StandInRequest): MockResponse {
        val session = server.sessionOf(request) ?: return error(server, "Invalid session token.", 403)
        val form = form(request)
        val key = form.fields["document_key"]
        val file = form.files["document"]
        val required = session.fields.getAsJsonArray("document_ai_documents")
            ?.map { it.asJsonObject.get("document_key").asString }.orEmpty()
        if (key == null || file == null || key !in required) return error(server, "Unknown document_key.")
        if (file.size < MIN_READABLE_BYTES) {
            val left = (session.fields.get("document_ai_tries_left")?.asInt ?: 3) - 1
            session.fields.addProperty("document_ai_tries_left", left)
            return server.json(JsonObject().apply {
                add("rejection", JsonObject().apply {
                    add("codes", JsonArray().apply { add("DOCUMENT_AI_UNREADABLE_DOCUMENT") })
                    addProperty("message", "The document could not be read.")
                    addProperty("tries_left", left)
                })
            }, 400)
        }
        val uploaded = (session.fields.getAsJsonArray("uploaded_document_keys") ?: JsonArray()).apply {
            if (!map { it.asString }.contains(key)) add(key)
        }
        session.fields.add("uploaded_document_keys", uploaded)
        val done = required.all { k -> uploaded.any { it.asString == k } }
        if (done) return server.nextStep(session) { add("uploaded_document_keys", uploaded) }
        return server.json(JsonObject().apply {
            addProperty("valid", true)
            addProperty("next_step", session.currentStep)
            add("uploaded_document_keys", uploaded)
        })
    }
}
