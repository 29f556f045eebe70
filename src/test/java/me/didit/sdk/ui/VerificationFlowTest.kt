package me.didit.sdk.ui

import android.net.ConnectivityManager
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.time.Duration
import me.didit.sdk.Configuration
import me.didit.sdk.DiditSdk
import me.didit.sdk.FlowHarness
import me.didit.sdk.R
import me.didit.sdk.VerificationResult
import me.didit.sdk.VerificationStatus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** The flow shell from the SDK's start: the backend's checks, the done screen, the language and the offline notice. */
@RunWith(RobolectricTestRunner::class)
class VerificationFlowTest {
    private val compose = createEmptyComposeRule()
    private val flow = FlowHarness(compose)

    @get:Rule val rules: RuleChain = RuleChain.outerRule(flow).around(compose)

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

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
