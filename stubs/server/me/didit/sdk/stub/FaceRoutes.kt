// Stand-in verification server (see StandInServer.kt): the face part's routes — the passive selfie
// upload (POST /v1/face/analyze/, used by the FACE, LIVENESS, AGE_ESTIMATION and FACE_MATCH steps),
// the App Check liveness handoff (its challenge, POST /v1/session/app-check/challenge/, then the
// handoff, whose integrity token (see StandInIntegrity) must be made for the digest of the challenge,
// the session token and the capture-integrity JSON), and a plain stand-in for the web app's liveness
// page that posts the same `sdkBridge` messages and ends on the same `/sdk-result` redirect.
// It reads what the SDK sends: no image, or one too small to hold a face (under 1 KB), is refused
// with the NO_FACE_DETECTED feedback code and the attempts left; a session whose field
// `face_feedback` holds a code is refused with that code; a session whose biometric consent is
// required and undecided gets `biometric_consent_required`; otherwise the step is taken and the
// session moves on. Every answer is recorded as the session's `last_submission` (by the upload's
// Idempotency-Key), which the SDK reads to resolve an uncertain upload.
package me.didit.sdk.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object FaceRoutes : StandInRoutes {
    /** Smallest image the stand-in accepts as holding a face. */
    const val MIN_FACE_BYTES = 1024

    /** Selfie attempts a session gets before a rejection stops offering retakes. */
    const val MAX_ATTEMPTS = 3

    private val FACE_STEPS = setOf("FACE", "LIVENESS", "AGE_ESTIMATION", "FACE_MATCH")
    private val LIVENESS_PAGE = Regex("^/session/([^/]+)$")

    /** Rejected selfie attempts by session token. */
    private val rejections = ConcurrentHashMap<String, Int>()

    /** Unused liveness-handoff challenges: challenge -> session token. */
    private val challenges = ConcurrentHashMap<String, String>()

    override fun answer(server: StandInServer, request: StandInRequest): MockResponse? {
        LIVENESS_PAGE.find(request.path)?.takeIf { request.method == "GET" && request.query("mode") == "liveness" }?.let {
            return livenessPage(server, it.groupValues[1])
        }
        if (request.method != "POST") return null
        return when (request.path) {
            "/v1/face/analyze/" -> analyze(server, request)
            // Only the handoff's challenges are stood in: the selfie and capture uploads find none
            // and go without App Check, as before (with no Play Integrity stand-in installed, each
            // of them would otherwise wait out the SDK's 5 s token timeout).
            "/v1/session/app-check/challenge/" -> if (request.json.get("purpose")?.asString == "liveness_handoff") challenge(server, request) else null
            "/v1/session/app-check/liveness-handoff/" -> handoff(server, request)
            "/v1/face/liveness/complete/" -> livenessComplete(server, request)
            else -> null
        }
    }

    private fun error(server: StandInServer, body: JsonObject.() -> Unit, code: Int): MockResponse =
        server.json(JsonObject().apply(body), code)

    private fun analyze(server: StandInServer, request: StandInRequest): MockResponse {
        val session = server.sessionOf(request)
            ?: return error(server, { addProperty("detail", "Invalid session token.") }, 403)
        if (session.currentStep !in FACE_STEPS) {
            return error(server, { addProperty("detail", "The session is not at a face step.") }, 400)
        }
        val consent = session.fields.getAsJsonObject("biometric_consent")
        if (consent != null && consent.get("required")?.asBoolean == true &&
            (consent.get("status") == null || consent.get("status").isJsonNull)
        ) {
            return error(server, { addProperty("code", "biometric_consent_required") }, 403)
        }
        val form = DocumentRoutes.form(request)
        val image = form.files["image"]
        val forced = session.fields.get("face_feedback")?.asString
        val feedback = when {
            forced != null -> forced
            image == null || image.size < MIN_FACE_BYTES -> "NO_FACE_DETECTED"
            else -> null
        }
        val key = request.header("Idempotency-Key")
        if (feedback != null) {
            val used = rejections.merge(session.token, 1, Int::plus)!!
            val left = (MAX_ATTEMPTS - used).coerceAtLeast(0)
            val body = JsonObject().apply {
                addProperty("detail", "The selfie was not accepted.")
                add("feedback_codes", JsonArray().apply { add(feedback) })
                addProperty("attempts_remaining", left)
            }
            record(session, key, "rejected", 400, body)
            return server.json(body, 400)
        }
        val answer = server.nextStep(session)
        record(session, key, "accepted", 200, null)
        return answer
    }

    private fun record(session: StandInSession, key: String?, outcome: String, code: Int, response: JsonObject?) {
        session.fields.add("last_submission", JsonObject().apply {
            addProperty("id", key)
            addProperty("outcome", outcome)
            addProperty("status_code", code)
            response?.let { add("response", it) }
        })
    }

    private fun challenge(server: StandInServer, request: StandInRequest): MockResponse {
        val session = server.sessionOf(request)
            ?: return error(server, { addProperty("detail", "Invalid session token.") }, 403)
        val challenge = UUID.randomUUID().toString().replace("-", "")
        challenges[challenge] = session.token
        return server.json(JsonObject().apply { addProperty("challenge", challenge) })
    }

    /**
     * A handoff is issued for a token made for the request digest, which binds (as the SDK's
     * uploads do) the challenge, then the session token, then the capture-integrity JSON's hash.
     * Each challenge is good for one handoff of its session.
     */
    private fun handoff(server: StandInServer, request: StandInRequest): MockResponse {
        val session = server.sessionOf(request)
            ?: return error(server, { addProperty("detail", "Invalid session token.") }, 403)
        val body = request.json
        val challenge = body.get("app_check_challenge")?.asString
        if (challenge == null || challenges.remove(challenge) != session.token) {
            return error(server, { addProperty("code", "app_check_challenge_invalid") }, 400)
        }
        val captureIntegrity = body.get("capture_integrity")?.asString.orEmpty()
        val digest = sha256Hex(
            listOf("didit-app-check/1", "liveness_handoff", challenge, session.token, sha256Hex(captureIntegrity))
                .joinToString("\n"),
        )
        val token = body.get("app_check_token")?.asString
        if (token == null || StandInIntegrity.requestHashOf(token) != digest) {
            return error(server, { addProperty("code", "app_check_token_invalid") }, 403)
        }
        return server.json(JsonObject().apply {
            addProperty("handoff_id", "handoff-" + UUID.randomUUID().toString().replace("-", ""))
        }, 201)
    }

    private fun sha256Hex(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    /** The page's own submission of a finished liveness check: the session moves on. */
    private fun livenessComplete(server: StandInServer, request: StandInRequest): MockResponse {
        val session = server.sessionOf(request)
            ?: return error(server, { addProperty("detail", "Invalid session token.") }, 403)
        return server.nextStep(session)
    }

    /**
     * The liveness page: a camera preview, the `ready` / `cameraReady` bridge messages, and a
     * button that submits the check and redirects to `/sdk-result?status=success` (or, on a failed
     * submission, `status=error&code=server_error`).
     */
    private fun livenessPage(server: StandInServer, token: String): MockResponse {
        if (!server.sessions.containsKey(token)) {
            return MockResponse().setResponseCode(404).setBody("Unknown session")
        }
        val html = """
            <!doctype html>
            <html><head><meta name="viewport" content="width=device-width, initial-scale=1"><title>Liveness</title></head>
            <body style="background:#000;color:#fff;font-family:sans-serif;text-align:center">
            <video id="camera" autoplay playsinline muted style="width:100%;max-height:70vh"></video>
            <p>Follow the instructions to finish the liveness check.</p>
            <button id="finish">Finish</button>
            <script>
              function post(event) {
                if (window.sdkBridge) window.sdkBridge.postMessage(JSON.stringify({event: event}));
              }
              post('ready');
              if (navigator.mediaDevices && navigator.mediaDevices.getUserMedia) {
                navigator.mediaDevices.getUserMedia({video: true}).then(function (stream) {
                  var video = document.getElementById('camera');
                  video.srcObject = stream;
                  video.onloadeddata = function () { post('cameraReady'); };
                }).catch(function () { post('cameraReady'); });
              }
              document.getElementById('finish').onclick = function () {
                fetch('/v1/face/liveness/complete/?session_token=' + encodeURIComponent('$token'), {method: 'POST'})
                  .then(function (r) {
                    location.href = r.ok ? '/sdk-result?status=success'
                                         : '/sdk-result?status=error&code=server_error';
                  })
                  .catch(function () { location.href = '/sdk-result?status=error&code=network_error'; });
              };
            </script>
            </body></html>
        """.trimIndent()
        return MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8").setBody(html)
    }
}
