// Stand-in verification server (see StandInServer.kt): the session routes of the SDK's core.
package me.didit.sdk.stub

import com.google.gson.JsonObject
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse

object CoreRoutes : StandInRoutes {
    private val WORKFLOW_SESSION = Regex("^/v2/workflows/([^/]+)/session/$")
    private val BACKEND_CHECKS = setOf("AML", "DATABASE_VALIDATION", "IP_ANALYSIS")

    /**
     * Users (vendor data) who used up their attempts, with the time their attempts reset
     * (`retry_resets_at`): their session is made Declined and can't be retried.
     */
    val retryBlocked = java.util.concurrent.ConcurrentHashMap<String, String>()

    override fun answer(server: StandInServer, request: StandInRequest): MockResponse? {
        WORKFLOW_SESSION.find(request.path)?.takeIf { request.method == "POST" }?.let { match ->
            val workflowId = match.groupValues[1]
            if (!server.workflows.containsKey(workflowId)) {
                return server.json(JsonObject().apply { addProperty("detail", "Workflow not found.") }, 404)
            }
            val vendorData = request.json.get("vendor_data")?.asString.orEmpty()
            val session = server.newSession(workflowId, vendorData)
            session.requests += request
            // The session step goes out inline, so the steps' default settings are filled in now.
            ContactRoutes.defaults(session)
            DocumentRoutes.defaults(session)
            val resetsAt = retryBlocked[vendorData]
            if (resetsAt != null) session.status = "Declined"
            return server.json(JsonObject().apply {
                addProperty("session_id", session.id)
                addProperty("session_token", session.token)
                addProperty("status", session.status)
                if (resetsAt != null) {
                    addProperty("can_retry", false)
                    addProperty("retry_attempts_used", 3)
                    addProperty("max_retry_attempts", 3)
                    addProperty("retry_resets_at", resetsAt)
                }
                add("session_step", session.stepJson())
            }, 201)
        }
        if (request.path == "/ws/session_status/") {
            val session = server.sessionOf(request) ?: return server.json(JsonObject(), 403)
            return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    session.sockets += webSocket
                    webSocket.send(session.statusMessage())
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    session.sockets -= webSocket
                }
            })
        }
        // The connectivity probe: any answer means the API host is reachable.
        if (request.path == "/" && request.method == "GET") return MockResponse().setResponseCode(200)
        val session = server.sessionOf(request) ?: return null
        return when (request.path) {
            "/v1/session/current-step/" -> {
                // The server runs its own checks (AML screening, database and IP checks) by itself:
                // read while on one, the stand-in has finished it (unless a test keeps it running) and the session moves on.
                if (session.currentStep in BACKEND_CHECKS && !session.checksRunning) session.advance()
                server.json(session.stepJson())
            }
            else -> null
        }
    }
}
