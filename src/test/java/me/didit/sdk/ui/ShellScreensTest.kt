package me.didit.sdk.ui

import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import me.didit.sdk.R
import me.didit.sdk.RegisterComposeHost
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.flow.NodePosition
import me.didit.sdk.ui.screens.FeatureTransitionScreen
import me.didit.sdk.ui.screens.OFFLINE_NOTICE_TAP_GUARD_MS
import me.didit.sdk.ui.screens.OfflineNoticeScreen
import me.didit.sdk.ui.screens.ResubmitInfoScreen
import me.didit.sdk.ui.screens.StartAccess
import me.didit.sdk.ui.screens.StartKYCScreen
import me.didit.sdk.ui.screens.StartAccessScreen
import me.didit.sdk.ui.screens.StartFailure
import me.didit.sdk.ui.screens.triesResetIn
import me.didit.sdk.ui.components.FlowAlertScreen
import me.didit.sdk.ui.components.HowTo
import me.didit.sdk.ui.components.HowToLoopKt
import me.didit.sdk.ui.components.FlowButton
import me.didit.sdk.ui.components.ProblemAction
import me.didit.sdk.ui.components.ProblemActionStyle
import me.didit.sdk.ui.components.ProblemScreenKt
import me.didit.sdk.ui.components.ProblemTone
import androidx.compose.runtime.currentComposer
import me.didit.sdk.ui.flow.FeatureType
import me.didit.sdk.ui.flow.nodePosition
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowContrast
import me.didit.sdk.ui.theme.ThemeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ColorValue

/** The flow shell: an alert screen of the start path, the feature rules and the theme rules. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ShellScreensTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterComposeHost).around(compose)

    @Test
    fun startFailureAlertOffersItsRetry() {
        var retries = 0
        compose.setContent {
            FlowAlertScreen(
                title = "Could not start",
                description = "Check your connection",
                primaryAction = { FlowButton(text = "Try again", onClick = { retries++ }) },
            )
        }
        compose.onNodeWithText("Could not start").assertIsDisplayed()
        compose.onNodeWithText("Check your connection").assertIsDisplayed()
        compose.onNodeWithText("Try again").performClick()
        compose.runOnIdle { assertEquals(1, retries) }
    }

    @Test
    fun startFailureScreenRetriesAndBlockedScreenLeaves() {
        var retries = 0
        var leaves = 0
        val access = mutableStateOf<StartAccess>(StartAccess.CouldNotStart(StartFailure.NETWORK))
        compose.setContent {
            StartAccessScreen(
                access = access.value,
                nowMs = 0L,
                onRetry = { retries++ },
                onClose = null,
                onLeave = { leaves++ },
            )
        }
        val context = compose.activity
        compose.onNodeWithText(context.getString(R.string.didit_common_try_again)).performClick()
        compose.runOnIdle { assertEquals(1, retries) }
        // A retry-blocked user sees the reset time (30 hours away reads as 2 days) and can only leave.
        compose.runOnIdle { access.value = StartAccess.TriesUsedUp(resetsAtMs = 30 * 3_600_000L) }
        compose.onNodeWithText(context.resources.getQuantityString(R.plurals.didit_flow_blocked_days, 2, 2)).assertIsDisplayed()
        compose.onNodeWithText(context.getString(R.string.didit_common_close)).performClick()
        compose.runOnIdle { assertEquals(1, leaves) }
        assertEquals(2 to R.plurals.didit_flow_blocked_days, triesResetIn(30 * 3_600_000L))
        assertEquals(1 to R.plurals.didit_flow_blocked_hours, triesResetIn(0L))
    }

    @Test
    fun offlineNoticeIgnoresTapsRightAfterItAppearsEvenWhenComposedLongBefore() {
        var retries = 0
        val visible = mutableStateOf(false)
        compose.setContent { OfflineNoticeScreen(visible.value, { retries++ }, null) }
        // Hidden for longer than the guard, then shown: a tap at once is still a stray tap.
        compose.mainClock.advanceTimeBy(OFFLINE_NOTICE_TAP_GUARD_MS * 2)
        compose.runOnIdle { visible.value = true }
        val tryAgain = compose.activity.getString(R.string.didit_common_try_again)
        compose.onNodeWithText(tryAgain).performClick()
        compose.runOnIdle { assertEquals(0, retries) }
        compose.mainClock.advanceTimeBy(OFFLINE_NOTICE_TAP_GUARD_MS * 2)
        compose.onNodeWithText(tryAgain).performClick()
        compose.runOnIdle { assertEquals(1, retries) }
    }

    @Test
    fun featuresParseAndStepsFindTheirFeature() {
        val parsed = FeatureType.parseFeatures(listOf("OCR", "LIVENESS", "CUSTOM_NODE", "OCR"))
        val features = parsed.map { it.second }
        assertEquals(
            listOf(FeatureType.ID_VERIFICATION, FeatureType.LIVENESS, FeatureType.UNKNOWN, FeatureType.ID_VERIFICATION),
            features,
        )
        assertEquals(FeatureType.ID_VERIFICATION, FeatureType.forStep(SessionCurrentStep.OCR_BACK, features))
        // FACE is served by a LIVENESS node.
        assertEquals(FeatureType.LIVENESS, FeatureType.forStep(SessionCurrentStep.FACE, features))
        assertNull(FeatureType.forStep(SessionCurrentStep.FINISHED, features))
        assertNull(FeatureType.forStep(SessionCurrentStep.EMAIL, features))
        // The second ID node is repeat 2 of 2; out of range gives no node.
        val second = features.nodePosition(3)!!
        assertEquals(2, second.index)
        assertEquals(2, second.total)
        assertNull(features.nodePosition(4))
    }

    @Test
    fun themeFollowsTheDeviceAndContrastAcceptsUppercaseHex() {
        ThemeManager.reset()
        ThemeManager.followDevice(true)
        assertTrue(ThemeManager.isDark)
        assertEquals(FlowColors.dark.ground, FlowColors.current.ground)
        ThemeManager.followDevice(false)
        assertEquals(Color(0xFFFEFEFE), FlowColors.current.ground)
        val contrast = FlowContrast.of("#FFFFFF", "#2667FF", "#FFFFFF", "#F8F8F8")
        assertNotNull(contrast)
        assertTrue(contrast!!.button.ratio >= FlowContrast.MIN_RATIO)
    }

    @Test
    fun problemScreenShowsItsPiecesAndRunsItsAction() {
        var retries = 0
        val actions = listOf(ProblemAction(text = "Retake photo", style = ProblemActionStyle.PRIMARY, onClick = { retries++ }))
        compose.setContent {
            // The compiled-output Java composable: the caller passes the composer, flags and defaults.
            ProblemScreenKt.ProblemScreen(
                "Photo is blurry", "Hold the document still", actions, null,
                { c: androidx.compose.runtime.Composer, _: Int -> ProblemScreenKt.ProblemMark_6a0pyJM(R.drawable.didit_ic_vf_alert, ProblemTone.REVIEW, 0f, c, 0, 4) },
                2, "Good light helps", null, null, currentComposer, 0, 0x180,
            )
        }
        val context = compose.activity
        compose.onNodeWithText("Photo is blurry").assertIsDisplayed()
        compose.onNodeWithText("Hold the document still").assertIsDisplayed()
        compose.onNodeWithText("Good light helps").assertIsDisplayed()
        compose.onNodeWithText(context.resources.getQuantityString(R.plurals.didit_vf_tries_left, 2, 2)).assertIsDisplayed()
        compose.onNodeWithText("Retake photo").performClick()
        compose.runOnIdle { assertEquals(1, retries) }
        // Tones pick their colours from the palette that `dark` names, not from the current one.
        assertEquals(FlowColors.dark.danger, (ProblemScreenKt.problemToneColors(ProblemTone.DANGER, true).second as ColorValue).color)
        assertEquals(FlowColors.light.successBg, (ProblemScreenKt.problemToneColors(ProblemTone.SUCCESS, false).first as ColorValue).color)
    }

    @Test
    fun startScreenShowsTheWorkflowThenWelcomesBackAndStarts() {
        var starts = 0
        val index = mutableStateOf(0)
        val features = listOf(FeatureType.ID_VERIFICATION, FeatureType.LIVENESS, FeatureType.AML)
        compose.setContent { StartKYCScreen(features, index.value, { starts++ }) }
        val context = compose.activity
        compose.onNodeWithText(context.getString(R.string.didit_start_title)).assertIsDisplayed()
        // Two features the user goes through (AML runs on the backend): about two minutes.
        compose.onNodeWithText(context.resources.getQuantityString(R.plurals.didit_flow_welcome_minutes, 2, 2), substring = true).assertIsDisplayed()
        compose.onNodeWithText(context.getString(R.string.didit_flow_start)).performClick()
        compose.runOnIdle { assertEquals(1, starts) }
        // Back after the first feature: saved progress, and Continue.
        compose.runOnIdle { index.value = 1 }
        compose.onNodeWithText(context.getString(R.string.didit_flow_back_saved)).assertIsDisplayed()
        compose.onNodeWithText(context.getString(R.string.didit_common_continue)).performClick()
        compose.runOnIdle { assertEquals(2, starts) }
    }

    @Test
    fun resubmitScreenAsksForTheRejectedFeatureAgain() {
        var continues = 0
        compose.setContent { ResubmitInfoScreen(listOf(FeatureType.ID_VERIFICATION), { continues++ }) }
        val context = compose.activity
        // One feature to send again: the singular redo title and button.
        compose.onNodeWithText(context.getString(R.string.didit_flow_redo_title_one)).assertIsDisplayed()
        compose.onNodeWithText(context.getString(R.string.didit_flow_redo_button_one)).performClick()
        compose.runOnIdle { assertEquals(1, continues) }
    }

    @Test
    fun transitionBeforeASecondIdChecksTheFirstAndContinues() {
        var continues = 0
        compose.setContent {
            FeatureTransitionScreen(NodePosition(FeatureType.ID_VERIFICATION, 2, 2), 2, 3, null, { continues++ })
        }
        val context = compose.activity
        // The checklist names the first ID as done: "<document> 1 of 2".
        val document = context.getString(R.string.didit_flow_step_document)
        compose.onNodeWithText(context.getString(R.string.didit_flow_counter, document, 1, 2)).assertIsDisplayed()
        compose.onNodeWithText(context.getString(R.string.didit_common_continue)).performClick()
        compose.runOnIdle { assertEquals(1, continues) }
    }

    @Test
    fun howToLoopShowsItsStillWithItsDescription() {
        // The compiled-output Java composable with motion off: the wide entry (width capped by its
        // measure block) and a plain one, each announced by its description.
        compose.setContent {
            androidx.compose.foundation.layout.Column {
                HowToLoopKt.HowToLoop_FJfuzF0(HowTo.LIVENESS_FLASH, "Flash how-to", null, false, 0f, currentComposer, 0, 20)
                HowToLoopKt.HowToLoop_FJfuzF0(HowTo.ID_PHOTO, "ID how-to", null, false, 0f, currentComposer, 0, 20)
            }
        }
        compose.onNodeWithContentDescription("Flash how-to").assertIsDisplayed()
        compose.onNodeWithContentDescription("ID how-to").assertExists()
    }
}
