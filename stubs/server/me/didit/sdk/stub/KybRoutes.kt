// Stand-in verification server (see StandInServer.kt): the KYB steps (company registry search and
// confirmation, company AML, corporate documents, key people) and the investigator's public links.
// It stands in for the server's /v1/kyb/* and /v3/investigator/public/* routes and for the company
// registries behind them: a small in-memory registry per country answers the searches.
package me.didit.sdk.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.Instant
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.schedule
import okhttp3.mockwebserver.MockResponse

object KybRoutes : StandInRoutes {
    /** A company of the stand-in registry. */
    class Company(
        val id: String,
        val country: String,
        val name: String,
        val number: String,
        val type: String,
        val incorporated: String,
        val address: String,
        val officers: List<Pair<String, String>>,
        val owners: List<Pair<String, Double>>,
    )

    /** The stand-in registries. Countries without an entry here have no registry provider. */
    val registry: MutableList<Company> = mutableListOf(
        Company(
            "kyb-gb-1", "GB", "Stand-in Trading Ltd", "01234567", "private_limited", "2015-03-02",
            "1 High Street, London", listOf("Alice Example" to "director", "Bob Example" to "secretary"),
            listOf("Alice Example" to 0.6),
        ),
        Company(
            "kyb-gb-2", "GB", "Stand-in Holdings PLC", "07654321", "public_limited", "2001-11-20",
            "2 Market Square, Leeds", listOf("Carol Example" to "director"), listOf("Dan Example" to 0.3),
        ),
        Company(
            "kyb-es-1", "ES", "Ejemplo Comercial SL", "B12345678", "sociedad_limitada", "2010-06-15",
            "Calle Mayor 1, Madrid", listOf("Eva Ejemplo" to "director"), listOf("Eva Ejemplo" to 1.0),
        ),
    )

    /** Company types per country (GET /v1/kyb/company-types/). */
    val companyTypes: Map<String, List<Pair<String, String>>> = mapOf(
        "GB" to listOf("private_limited" to "Private limited company", "public_limited" to "Public limited company", "llp" to "Limited liability partnership"),
        "ES" to listOf("sociedad_limitada" to "Sociedad limitada", "sociedad_anonima" to "Sociedad anónima"),
    )

    /** Document groups the documents step asks for when the session doesn't say. */
    val DEFAULT_DOCUMENT_GROUPS = listOf("COMPANY_DETAILS")

    /** The last search of each session (for the status poll). */
    private val searches = ConcurrentHashMap<String, JsonObject>()

    /** Uploaded documents of each session: group to file names. */
    val documents = ConcurrentHashMap<String, MutableMap<String, MutableList<String>>>()

    /** The parties each session submitted. */
    val submittedParties = ConcurrentHashMap<String, JsonArray>()

    /** How long company AML "runs" before the session moves on. */
    @Volatile var companyAmlMillis = 1_000L

    private val timer = Timer("kyb-stand-in", true)

    override fun answer(server: StandInServer, request: StandInRequest): MockResponse? {
        if (request.path.startsWith("/v3/investigator/public/")) return investigator(server, request)
        if (!request.path.startsWith("/v1/kyb/")) return null
        val session = server.sessionOf(request) ?: return detail(server, "Invalid session token.", 403)
        return when (request.path) {
            "/v1/kyb/company-types/" -> server.json(JsonObject().apply {
                add("company_types", JsonArray().also { list ->
                    companyTypes[request.query("country_code").orEmpty().uppercase()].orEmpty().forEach { (value, label) ->
                        list.add(JsonObject().apply { addProperty("value", value); addProperty("label", label) })
                    }
                })
            })
            "/v1/kyb/search/" -> search(server, session, request)
            "/v1/kyb/search/status/" -> searches[session.token]?.let { server.json(it) }
                ?: detail(server, "No search yet.", 404)
            "/v1/kyb/select/" -> select(server, session, request)
            "/v1/kyb/submit/" -> submit(server, session, request)
            "/v1/kyb/documents/" -> uploadDocuments(server, session, request)
            "/v1/kyb/key-people/" -> keyPeople(server, session, request)
            else -> null
        }
    }

    private fun detail(server: StandInServer, text: String, code: Int, errorCode: String? = null) =
        server.json(JsonObject().apply {
            addProperty("detail", text)
            errorCode?.let { addProperty("code", it) }
        }, code)

    private fun companyResult(company: Company) = JsonObject().apply {
        addProperty("kyb_response_id", company.id)
        addProperty("name", company.name)
        addProperty("registration_number", company.number)
        addProperty("country_code", company.country)
        addProperty("type", company.type)
        addProperty("status", "active")
        addProperty("address", company.address)
        addProperty("incorporation_date", company.incorporated)
    }

    /** Searches the country's registry by registration number (exact) or name (contains), ignoring case. */
    private fun search(server: StandInServer, session: StandInSession, request: StandInRequest): MockResponse {
        val country = request.json.get("country")?.asString.orEmpty().substringBefore('-').uppercase()
        val name = request.json.get("company_name")?.takeIf { !it.isJsonNull }?.asString?.trim().orEmpty()
        val number = request.json.get("registration_number")?.takeIf { !it.isJsonNull }?.asString?.trim().orEmpty()
        if (country.isEmpty()) return detail(server, "Country is required.", 400)
        if (name.isEmpty() && number.isEmpty()) return detail(server, "Give a company name or a registration number.", 400)
        if (registry.none { it.country == country }) {
            return detail(server, "No registry for $country.", 400, "kyb_registry_country_unsupported")
        }
        val found = registry.filter { company ->
            company.country == country &&
                ((number.isNotEmpty() && company.number.equals(number, ignoreCase = true)) ||
                    (name.isNotEmpty() && company.name.contains(name, ignoreCase = true)))
        }
        fun reply(status: String, results: List<Company>) = JsonObject().apply {
            addProperty("status", status)
            addProperty("searched_by", if (number.isNotEmpty()) "registration_number" else "company_name")
            add("results", JsonArray().also { list -> results.forEach { list.add(companyResult(it)) } })
        }
        // The registry answers a moment later: the search is "processing" until its status poll shows the results.
        val running = reply("processing", emptyList())
        searches[session.token] = running
        timer.schedule(registryMillis) { searches.replace(session.token, running, reply("completed", found)) }
        return server.json(running)
    }

    /** How long a registry takes to answer a search. */
    @Volatile var registryMillis = 300L

    /** The registry check of a picked company, with its officers and beneficial owners. */
    private fun select(server: StandInServer, session: StandInSession, request: StandInRequest): MockResponse {
        val id = request.json.get("kyb_response_id")?.asString
        val company = registry.firstOrNull { it.id == id } ?: return detail(server, "Unknown company.", 404)
        session.fields.add("kyb_company", summary(company))
        return server.json(JsonObject().apply {
            addProperty("company_name", company.name)
            addProperty("registration_number", company.number)
            addProperty("country_code", company.country)
            addProperty("company_type", company.type)
            addProperty("incorporation_date", company.incorporated)
            addProperty("registered_address", company.address)
            add("officers", JsonArray().also { list ->
                company.officers.forEach { (name, role) ->
                    list.add(JsonObject().apply {
                        addProperty("name", name); addProperty("role", role); addProperty("is_active", true)
                    })
                }
            })
            add("beneficial_owners", JsonArray().also { list ->
                company.owners.forEach { (name, share) ->
                    list.add(JsonObject().apply {
                        addProperty("name", name); addProperty("entity_type", "person")
                        addProperty("effective_ownership_percent", share); addProperty("is_active", true)
                        add("roles", JsonArray().apply { add("ubo") })
                    })
                }
            })
        })
    }

    private fun summary(company: Company) = JsonObject().apply {
        addProperty("company_name", company.name)
        addProperty("registration_number", company.number)
        addProperty("country_code", company.country)
        addProperty("company_type", company.type)
        addProperty("incorporation_date", company.incorporated)
        addProperty("registered_address", company.address)
    }

    /** The confirmed company: needs a name and a country; the session moves on. */
    private fun submit(server: StandInServer, session: StandInSession, request: StandInRequest): MockResponse {
        if (session.currentStep != "KYB_REGISTRY") return stepReply(server, session)
        val data = request.json.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
            ?: return detail(server, "Company data is required.", 400)
        val name = data.get("company_name")?.asString?.trim().orEmpty()
        val country = data.get("country_code")?.asString?.trim().orEmpty()
        if (name.isEmpty() || country.isEmpty()) return detail(server, "Company name and country are required.", 400)
        session.fields.add("kyb_company", data.deepCopy().apply {
            remove("legal_address")?.let { add("registered_address", it) }
        })
        if (!session.fields.has("kyb_required_document_groups")) {
            session.fields.add("kyb_required_document_groups", JsonArray().also { a -> DEFAULT_DOCUMENT_GROUPS.forEach(a::add) })
        }
        return moveOn(server, session)
    }

    /** Answers a step submission: the session advances; a company AML step advances by itself a little later. */
    private fun moveOn(server: StandInServer, session: StandInSession): MockResponse {
        val reply = server.nextStep(session) { kybFields(session).entrySet().forEach { (k, v) -> add(k, v) } }
        scheduleCompanyAml(session)
        return reply
    }

    fun scheduleCompanyAml(session: StandInSession) {
        if (session.currentStep != "KYB_COMPANY_AML") return
        val index = session.index
        timer.schedule(companyAmlMillis) { if (session.index == index) session.advance() }
    }

    /** The KYB fields of the session that the step replies carry. */
    private fun kybFields(session: StandInSession) = JsonObject().apply {
        session.fields.entrySet().filter { (k, _) -> k.startsWith("kyb_") }.forEach { (k, v) -> add(k, v) }
    }

    private fun stepReply(server: StandInServer, session: StandInSession) = server.json(JsonObject().apply {
        addProperty("valid", true)
        addProperty("next_step", session.currentStep)
        addProperty("status", session.status)
    })

    private fun requiredGroups(session: StandInSession): List<String> =
        session.fields.get("kyb_required_document_groups")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString.uppercase() }
            ?: DEFAULT_DOCUMENT_GROUPS

    /** A multipart upload of one or more documents to one group; the step ends once every required group has one. */
    private fun uploadDocuments(server: StandInServer, session: StandInSession, request: StandInRequest): MockResponse {
        if (session.currentStep != "KYB_DOCUMENTS") return stepReply(server, session)
        val group = Regex("name=\"document_group\"\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]+)").find(request.body)
            ?.groupValues?.get(1)?.trim()?.uppercase() ?: requiredGroups(session).first()
        val files = Regex("name=\"documents\"; filename=\"([^\"]*)\"").findAll(request.body).map { it.groupValues[1] }.toList()
        if (files.isEmpty()) return detail(server, "No document was sent.", 400)
        val groups = documents.getOrPut(session.token) { ConcurrentHashMap() }
        groups.getOrPut(group) { mutableListOf() }.addAll(files)
        val statuses = JsonObject().apply {
            groups.forEach { (g, names) -> add(g, JsonObject().apply { addProperty("total", names.size); addProperty("retry_requested", 0) }) }
        }
        val added = JsonArray().apply {
            groups.forEach { (g, names) -> names.forEach { n -> add(JsonObject().apply { addProperty("document_group", g); addProperty("file_name", n) }) } }
        }
        session.fields.add("kyb_document_groups", statuses)
        session.fields.add("kyb_added_documents", added)
        val done = requiredGroups(session).all { groups[it].orEmpty().isNotEmpty() }
        val next = if (done) session.advance().also { scheduleCompanyAml(session) } else "KYB_DOCUMENTS"
        return server.json(JsonObject().apply {
            addProperty("valid", true)
            addProperty("document_status", "accepted")
            add("document_groups", statuses)
            add("added_documents", added)
            add("required_document_groups", JsonArray().also { a -> requiredGroups(session).forEach(a::add) })
            addProperty("next_step", next)
        })
    }

    /** The associated parties: at least one, each with a name; the session moves on. */
    private fun keyPeople(server: StandInServer, session: StandInSession, request: StandInRequest): MockResponse {
        if (session.currentStep != "KYB_KEY_PEOPLE") return stepReply(server, session)
        val parties = request.json.get("parties")?.takeIf { it.isJsonArray }?.asJsonArray
        if (parties == null || parties.size() == 0) return detail(server, "Add at least one party.", 400)
        val unnamed = parties.any { p ->
            val o = p.asJsonObject
            listOf("full_name", "company_name").none { o.get(it)?.takeIf(JsonElement::isJsonPrimitive)?.asString?.isNotBlank() == true }
        }
        if (unnamed) return detail(server, "Every party needs a name.", 400)
        submittedParties[session.token] = parties
        // People with an e-mail who don't skip verification get a link; while any of them hasn't
        // verified, a session past its last step waits for them.
        val toVerify = parties.map { it.asJsonObject }.filter { p ->
            p.get("entity_type")?.asString != "company" && p.get("skip_verification")?.asBoolean != true &&
                p.get("email")?.takeIf(JsonElement::isJsonPrimitive)?.asString?.isNotBlank() == true
        }
        if (toVerify.isEmpty() || session.index + 1 < session.steps.size) return moveOn(server, session)
        val pending = JsonArray().also { list ->
            toVerify.forEachIndexed { i, p ->
                list.add(JsonObject().apply {
                    addProperty("entity_type", "person")
                    addProperty("name", p.get("full_name").asString)
                    p.get("role")?.let { add("role", it) }
                    p.get("ownership_percent")?.let { add("ownership_percent", it) }
                    p.get("nationality")?.let { add("nationality", it) }
                    addProperty("status", "pending")
                    addProperty("verification_link", "${server.url}/verify/party-$i")
                })
            }
        }
        session.fields.add("key_people_pending", pending)
        session.index = session.steps.size
        session.status = "Awaiting User"
        // Each person opens the link and verifies a little later; then the session is decided.
        timer.schedule(partyVerifyMillis) {
            pending.forEach { it.asJsonObject.addProperty("status", "approved") }
            session.status = "Approved"
        }
        return server.json(JsonObject().apply {
            addProperty("valid", true)
            addProperty("next_step", session.currentStep)
            addProperty("status", session.status)
            add("key_people_pending", pending)
        })
    }

    /** How long the people who must verify take to do it. */
    @Volatile var partyVerifyMillis = 1_000L

    // ==================== investigator ====================

    /** A reviewer's request or a decision behind a public link. */
    class Link(val kind: String, val id: String, val token: String, val document: JsonObject)

    /** Links by "kind/id" (kind: requests or decisions). */
    val links = ConcurrentHashMap<String, Link>()

    private fun now(): String = Instant.now().toString()

    /** Opens a reviewer's request that can be answered. */
    fun addRequest(id: String, token: String, organization: String = "Stand-in Business", language: String? = null): Link =
        Link("requests", id, token, JsonObject().apply {
            addProperty("request_id", id)
            addProperty("status", "open")
            addProperty("organization_name", organization)
            addProperty("can_reply", true)
            addProperty("deadline_at", Instant.now().plusSeconds(7 * 86_400).toString())
            addProperty("max_text_length", 2000)
            addProperty("max_files", 5)
            language?.let { addProperty("language", it) }
            add("copy", JsonObject().apply {
                addProperty("title", "{business} has a question")
                addProperty("body", "Please answer before {date}.")
                addProperty("intro", "We need a little more information to finish your verification.")
                addProperty("deadline", "Answer before {date}")
            })
            add("messages", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("created_at", now())
                    addProperty("text", "Please send a photo of a recent utility bill.")
                    addProperty("author", "agent")
                })
            })
        }).also { links["requests/$id"] = it }

    /** Records a decision that can be contested. */
    fun addDecision(id: String, token: String, organization: String = "Stand-in Business", language: String? = null): Link =
        Link("decisions", id, token, JsonObject().apply {
            addProperty("decision_id", id)
            addProperty("organization_name", organization)
            addProperty("headline", "Your verification was declined.")
            add("reasons", JsonArray().apply { add("The document could not be read.") })
            add("what_would_change", JsonArray().apply { add("A sharp photo of the whole document.") })
            addProperty("message", "You can ask for a review once.")
            addProperty("decided_at", now())
            addProperty("can_contest", true)
            add("contest", JsonObject().apply { addProperty("max_text_length", 2000) })
            language?.let { addProperty("language", it) }
            add("copy", JsonObject().apply {
                addProperty("title", "Verification declined")
                addProperty("subtitle", "{business} reviewed your verification.")
                addProperty("reason", "Why")
                addProperty("button", "Ask for a review")
                addProperty("placeholder", "Tell us what should change")
                addProperty("change", "What would change the decision:")
            })
        }).also { links["decisions/$id"] = it }

    private val LINK = Regex("^/v3/investigator/public/(requests|decisions)/([^/]+)/(contest/)?$")

    private fun investigator(server: StandInServer, request: StandInRequest): MockResponse? {
        val match = LINK.find(request.path) ?: return null
        val (kind, id, contest) = match.destructured
        val header = if (kind == "requests") "X-Investigator-Request-Token" else "X-Investigator-Decision-Token"
        val link = links["$kind/$id"]?.takeIf { it.token == request.header(header) }
            ?: return detail(server, "Not found.", 404)
        if (request.method == "GET") return server.json(link.document)
        if (request.method != "POST") return null
        val text = Regex("name=\"text\"\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([\\s\\S]*?)\\r?\\n--").find(request.body)?.groupValues?.get(1).orEmpty()
        val files = Regex("name=\"files?\"; filename=\"([^\"]*)\"(?:\\r?\\n)Content-Type: ([^\\r\\n]+)").findAll(request.body).toList()
        if (files.any { it.groupValues[2] !in listOf("image/jpeg", "image/png", "image/webp") }) {
            return server.json(JsonObject().apply { add("files", JsonArray().apply { add("Unsupported file type.") }) }, 400)
        }
        val doc = link.document
        return synchronized(link) {
            if (kind == "requests" && contest.isEmpty()) {
                if (doc.get("can_reply")?.asBoolean != true) return detail(server, "Replies are closed.", 400)
                if (text.isBlank() && files.isEmpty()) return server.json(JsonObject().apply { add("text", JsonArray().apply { add("Write a reply.") }) }, 400)
                doc.getAsJsonArray("messages").add(JsonObject().apply {
                    addProperty("created_at", now())
                    addProperty("text", text)
                    addProperty("author", "person")
                    add("images", JsonArray().also { list ->
                        files.forEach { f ->
                            list.add(JsonObject().apply {
                                add("file", JsonObject().apply { addProperty("uri", "${server.url}/stub-files/${f.groupValues[1]}") })
                                addProperty("content_type", f.groupValues[2])
                            })
                        }
                    })
                })
                doc.addProperty("status", "answered")
                doc.addProperty("can_reply", false)
                server.json(doc)
            } else if (kind == "decisions" && contest.isNotEmpty()) {
                if (doc.get("can_contest")?.asBoolean != true) return detail(server, "The decision was already contested.", 400)
                if (text.isBlank()) return server.json(JsonObject().apply { add("text", JsonArray().apply { add("Write why.") }) }, 400)
                doc.addProperty("can_contest", false)
                doc.addProperty("reply_at", now())
                doc.getAsJsonObject("contest").addProperty("contested_at", now())
                doc.getAsJsonObject("contest").add("files", JsonArray().also { list -> files.forEach { list.add(it.groupValues[1]) } })
                server.json(doc)
            } else {
                detail(server, "Not found.", 404)
            }
        }
    }
}
