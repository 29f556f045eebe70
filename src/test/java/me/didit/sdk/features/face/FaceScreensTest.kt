package me.didit.sdk.features.face

import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.RegisterComposeHost
import me.didit.sdk.features.face.models.FaceUploadState
import me.didit.sdk.features.face.ui.FaceUploadStatusSheet
import me.didit.sdk.features.face.ui.SelfieCameraProblemScreen
import me.didit.sdk.ui.components.CameraCard
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Branches of the face step's screens that the flow tests (FaceFlowTest) don't reach: the camera card's session link, the sheet out of tries. */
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
}
