// Stand-in verification server (see StandInServer.kt): the hosted Bank Link session
// (/v3/bank/link-session/...). A link token made with [BankLinkRoutes.newLink] is redeemed for a
// session credential (sent back as `Authorization: BankLink <credential>`); the session walks the
// steps institution -> review -> bank_start -> bank_hop -> accounts -> done. The bank's own page
// is not served: [BankLinkRoutes.approveAtBank] stands in for the customer approving there, and
// gives the resume code the bank's return link to the app carries (redeemed at resume/).
package me.didit.sdk.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.MockResponse

object BankLinkRoutes : StandInRoutes {
    private const val BASE = "/v3/bank/link-session/"
    const val INSTITUTION_ID = "gb-link-bank"
    const val CONSENT_VERSION = "2024-01"

    /** One link: its token, the session credential once redeemed, and where the session is. */
    class Link(val token: String, val id: String = "link-" + UUID.randomUUID().toString().take(8)) {
        @Volatile var credential: String? = null
        @Volatile var status = "opened"
        @Volatile var step = "institution"
        @Volatile var institutionId: String? = null
        @Volatile var errorCode: String? = null
        /** "connect", or "renew" for a link that renews an existing one (start it at step "renew"). */
        @Volatile var mode = "connect"
        /** While set, the bank list is answered only once it is released (a list that loads late). */
        @Volatile var listHold: java.util.concurrent.CountDownLatch? = null
        val requests = java.util.concurrent.CopyOnWriteArrayList<StandInRequest>()
        /** Resume codes issued for this link and not redeemed yet. */
        val resumeCodes: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    val links = ConcurrentHashMap<String, Link>()

    /** A new link and the token the host presents it with. */
    fun newLink(): Link = Link("blt_" + UUID.randomUUID().toString().replace("-", "")).also { links[it.token] = it }

    /**
     * The customer approved at the bank: the session moves on to the account choice. Gives the
     * resume code the bank's return link to the app carries.
     */
    fun approveAtBank(link: Link): String {
        if (link.step == "bank_hop") link.step = "accounts"
        return resumeCode(link)
    }

    /** A new single-use resume code for [link]. */
    private fun resumeCode(link: Link): String =
        ("rsc_" + UUID.randomUUID().toString().replace("-", "") + "." + UUID.randomUUID().toString().replace("-", ""))
            .also { link.resumeCodes += it }

    /** The session credential and link summary a redeemed token or resume code opens. */
    private fun redeemed(server: StandInServer, link: Link): MockResponse {
        val credential = link.credential ?: UUID.randomUUID().toString().also { link.credential = it }
        return server.json(JsonObject().apply {
            addProperty("session", credential)
            addProperty("idle_timeout", 900)
            add("link", summary(link))
            addProperty("link_ref", "ref-" + link.id)
            addProperty("contract_version", 2)
        })
    }

    private fun error(server: StandInServer, status: Int, code: String) =
        server.json(JsonObject().apply { addProperty("code", code); addProperty("request_id", UUID.randomUUID().toString()) }, status)

    private fun consent() = JsonObject().apply {
        addProperty("version", CONSENT_VERSION)
        add("blocks", JsonArray().apply {
            add(JsonObject().apply { addProperty("id", "data"); addProperty("title", "Your account details"); addProperty("body", "Account names, numbers and balances.") })
            add(JsonObject().apply { addProperty("id", "duration"); addProperty("title", "For 90 days"); addProperty("body", "You can stop sharing at any time.") })
        })
        addProperty("regulated_party_line", "Stand-in regulated party")
    }

    private fun summary(link: Link) = JsonObject().apply {
        addProperty("id", link.id)
        addProperty("mode", link.mode)
        addProperty("access", "ongoing")
        addProperty("status", link.status)
        addProperty("language", "en")
        add("customer", JsonObject().apply { addProperty("name", "Stand-in Lender") })
        add("consent", consent())
        add("data", JsonArray().apply { add("accounts"); add("balances") })
        addProperty("consent_days", 90)
    }

    private fun institutionJson() = JsonObject().apply {
        addProperty("id", INSTITUTION_ID)
        addProperty("name", "Stand-in Link Bank")
        addProperty("country", "GBR")
        addProperty("health", "up")
        addProperty("selectable", true)
    }

    private fun state(link: Link) = JsonObject().apply {
        addProperty("status", link.status)
        addProperty("step", link.step)
        addProperty("link_id", link.id)
        link.errorCode?.let { code -> add("error", JsonObject().apply { addProperty("code", code) }) }
        link.institutionId?.let { id ->
            add("detail", JsonObject().apply {
                addProperty("institution_id", id)
                addProperty("institution_name", "Stand-in Link Bank")
                addProperty("access", "ongoing")
                if (link.step == "accounts") addProperty("min_selected", 1)
            })
        }
    }

    override fun answer(server: StandInServer, request: StandInRequest): MockResponse? {
        if (!request.path.startsWith(BASE)) return null
        if (request.path == BASE && request.method == "POST") {
            val link = request.json.get("token")?.asString?.let(links::get) ?: return error(server, 401, "invalid_token")
            if (request.json.get("instance_id")?.asString.isNullOrEmpty()) return error(server, 400, "invalid_request")
            link.requests += request
            return redeemed(server, link)
        }
        if (request.path == BASE + "resume/" && request.method == "POST") {
            val code = request.json.get("resume_code")?.asString.orEmpty()
            val link = links.values.firstOrNull { it.resumeCodes.remove(code) } ?: return error(server, 401, "invalid_resume_code")
            if (request.json.get("instance_id")?.asString.isNullOrEmpty()) return error(server, 400, "invalid_request")
            link.requests += request
            return redeemed(server, link)
        }
        val credential = request.header("Authorization")?.removePrefix("BankLink ")
        val link = links.values.firstOrNull { it.credential != null && it.credential == credential }
            ?: return error(server, 401, "session_invalid")
        link.requests += request
        val final = link.status != "opened" && link.status != "connecting"
        return when (request.path.removePrefix(BASE)) {
            "" -> server.json(state(link))
            "summary/" -> server.json(summary(link))
            "resume-code/" -> server.json(JsonObject().apply {
                addProperty("resume_code", resumeCode(link))
                add("expires_at", null)
                add("return_url", null)
            })
            "institutions/" -> server.json(JsonObject().apply {
                link.listHold?.await(60, java.util.concurrent.TimeUnit.SECONDS)
                val query = request.query("q")?.lowercase()
                add("items", JsonArray().apply { if (query == null || "stand-in link bank".contains(query)) add(institutionJson()) })
                add("countries", JsonArray().apply { add("GBR") })
                addProperty("total", 1)
            })
            "institution/" -> {
                if (final) return error(server, 409, "conflict")
                if (request.json.get("institution_id")?.asString != INSTITUTION_ID) return error(server, 400, "bank_unavailable")
                link.institutionId = INSTITUTION_ID
                link.step = "review"
                server.json(JsonObject().apply { add("state", state(link)); add("consent", consent()) })
            }
            "consent/" -> {
                if (link.step != "review") return error(server, 409, "conflict")
                if (request.json.get("consent_version")?.asString != CONSENT_VERSION) return error(server, 400, "consent_outdated")
                if (request.json.get("accepted")?.asBoolean == true) {
                    link.step = "bank_start"
                } else {
                    link.status = "cancelled"
                    link.step = "ended"
                }
                server.json(state(link))
            }
            "bank-start/" -> {
                if (link.step != "bank_start" || request.json.get("institution_id")?.asString != link.institutionId) {
                    return error(server, 409, "conflict")
                }
                link.step = "bank_hop"
                link.status = "connecting"
                server.json(JsonObject().apply {
                    add("launch", JsonObject().apply {
                        addProperty("type", "redirect")
                        addProperty("url", "https://bank.stand-in.invalid/authorize?link=" + link.id)
                    })
                    add("state", state(link))
                })
            }
            "accounts/" -> {
                if (link.step != "accounts") return error(server, 409, "conflict")
                server.json(JsonObject().apply {
                    add("items", JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty("selection_token", "sel-1"); addProperty("name", "Current account")
                            addProperty("mask", "1234"); addProperty("currency", "GBP"); addProperty("selected", true)
                        })
                        add(JsonObject().apply {
                            addProperty("selection_token", "sel-2"); addProperty("name", "Savings")
                            addProperty("mask", "9876"); addProperty("currency", "GBP"); addProperty("selected", false)
                        })
                    })
                    addProperty("min_selected", 1)
                })
            }
            "accounts/select/" -> {
                val tokens = request.json.get("selection_tokens")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
                if (link.step != "accounts") return error(server, 409, "conflict")
                if (tokens.isEmpty() || tokens.any { it != "sel-1" && it != "sel-2" }) return error(server, 400, "invalid_selection")
                link.status = "completed"
                link.step = "done"
                server.json(state(link))
            }
            "cancel/" -> {
                if (!final) {
                    link.status = "cancelled"
                    link.step = "ended"
                }
                server.json(state(link))
            }
            // The customer declines to share: the link ends with the consent_declined reason.
            "decline/" -> {
                if (!final) {
                    link.status = "failed"
                    link.step = "ended"
                    link.errorCode = "consent_declined"
                }
                server.json(state(link))
            }
            else -> null
        }
    }
}
