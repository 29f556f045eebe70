package me.didit.sdk.example

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import me.didit.sdk.DiditSdk
import me.didit.sdk.DiditSdkInternal
import me.didit.sdk.DiditSdkState
import me.didit.sdk.R
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.idleMainLooperUntil
import me.didit.sdk.mainThreadComposeRule
import me.didit.sdk.stub.StandInServer
import me.didit.sdk.ui.DiditVerificationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The README's start: the example host app runs the SDK's public calls against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ExampleHostTest {
    @get:Rule val compose = mainThreadComposeRule()

    private val server = StandInServer()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        ApiConfig.serverOverride = server.start()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ExampleHostActivity::class.java))
    }

    @After
    fun tearDown() {
        DiditSdk.clearSession()
        ApiConfig.serverOverride = null
        ApiConfig.workflowId = null
        server.close()
    }

    private fun waitForText(text: String, substring: Boolean = false) =
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    private fun nextStarted(scenario: ActivityScenario<ExampleHostActivity>): Intent {
        var started: Intent? = null
        scenario.onActivity { started = shadowOf(it).nextStartedActivity }
        return started!!
    }

    @Test
    fun verifyMeCreatesTheSessionShowsTheSdkAndHandsBackTheResult() {
        server.workflows["example"] = listOf("EMAIL_VERIFICATION")
        ApiConfig.workflowId = "example"
        val example = ActivityScenario.launch(ExampleHostActivity::class.java)

        compose.onNodeWithText("Verify me").performClick()
        val host = nextStarted(example)
        assertEquals(DiditSdkInternal.HOST_ACTIVITY, host.component?.className)
        idleMainLooperUntil { DiditSdk.state.value == DiditSdkState.Ready }
        assertEquals("example-user", server.sessions.values.single().vendorData)

        // The host Activity shows the start screen, then the workflow's first step; leaving cancels.
        ActivityScenario.launch<DiditVerificationActivity>(host)
        waitForText(app.getString(R.string.didit_flow_start))
        compose.onNodeWithText(app.getString(R.string.didit_flow_start)).performClick()
        waitForText("Verify your email")
        compose.onNodeWithContentDescription("Close").performClick()
        waitForText(app.getString(R.string.didit_flow_exit))
        compose.onNodeWithText(app.getString(R.string.didit_flow_exit)).performClick()
        waitForText("Cancelled")
    }

    @Test
    fun anUnknownStepShowsTheUnsupportedScreenAndClosingFails() {
        server.workflows["example"] = listOf("SOMETHING_NEW")
        ApiConfig.workflowId = "example"
        val example = ActivityScenario.launch(ExampleHostActivity::class.java)
        compose.onNodeWithText("Verify me").performClick()
        ActivityScenario.launch<DiditVerificationActivity>(nextStarted(example))

        compose.waitUntil(30_000) { DiditSdk.state.value == DiditSdkState.Ready }
        waitForText(app.getString(R.string.didit_flow_start))
        compose.onNodeWithText(app.getString(R.string.didit_flow_start)).performClick()
        waitForText(app.getString(R.string.didit_flow_unsupported_title))
        compose.onNodeWithText("Close").performClick()
        waitForText("Failed", substring = true)
    }
}
