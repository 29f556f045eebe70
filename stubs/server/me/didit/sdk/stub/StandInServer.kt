// Stand-in for the verification server (the maker's API, which can't be had here). It runs on
// 127.0.0.1 for the tests and the example, keeps each session's state, and answers from what the
// SDK sends: a session made from a workflow, the current step, step submissions moving the session
// along its step list, the status socket. Each part of the SDK adds its routes in one file of its own
// (a StandInRoutes object, listed in ROUTES below).
package me.didit.sdk.stub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.WebSocket
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/** One part's routes: the answer to [request], or null when it isn't one of them. */
interface StandInRoutes {
    fun answer(server: StandInServer, request: StandInRequest): MockResponse?
}

/** A request as the routes see it: path without the query, query values, body read once. */
class StandInRequest(val raw: RecordedRequest) {
    val method: String = raw.method.orEmpty()
    val path: String = raw.requestUrl?.encodedPath ?: raw.path.orEmpty().substringBefore('?')
    val body: String = raw.body.clone().readUtf8()
    fun query(name: String): String? = raw.requestUrl?.queryParameter(name)
    fun header(name: String): String? = raw.getHeader(name)
    /** The JSON body, or an empty object when the body isn't a JSON object. */
    val json: JsonObject by lazy {
        runCatching { JsonParser.parseString(body).asJsonObject }.getOrDefault(JsonObject())
    }
}

/** A verification session: its steps in order, where it is, and what it was sent. */
class StandInSession(val id: String, val token: String, val workflowId: String, val vendorData: String, steps: List<String>) {
    val steps: MutableList<String> = steps.toMutableList()
    @Volatile var index = 0
    @Volatile var status = "In Progress"
    /** While true, the server's own checks (AML, database, IP) are still running: reads find them unfinished. */
    @Volatile var checksRunning = false
    /** Extra session-step fields a test or a route sets (questionnaire, phone settings, white label…). */
    val fields = JsonObject()
    /** Every request made with this session's token, in order. */
    val requests = CopyOnWriteArrayList<StandInRequest>()
    internal val sockets = CopyOnWriteArrayList<WebSocket>()

    val currentStep: String get() = steps.getOrNull(index) ?: "FINISHED"

    /** Moves to the next step; past the last one the session is finished and approved. */
    fun advance(): String {
        if (index < steps.size) index++
        if (index >= steps.size) status = "Approved"
        sockets.forEach { it.send(statusMessage()) }
        return currentStep
    }

    fun statusMessage(): String = JsonObject().apply {
        addProperty("current_step", currentStep)
        addProperty("current_step_v2", currentStep)
        addProperty("status", status)
    }.toString()

    /** The session step as `GET /v1/session/current-step/` returns it. */
    fun stepJson(): JsonObject = JsonObject().apply {
        addProperty("session_id", id)
        addProperty("current_step", currentStep)
        addProperty("status", status)
        addProperty("features", steps.distinct().joinToString("+"))
        add("steps", JsonArray().also { list ->
            steps.forEachIndexed { i, step ->
                list.add(JsonObject().apply {
                    addProperty("node_id", "node-$i")
                    addProperty("feature", step)
                    addProperty("status", if (i < index) "Approved" else "Not Started")
                })
            }
        })
        fields.entrySet().forEach { (k, v) -> add(k, v) }
    }
}

class StandInServer : AutoCloseable {
    private val server = MockWebServer()
    val gson = Gson()
    /** The step list of each workflow a session can be made from. */
    val workflows = ConcurrentHashMap<String, List<String>>()
    /** Sessions by token. */
    val sessions = ConcurrentHashMap<String, StandInSession>()
    /** Requests no route answered (they get a 404). */
    val unanswered = CopyOnWriteArrayList<StandInRequest>()
    /** Called with each session the SDK creates, before any answer about it goes out (a test fills its data here). */
    @Volatile var onNewSession: (StandInSession) -> Unit = {}

    /** Starts on 127.0.0.1 and gives the base URL (`http://127.0.0.1:PORT`). */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(StandInRequest(request))
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return url
    }

    val url: String get() = server.url("/").toString().trimEnd('/')

    override fun close() {
        // Status sockets still open are closed from this side first, as a server going away does.
        sessions.values.forEach { session -> session.sockets.forEach { it.close(1001, "Going away") } }
        server.shutdown()
    }

    /** The session whose token the request carries (header `Session-Token`, or `session_token` in the query). */
    fun sessionOf(request: StandInRequest): StandInSession? =
        (request.header("Session-Token") ?: request.query("session_token"))?.let(sessions::get)

    fun newSession(workflowId: String, vendorData: String): StandInSession {
        val steps = workflows[workflowId] ?: error("no workflow $workflowId")
        val session = StandInSession(UUID.randomUUID().toString(), UUID.randomUUID().toString(), workflowId, vendorData, steps)
        onNewSession(session)
        sessions[session.token] = session
        return session
    }

    fun json(body: Any, code: Int = 200): MockResponse =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
            .setBody(if (body is JsonObject) body.toString() else gson.toJson(body))

    /** The answer to a step submission that the server took: the session moves on. */
    fun nextStep(session: StandInSession, extra: JsonObject.() -> Unit = {}): MockResponse {
        val next = session.advance()
        return json(JsonObject().apply {
            addProperty("valid", true)
            addProperty("next_step", next)
            addProperty("status", session.status)
            extra()
        })
    }

    /** While true the server drops every connection, as a host that can't be reached. */
    @Volatile var unreachable = false

    private fun answer(request: StandInRequest): MockResponse {
        if (unreachable) return MockResponse().setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_AFTER_REQUEST)
        sessionOf(request)?.requests?.add(request)
        for (routes in ROUTES) routes.answer(this, request)?.let { return it }
        unanswered += request
        return json(JsonObject().apply { addProperty("detail", "Not found: ${request.method} ${request.path}") }, 404)
    }

    companion object {
        /** Every part's routes; the first that answers a request wins. */
        val ROUTES: List<StandInRoutes> = listOf(
            // First: it also fills in the contact steps' default settings of a session before any
            // route (the current step read included) answers.
            ContactRoutes,
            CoreRoutes,
            BankRoutes,
            BankLinkRoutes,
            OutsideRoutes,
            SignatureRoutes,
            KybRoutes,
            DocumentRoutes,
            FaceRoutes,
        )
    }
}
