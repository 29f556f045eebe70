package me.didit.sdk.ui

import android.net.ConnectivityManager
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.google.gson.JsonParser
import java.time.Duration
import me.didit.sdk.Configuration
import me.didit.sdk.DiditSdk
import me.didit.sdk.FlowHarness
import me.didit.sdk.R
import me.didit.sdk.VerificationError
import me.didit.sdk.VerificationResult
import me.didit.sdk.VerificationStatus
import me.didit.sdk.mainThreadComposeRule
import me.didit.sdk.stub.CoreRoutes
import me.didit.sdk.ui.screens.StartFailure
import me.didit.sdk.core.nfc.NfcStepRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** The flow shell from the SDK's start: start failures, the backend's checks, the NFC notice, the done screen, the language and the offline notice. */
@RunWith(RobolectricTestRunner::class)
class VerificationFlowTest {
    private val compose = mainThreadComposeRule()
    private val flow = FlowHarness(compose)

    @get:Rule val rules: RuleChain = RuleChain.outerRule(flow).around(compose)

    private fun waitForText(text: String, substring: Boolean = false) =
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    /** Waits for a result handed back to the host; it arrives through the main looper, which each wait for idle runs. */
    private fun waitForResult(results: List<VerificationResult>) =
        compose.waitUntil(30_000) { compose.waitForIdle(); results.isNotEmpty() }

    @Test
    fun anUnreachableServerShowsTheStartFailureWhoseRetryStartsTheFlow() {
        flow.server.unreachable = true
        flow.start("EMAIL_VERIFICATION", pressStart = false)
        waitForText(flow.text(R.string.didit_flow_start_failed_title))
        assertEquals(StartFailure.NETWORK, DiditSdk.startFailure.value)

        flow.server.unreachable = false
        compose.onNodeWithText(flow.text(R.string.didit_common_try_again)).performClick()
        waitForText(flow.text(R.string.didit_flow_start))
        // The start screen's estimate is a sentence of its own.
        compose.onNodeWithText("About 1 minute.").assertExists()
        compose.onNodeWithText(flow.text(R.string.didit_flow_start)).performClick()
        waitForText("Verify your email")
        // Before any code was sent, the email entry says one will be.
        compose.onNodeWithText("We’ll send you a 6-digit code").assertExists()
    }

    @Test
    fun aRetryBlockedUserSeesThePauseThenLeavingHandsBackRetryBlocked() {
        CoreRoutes.retryBlocked["flow-user"] = "2030-01-02T03:04:05Z"
        try {
            flow.start("OCR", pressStart = false)
        } finally {
            CoreRoutes.retryBlocked.clear()
        }
        assertEquals(1893553445000L, DiditSdk.triesUsedUpUntil.value)
        waitForText(flow.text(R.string.didit_flow_blocked_text).substringBefore(" %"), substring = true)
        // The failure waits until the user leaves the start screens.
        assertTrue(flow.results.isEmpty())
        compose.onNodeWithText(flow.text(R.string.didit_common_close)).performClick()
        waitForResult(flow.results)
        assertEquals(VerificationError.RetryBlocked, (flow.results.single() as VerificationResult.Failed).cause)
    }

    @Test
    fun aBackendCheckShowsTheCheckingScreenThenTheDoneScreenHandsBackCompleted() {
        // With only the server's AML check, there is nothing for the user to start.
        flow.start("AML", pressStart = false) { checksRunning = true }
        waitForText(flow.text(R.string.didit_flow_processing_title))

        // The check finishes. The decision poll reads the session again after its 5 s interval, a
        // delay on the main looper: advance it an interval at a time (a read may still be on its
        // way) until the done screen shows.
        flow.session.checksRunning = false
        val approved = flow.text(R.string.didit_flow_result_approved_title)
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            Thread.sleep(100)
            compose.onAllNodes(hasText(approved)).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText(flow.text(R.string.didit_done_continue)).performClick()

        waitForResult(flow.results)
        val done = flow.results.single() as VerificationResult.Completed
        assertEquals(flow.session.id, done.session.sessionId)
        assertEquals(VerificationStatus.APPROVED, done.session.status)
    }

    @Test
    fun withoutTheNfcModuleTheNfcStepShowsTheCoreOnlyNoticeAndClosingCancels() {
        flow.start("NFC", "EMAIL")
        waitForText("NFC reading not supported")
        // Without the module the device never counts as able to read a chip.
        assertFalse(NfcStepRegistry.INSTANCE.hasDeviceNfcSupport(flow.app))

        compose.onNodeWithText(flow.text(R.string.didit_common_close)).performClick()
        waitForText(flow.text(R.string.didit_flow_exit))
        compose.onNodeWithText(flow.text(R.string.didit_flow_exit)).performClick()
        waitForResult(flow.results)
        assertTrue(flow.results.single() is VerificationResult.Cancelled)
    }

    @Test
    fun presentingShowsTheSessionAgainAndItsResultGoesToTheNewCallback() {
        flow.start("EMAIL_VERIFICATION").close()
        shadowOf(flow.app).clearNextStartedActivities()

        val later = mutableListOf<VerificationResult>()
        DiditSdk.presentVerificationFlow(flow.app, { later += it }, Configuration.DEFAULT)
        ActivityScenario.launch<DiditVerificationActivity>(shadowOf(flow.app).nextStartedActivity)
        waitForText(flow.text(R.string.didit_flow_start))
        compose.onNodeWithText(flow.text(R.string.didit_flow_start)).performClick()
        waitForText("Verify your email")
        compose.onNodeWithContentDescription(flow.text(R.string.didit_common_close)).performClick()
        waitForText(flow.text(R.string.didit_flow_exit))
        compose.onNodeWithText(flow.text(R.string.didit_flow_exit)).performClick()
        waitForResult(later)
        assertTrue(later.single() is VerificationResult.Cancelled)
        assertTrue(flow.results.isEmpty())
    }

    @Test
    fun theLanguageSelectorSwitchesTheFlowsLanguageAndItsCopy() {
        flow.start("EMAIL_VERIFICATION", configuration = Configuration(showLanguageSelector = true), pressStart = false) {
            // The dashboard's copy for the start title, in English and in German.
            fields.add("white_label_customization", JsonParser.parseString(
                """{"copy_overrides":{"en":{"welcome.title":"Check in with Acme"},"de":{"welcome.title":"Bei Acme einchecken"}}}""",
            ))
        }
        waitForText("Check in with Acme")

        compose.onNodeWithText("EN").performClick()
        waitForText(flow.text(R.string.didit_flow_language_title))
        compose.onNodeWithText("Deutsch").performClick()

        waitForText("Bei Acme einchecken")
        compose.onNodeWithText("DE").assertExists()
        assertEquals("de", DiditSdk.languageCode)
        // The next step's request carries the new language.
        compose.onNodeWithText(flow.text(R.string.didit_flow_start)).performClick()
        waitForText("Verify your email")
        compose.onNode(hasSetTextAction()).performTextInput("jane@acme.example")
        compose.onNodeWithText(flow.text(R.string.didit_contact_send_code)).performClick()
        compose.waitUntil(30_000) { flow.session.requests.any { it.path == "/v1/email/verify/" } }
        assertEquals("de", flow.session.requests.first { it.path == "/v1/email/verify/" }.json.get("locale").asString)
    }

    @Test
    fun aLostConnectionShowsTheOfflineNoticeUntilTryAgainReachesTheServer() {
        flow.start("EMAIL_VERIFICATION")
        waitForText("Verify your email")

        flow.server.unreachable = true
        val connectivity = flow.app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        waitForText(flow.text(R.string.didit_error_offline_title))

        flow.server.unreachable = false
        // The notice takes taps once its short guard has passed.
        compose.mainClock.advanceTimeBy(1_000)
        compose.onNodeWithText(flow.text(R.string.didit_common_try_again)).performClick()
        compose.waitUntil(30_000) {
            compose.onAllNodes(hasText(flow.text(R.string.didit_error_offline_title))).fetchSemanticsNodes().isEmpty()
        }
        compose.onNodeWithText("Verify your email").assertExists()
    }
}
