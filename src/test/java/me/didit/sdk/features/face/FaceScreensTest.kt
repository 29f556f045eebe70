package me.didit.sdk.features.face

import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.RegisterComposeHost
import me.didit.sdk.features.face.models.FaceUploadState
import me.didit.sdk.features.face.ui.FaceIntroScreen
import me.didit.sdk.features.face.ui.FaceStepViewKt
import me.didit.sdk.features.face.ui.FaceUploadStatusSheet
import me.didit.sdk.features.face.ui.SelfieCameraProblemScreen
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.ui.components.CameraCard
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The face step's screens: the intro, the camera card and the upload status sheet with its retake. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FaceScreensTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterComposeHost).around(compose)

    private fun text(id: Int, vararg args: Any): String = compose.activity.getString(id, *args)

    @Before
    fun stillArt() {
        DiditSdk.setContext(compose.activity.application)
        // Animations off: the intro shows the loop's poster instead of playing its video.
        Settings.Global.putFloat(compose.activity.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    @Test
    fun selfieIntroShowsItsCopyAndContinuesToTheCapture() {
        val coordinator = FaceCoordinator()
        var continued = 0
        compose.setContent {
            // As the face step view wires it: continuing proceeds from the intro.
            FaceIntroScreen(coordinator, 0, 3, onClose = {}, onContinue = { continued++; coordinator.proceedFromIntro() })
        }
        compose.onNodeWithText(text(R.string.didit_face_intro_title)).assertIsDisplayed()
        compose.onNodeWithText(text(R.string.didit_face_tip_look_at_camera)).assertExists()
        // The flashing liveness tip is not part of the selfie intro.
        compose.onNodeWithText(text(R.string.didit_face_intro_flash_tip_hold)).assertDoesNotExist()
        compose.onNodeWithText(text(R.string.didit_common_continue)).performClick()
        // While the continue is pending the button shows its spinner, so it can't be tapped twice.
        compose.onNodeWithText(text(R.string.didit_common_continue)).assertDoesNotExist()
        compose.mainClock.advanceTimeBy(400)
        compose.runOnIdle {
            assertEquals(1, continued)
            // A passive selfie step moves on to the capture screen.
            assertEquals(FaceScreen.CAPTURE, coordinator.currentScreen.value)
        }
        coordinator.dispose()
    }

    @Test
    fun faceStepViewGoesFromTheIntroToTheCaptureScreensNoCameraCard() {
        val coordinator = FaceCoordinator()
        compose.setContent {
            // As the flow calls it: index, count, no close button, backend idle.
            FaceStepViewKt.FaceStepView(coordinator, 0, 3, null, false, currentComposer, 0, 0)
        }
        compose.onNodeWithText(text(R.string.didit_face_intro_title)).assertIsDisplayed()
        compose.onNodeWithText(text(R.string.didit_common_continue)).performClick()
        compose.mainClock.advanceTimeBy(400)
        compose.runOnIdle { assertEquals(FaceScreen.CAPTURE, coordinator.currentScreen.value) }
        // The test device has no camera, so the capture screen shows its no-camera card.
        compose.onNodeWithText(text(R.string.didit_camera_no_device_title)).assertIsDisplayed()
        coordinator.dispose()
    }

    @Test
    fun deniedCameraCardOpensSettingsAndRetries() {
        var settings = 0
        var retries = 0
        var closes = 0
        compose.setContent {
            SelfieCameraProblemScreen(CameraCard.ACCESS_NEEDED, 1, 3, { retries++ }, { settings++ }, { closes++ })
        }
        compose.onNodeWithText(text(R.string.didit_camera_access_off_title)).assertIsDisplayed()
        compose.onNodeWithText(text(R.string.didit_face_camera_access_description)).assertIsDisplayed()
        compose.onNodeWithText(text(R.string.didit_location_open_settings)).performClick()
        compose.onNodeWithText(text(R.string.didit_contact_try_again)).performClick()
        compose.runOnIdle {
            assertEquals(1, settings)
            assertEquals(1, retries)
            assertEquals(0, closes)
        }
    }

    @Test
    fun missingCameraCardOffersTheSessionLinkInsteadOfSettings() {
        compose.setContent {
            SelfieCameraProblemScreen(CameraCard.NO_CAMERA, 1, 3, {}, {}, {}, camera_still_missing = true, sessionLink = "https://verify.example/session/abc")
        }
        compose.onNodeWithText(text(R.string.didit_camera_no_device_title)).assertIsDisplayed()
        compose.onNodeWithText(text(R.string.didit_location_open_settings)).assertDoesNotExist()
        compose.onNodeWithText(text(R.string.didit_camera_copy_link)).performClick()
        compose.onNodeWithText(text(R.string.didit_camera_link_copied)).assertIsDisplayed()
    }

    @Test
    fun uploadFailureSheetRetakesWhileTriesRemainAndLeavesAfter() {
        val state = mutableStateOf<FaceUploadState>(FaceUploadState.Error("We could not read your face", canRetry = true))
        var retakes = 0
        var dismissals = 0
        compose.setContent {
            FaceUploadStatusSheet(state.value, { retakes++ }, {}, onDismiss = { dismissals++ }, currentStep = 2, totalSteps = 3)
        }
        compose.onNodeWithText("We could not read your face").assertIsDisplayed()
        compose.onNodeWithText(text(R.string.didit_face_upload_retry)).performClick()
        compose.runOnIdle { assertEquals(1, retakes) }

        // Out of tries: the same button leaves instead of retaking.
        state.value = FaceUploadState.Error("Too many attempts", canRetry = false)
        compose.onNodeWithText("Too many attempts").assertIsDisplayed()
        compose.onNodeWithText(text(R.string.didit_face_upload_retry)).performClick()
        compose.runOnIdle {
            assertEquals(1, retakes)
            assertEquals(1, dismissals)
        }
    }

    @Test
    fun acceptedSelfieIsHandedOnOnce() {
        val response = NextStepResponse(valid = true, nextStep = "COMPLETED")
        val handedOn = mutableListOf<NextStepResponse>()
        compose.setContent {
            FaceUploadStatusSheet(FaceUploadState.Success(response), {}, { handedOn += it }, onDismiss = {})
        }
        compose.onNodeWithText(text(R.string.didit_face_upload_processing)).assertExists()
        compose.runOnIdle { assertEquals(listOf(response), handedOn) }
    }
}
