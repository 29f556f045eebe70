package me.didit.sdk.features.face

import android.Manifest
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.time.Duration
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking
import me.didit.sdk.FlowHarness
import me.didit.sdk.R
import me.didit.sdk.core.appcheck.AppCheckAttestor
import me.didit.sdk.core.appcheck.AppCheckChallengeSource
import me.didit.sdk.core.appcheck.AppCheckProvider
import me.didit.sdk.core.appcheck.ChallengeResult
import me.didit.sdk.core.appcheck.LivenessHandoffClient
import me.didit.sdk.core.ml.VideoSegmentProfile
import me.didit.sdk.features.face.models.ActiveLivenessErrorCode
import me.didit.sdk.mainThreadComposeRule
import me.didit.sdk.stub.DocumentRoutes
import me.didit.sdk.stub.FaceRoutes
import me.didit.sdk.stub.StandInCamera
import me.didit.sdk.stub.StandInIntegrity
import me.didit.sdk.ui.DiditVerificationActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The face steps' jobs from the SDK's start, through the host Activity, the flow and the stand-in
 * server; the camera is the stand-in camera (frames of a drawn face), the liveness page is played
 * the way the stand-in's page behaves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInCamera::class], instrumentedPackages = [StandInCamera.PACKAGE])
class FaceFlowTest {
    private val compose = mainThreadComposeRule()
    private val flow = FlowHarness(compose)

    @get:Rule val rules: RuleChain = RuleChain.outerRule(flow).around(compose)

    private val nextStepShown = "Verify your email"

    private fun shows(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(what: String, timeoutMs: Long = 60_000, done: () -> Boolean) {
        val until = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > until) {
                throw AssertionError("Timed out waiting for $what on:\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
            }
            // The compositions' effects run on the test clock, the rest on the main looper's.
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun waitForText(text: String) = waitFor(text) { shows(hasText(text)) }

    /** Taps [text] once it shows. */
    private fun tap(text: String) {
        waitForText(text)
        compose.onNodeWithText(text).performClick()
    }

    /** A camera on the device and its permission granted. */
    private fun cameraReady() {
        StandInCamera.install(flow.app)
        shadowOf(flow.app).grantPermissions(Manifest.permission.CAMERA)
    }

    /** From the intro's continue to the shutter: the preview runs and a face is in the frame. */
    private fun continueAndTakeTheSelfie(introTitle: Int, openFor: Duration = Duration.ZERO) {
        waitForText(flow.text(introTitle))
        tap(flow.text(R.string.didit_common_continue))
        takeTheSelfie(openFor)
    }

    /** The shutter, once the preview has run [openFor] more (the recorder closes segments as frames come). */
    private fun takeTheSelfie(openFor: Duration = Duration.ZERO) {
        val shutter = flow.text(R.string.didit_face_take_selfie_label)
        waitFor("the shutter") { shows(hasContentDescription(shutter)) }
        shadowOf(Looper.getMainLooper()).idleFor(openFor)
        compose.onNodeWithContentDescription(shutter).performClick()
    }

    private fun analyzeUploads() = flow.session.requests.filter { it.path == "/v1/face/analyze/" }

    @Test
    fun passiveSelfieIsCapturedUploadedAndTheFlowMovesToTheServersNextStep() {
        cameraReady()
        flow.start("FACE", "EMAIL")

        // The selfie screen stays open past one recorded segment.
        continueAndTakeTheSelfie(R.string.didit_face_intro_title, openFor = Duration.ofMillis(VideoSegmentProfile.FACE.segmentMs + 1_000))
        waitForText(nextStepShown)

        val files = DocumentRoutes.form(analyzeUploads().single()).files
        // The closed segment goes up with the selfie.
        assertTrue(files.keys.toString(), "video_0" in files)
        val image = files["image"]!!
        assertTrue(image.size >= FaceRoutes.MIN_FACE_BYTES)
        // A JPEG of the stand-in camera's frame.
        assertEquals(0xFF.toByte(), image[0])
        assertEquals(0xD8.toByte(), image[1])
        assertEquals("EMAIL", flow.session.currentStep)
    }

    @Test
    fun ageEstimationRunsTheSameCaptureWithItsOwnCopy() {
        cameraReady()
        flow.start("AGE_ESTIMATION", "EMAIL")

        continueAndTakeTheSelfie(R.string.didit_face_intro_title_age)
        waitForText(nextStepShown)
        assertEquals(1, analyzeUploads().size)
    }

    @Test
    fun faceMatchRunsTheSameCaptureWithItsOwnCopy() {
        cameraReady()
        flow.start("FACE_MATCH", "EMAIL")

        continueAndTakeTheSelfie(R.string.didit_face_intro_title_match)
        waitForText(nextStepShown)
        assertEquals(1, analyzeUploads().size)
    }

    @Test
    fun rejectedSelfieShowsItsSheetAndTheRetakeGoesThrough() {
        cameraReady()
        flow.start("FACE", "EMAIL", prepare = { fields.addProperty("face_feedback", "MULTIPLE_FACES_DETECTED") })

        continueAndTakeTheSelfie(R.string.didit_face_intro_title)
        // The server's feedback code shows as its message, with the tries left and a retake.
        waitForText(flow.text(R.string.didit_face_feedback_multiple_faces))
        waitForText(flow.app.resources.getQuantityString(R.plurals.didit_tries_left, 2, 2))
        assertEquals("FACE", flow.session.currentStep)

        // The user retakes; this time the server takes the selfie.
        flow.session.fields.remove("face_feedback")
        tap(flow.text(R.string.didit_face_upload_retry))
        takeTheSelfie()
        waitForText(nextStepShown)
        assertEquals(2, analyzeUploads().size)
    }

    @Test
    fun withoutACameraTheCaptureShowsTheNoCameraCard() {
        // Robolectric's device has no camera.
        flow.start("FACE", "EMAIL")
        waitForText(flow.text(R.string.didit_face_intro_title))
        tap(flow.text(R.string.didit_common_continue))
        waitForText(flow.text(R.string.didit_camera_no_device_title))
        // The card offers the session's web link, to go on from a device that has a camera.
        tap(flow.text(R.string.didit_camera_copy_link))
        waitForText(flow.text(R.string.didit_camera_link_copied))
        val clipboard = flow.app.getSystemService(ClipboardManager::class.java)!!
        assertEquals("${flow.server.url}/session/${flow.session.token}", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(analyzeUploads().isEmpty())
    }

    @Test
    fun deniedCameraShowsTheAccessCardAndAGrantThenBringsTheCameraBack() {
        StandInCamera.install(flow.app)
        val scenario = flow.start("FACE", "EMAIL")
        waitForText(flow.text(R.string.didit_face_intro_title))
        tap(flow.text(R.string.didit_common_continue))

        // The capture asks for the camera; the user refuses.
        answerPermissionRequest(scenario, PackageManager.PERMISSION_DENIED)
        waitForText(flow.text(R.string.didit_camera_access_off_title))
        tap(flow.text(R.string.didit_location_open_settings))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(flow.app).nextStartedActivity.action)

        // Granted in the settings, then "try again": the preview comes up with its shutter.
        shadowOf(flow.app).grantPermissions(Manifest.permission.CAMERA)
        tap(flow.text(R.string.didit_contact_try_again))
        takeTheSelfie()
        waitForText(nextStepShown)
    }

    private fun answerPermissionRequest(scenario: ActivityScenario<DiditVerificationActivity>, result: Int) {
        var answered = false
        waitFor("the camera permission request") {
            scenario.onActivity { activity ->
                val request = shadowOf(activity).lastRequestedPermission
                if (request != null && Manifest.permission.CAMERA in request.requestedPermissions) {
                    val results = IntArray(request.requestedPermissions.size) { result }
                    @Suppress("DEPRECATION")
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
                    answered = true
                }
            }
            answered
        }
    }

    /** Play Integrity's stand-in as the SDK's shared token source, for [block]. */
    private fun withStandInIntegrity(block: () -> Unit) {
        val field = AppCheckProvider::class.java.getDeclaredField("integrity").apply { isAccessible = true }
        field.set(null, StandInIntegrity())
        try {
            block()
        } finally {
            field.set(null, null)
        }
    }

    /** The active liveness step from the start to the web app's liveness page for this session. */
    private fun openTheLivenessPage(): WebView {
        cameraReady()
        val scenario = flow.start("LIVENESS", "EMAIL", prepare = { fields.addProperty("face_liveness_method", "ACTIVE_3D") })
        waitForText(flow.text(R.string.didit_face_intro_title))
        tap(flow.text(R.string.didit_common_continue))
        var webView: WebView? = null
        waitFor("the liveness page") {
            scenario.onActivity { webView = findWebView(it.window.decorView) }
            webView != null
        }
        return webView!!
    }

    @Test
    fun activeLivenessOpensTheWebPageWhoseBridgeAndResultEndTheStep() = withStandInIntegrity {
        val webView = openTheLivenessPage()
        // The handoff was attested (a challenge, then a token for the request digest) and its id
        // rides on the page URL.
        val page = shadowOf(webView).lastLoadedUrl
        assertTrue(page, Regex("^" + Regex.escape("${flow.server.url}/session/${flow.session.token}?sdk=android&mode=liveness") +
            "&handoff_id=handoff-[0-9a-f]{32}$").matches(page))
        val paths = flow.session.requests.map { it.path }
        assertTrue(paths.indexOf("/v1/session/app-check/challenge/") in 0 until paths.indexOf("/v1/session/app-check/liveness-handoff/"))

        // The browser: the page loads, posts `ready` on the bridge, and its finish submits the
        // check and redirects to the SDK result.
        val http = OkHttpClient()
        val html = http.newCall(Request.Builder().url(page).build()).execute().use { it.body!!.string() }
        assertTrue(html.contains("window.sdkBridge.postMessage"))
        val bridge = shadowOf(webView).getJavascriptInterface("sdkBridge")
        bridge.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }
            .invoke(bridge, JsonObject().apply { addProperty("event", "ready") }.toString())
        val complete = Request.Builder()
            .url("${flow.server.url}/v1/face/liveness/complete/?session_token=${flow.session.token}")
            .post(ByteArray(0).toRequestBody()).build()
        assertTrue(http.newCall(complete).execute().use { it.isSuccessful })
        @Suppress("DEPRECATION")
        val consumed = webView.webViewClient.shouldOverrideUrlLoading(webView, "${flow.server.url}/sdk-result?status=success")
        assertTrue(consumed)

        waitForText(nextStepShown)
        assertTrue(analyzeUploads().isEmpty())
    }

    @Test
    fun activeLivenessTimeoutShowsItsMessageOnTheErrorScreen() = withStandInIntegrity {
        val webView = openTheLivenessPage()
        // The page gives up: its result redirect carries the machine code of a timeout.
        @Suppress("DEPRECATION")
        webView.webViewClient.shouldOverrideUrlLoading(webView, "${flow.server.url}/sdk-result?status=error&code=liveness_failed&message=TIMEOUT")

        waitForText(flow.text(R.string.didit_face_liveness_timeout))
        compose.onNodeWithText(ActiveLivenessErrorCode.LIVENESS_TIMEOUT_TOKEN).assertDoesNotExist()
        waitForText(flow.text(R.string.didit_common_try_again))
    }

    @Test
    fun aHandoffThatOutlastsItsBudgetGivesNoIdInsteadOfEndingTheCaller() = runBlocking {
        // The challenge never comes, so the budget runs out while attesting.
        val noChallenge = object : AppCheckChallengeSource {
            override suspend fun fetch(sessionToken: String, upload: String): ChallengeResult = awaitCancellation()
        }
        val client = LivenessHandoffClient(AppCheckAttestor(noChallenge, StandInIntegrity(), "app"), timeoutMs = 100)
        assertNull(client.requestHandoffId("token", "integrity"))
    }

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun biometricConsentIsAskedInsideTheFaceStepBeforeTheSelfie() {
        cameraReady()
        flow.start("FACE", "EMAIL", prepare = {
            fields.add("biometric_consent", JsonObject().apply {
                addProperty("required", true)
                add("status", JsonNull.INSTANCE)
            })
        })

        // Agreeing stays locked until the consent box is ticked.
        val agree = flow.text(R.string.didit_biometric_consent_agree)
        waitForText(agree)
        compose.onNode(isToggleable()).performSemanticsAction(SemanticsActions.OnClick)
        compose.onNode(hasText(agree) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)

        continueAndTakeTheSelfie(R.string.didit_face_intro_title)
        waitForText(nextStepShown)
        assertEquals("given", flow.session.fields.getAsJsonObject("biometric_consent").get("status").asString)
        val paths = flow.session.requests.map { it.path }
        assertTrue(paths.indexOf("/v1/session/biometric-consent/") < paths.indexOf("/v1/face/analyze/"))
    }
}
