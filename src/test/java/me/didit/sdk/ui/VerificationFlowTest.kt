package me.didit.sdk.ui

import android.net.ConnectivityManager
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.performClick
import java.time.Duration
import me.didit.sdk.Configuration
import me.didit.sdk.DiditSdk
import me.didit.sdk.FlowHarness
import me.didit.sdk.R
import me.didit.sdk.VerificationError
import me.didit.sdk.VerificationResult
import me.didit.sdk.VerificationStatus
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
    private val compose = createEmptyComposeRule()
    private val flow = FlowHarness(compose)

    @get:Rule val rules: RuleChain = RuleChain.outerRule(flow).around(compose)

    private fun waitForText(text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun anUnreachableServerShowsTheStartFailureWhoseRetryStartsTheFlow() {
        flow.server.unreachable = true
        flow.start("EMAIL_VERIFICATION", pressStart = false)
        waitForText(flow.text(R.string.didit_flow_start_failed_title))
        assertEquals(StartFailure.NETWORK, DiditSdk.startFailure.value)

        flow.server.unreachable = false
        compose.onNodeWithText(flow.text(R.string.didit_common_try_again)).performClick()
        waitForText(flow.text(R.string.didit_flow_start))
        compose.onNodeWithText(flow.text(R.string.didit_flow_start)).performClick()
        waitForText("Verify your email")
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
        compose.waitUntil(10_000) { flow.results.isNotEmpty() }
        assertEquals(VerificationError.RetryBlocked, (flow.results.single() as VerificationResult.Failed).cause)
    }

    @Test
    fun aBackendCheckShowsTheCheckingScreenThenTheDoneScreenHandsBackCompleted() {
        // With only the server's AML check, there is nothing for the user to start.
        flow.start("AML", pressStart = false)
        waitForText(flow.text(R.string.didit_flow_processing_title))

        // The decision poll reads the session again after its 5 s interval; the check has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitForText(flow.text(R.string.didit_flow_result_approved_title))
        compose.onNodeWithText(flow.text(R.string.didit_done_continue)).performClick()

        compose.waitUntil(10_000) { flow.results.isNotEmpty() }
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
        compose.onNodeWithText(flow.text(R.string.didit_flow_exit)).performClick()
        compose.waitUntil(10_000) { flow.results.isNotEmpty() }
        assertTrue(flow.results.single() is VerificationResult.Cancelled)
    }

    @Test
    fun presentingShowsTheSessionAgainAndItsResultGoesToTheNewCallback() {
        flow.start("EMAIL_VERIFICATION").close()
        shadowOf(flow.app).clearNextStartedActivities()

        val later = mutableListOf<VerificationResult>()
        DiditSdk.presentVerificationFlow(flow.app, { later += it }, Configuration.DEFAULT)
        ActivityScenario.launch<DiditVerificationActivity>(shadowOf(flow.app).nextStartedActivity)
        compose.onNodeWithText(flow.text(R.string.didit_flow_start)).performClick()
        waitForText("Verify your email")
        compose.onNodeWithContentDescription(flow.text(R.string.didit_common_close)).performClick()
        compose.onNodeWithText(flow.text(R.string.didit_flow_exit)).performClick()
        compose.waitUntil(10_000) { later.isNotEmpty() }
        assertTrue(later.single() is VerificationResult.Cancelled)
        assertTrue(flow.results.isEmpty())
    }

    @Test
    fun theLanguageSelectorSwitchesTheFlowsLanguage() {
        flow.start("EMAIL_VERIFICATION", configuration = Configuration(showLanguageSelector = true), pressStart = false)

        compose.onNodeWithText("EN").performClick()
        compose.onNodeWithText(flow.text(R.string.didit_flow_language_title)).assertExists()
        compose.onNodeWithText("Español").performClick()

        waitForText("ES")
        assertEquals("es", DiditSdk.languageCode)
        compose.onNodeWithText(flow.text(R.string.didit_flow_start)).performClick()
        waitForText("Verify your email")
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
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasText(flow.text(R.string.didit_error_offline_title))).fetchSemanticsNodes().isEmpty()
        }
        compose.onNodeWithText("Verify your email").assertExists()
    }
}
