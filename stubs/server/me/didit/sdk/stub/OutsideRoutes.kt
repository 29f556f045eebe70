// Stand-in verification server (see StandInServer.kt): event monitoring and transaction routes.
package me.didit.sdk.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse

object OutsideRoutes : StandInRoutes {
    /** Monitoring tokens the server takes; any other token is refused, one named "expired…" as expired. */
    val monitoringTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Every event taken, by event_id (a second one with the same id is a replay). */
    val events = ConcurrentHashMap<String, JsonObject>()

    /** Transaction tokens the server takes, each with the action its transactions require ("" for none). */
    val transactionTokens = ConcurrentHashMap<String, String>()
    val transactions = ConcurrentHashMap<String, JsonObject>()
    /** Transactions whose action the user has finished (the action page was opened). */
    val actionsDone: MutableList<String> = CopyOnWriteArrayList()

    private val TRANSACTION = Regex("^/v1/transactions/([^/]+)/$")
    private val ACTION_PAGE = Regex("^/transactions/action/([^/]+)/$")

    override fun answer(server: StandInServer, request: StandInRequest): MockResponse? {
        if (request.path == "/v1/events/batch/" && request.method == "POST") return events(server, request)
        if (request.path == "/v1/transactions/" && request.method == "POST") return submit(server, request)
        TRANSACTION.find(request.path)?.takeIf { request.method == "GET" }?.let { return fetch(server, request, it.groupValues[1]) }
        ACTION_PAGE.find(request.path)?.let { match ->
            val transaction = transactions.values.firstOrNull { it.get("widget_token")?.asString == match.groupValues[1] }
                ?: return MockResponse().setResponseCode(404)
            transaction.addProperty("status", "approved")
            transaction.remove("action_required")
            actionsDone += transaction.get("transaction_id").asString
            return MockResponse().setResponseCode(200).setBody("<html><body>Done</body></html>")
        }
        return null
    }

    /** A refused token: one named "expired…" has expired, any other is invalid. */
    private fun refusal(server: StandInServer, token: String?): MockResponse =
        server.json(JsonObject().apply {
            addProperty("detail", if (token?.startsWith("expired") == true) "Token expired." else "Invalid token.")
        }, 401)

    private fun events(server: StandInServer, request: StandInRequest): MockResponse {
        val token = request.header("X-Monitoring-Token")
        if (token == null || token !in monitoringTokens) return refusal(server, token)
        val list = request.json.getAsJsonArray("events")
            ?: return server.json(JsonObject().apply { addProperty("detail", "events is required.") }, 400)
        val results = JsonArray()
        list.forEachIndexed { index, element ->
            val event = element.asJsonObject
            val id = event.get("event_id")?.asString.orEmpty()
            results.add(JsonObject().apply {
                addProperty("index", index)
                when {
                    event.get("action_type")?.asString.isNullOrBlank() -> {
                        addProperty("outcome", "rejected")
                        add("errors", JsonObject().apply { add("action_type", JsonArray().apply { add("This field is required.") }) })
                    }
                    events.putIfAbsent(id, event) != null -> {
                        addProperty("outcome", "replayed")
                        addProperty("event_uuid", UUID.nameUUIDFromBytes(id.toByteArray()).toString())
                    }
                    else -> {
                        addProperty("outcome", "accepted")
                        addProperty("event_uuid", UUID.nameUUIDFromBytes(id.toByteArray()).toString())
                        addProperty("status", "processed")
                    }
                }
            })
        }
        return server.json(JsonObject().apply { add("results", results) })
    }

    private fun submit(server: StandInServer, request: StandInRequest): MockResponse {
        val token = request.header("X-Transaction-Token")
        if (token == null || !transactionTokens.containsKey(token)) return refusal(server, token)
        val body = request.json.deepCopy().apply { remove("fingerprint_v2") }
        if (body.size() == 0) {
            return server.json(JsonObject().apply { add("non_field_errors", JsonArray().apply { add("The transaction is empty.") }) }, 400)
        }
        val id = UUID.randomUUID().toString()
        val action = transactionTokens[token]?.takeIf { it.isNotEmpty() }
        val transaction = JsonObject().apply {
            addProperty("transaction_id", id)
            addProperty("status", if (action != null) "awaiting_user" else "approved")
            if (action != null) {
                val widget = UUID.randomUUID().toString()
                addProperty("widget_token", widget)
                add("action_required", JsonObject().apply {
                    addProperty("type", action)
                    addProperty("url", "${server.url}/transactions/action/$widget/")
                    addProperty("status", "pending")
                })
            }
            add("payload", body)
        }
        transactions[id] = transaction
        return server.json(transaction, 201)
    }

    private fun fetch(server: StandInServer, request: StandInRequest, id: String): MockResponse {
        val token = request.header("X-Transaction-Token")
        if (token == null || !transactionTokens.containsKey(token)) return refusal(server, token)
        val transaction = transactions[id] ?: return server.json(JsonObject().apply { addProperty("detail", "Not found.") }, 404)
        return server.json(transaction)
    }
}
