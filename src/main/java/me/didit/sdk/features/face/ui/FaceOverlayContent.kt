/*
 * Turns the face capture screen's states into the inputs of the face frame overlay and draws it in
 * a single call. The instruction text comes from either a camera-switch notice or the current
 * instruction. Button and zoom visibility depend on the capture and switch flags. Callbacks write
 * back into the caller's MutableStates, such as showTips and controlsTop, or start a manual
 * capture through passiveFaceCameraCapture, which receives the same isCapturing, takenFrame and
 * showCameraIssue holders.
 */
package me.didit.sdk.features.face.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import me.didit.sdk.Configuration
import me.didit.sdk.R
import me.didit.sdk.core.ml.VideoSegmentRecorder
import me.didit.sdk.features.document.camera.CameraManager
import me.didit.sdk.features.document.camera.CameraSwitchState
import me.didit.sdk.features.document.camera.CameraZoomController
import me.didit.sdk.features.face.FaceCoordinator
import me.didit.sdk.features.face.components.FaceFrameOverlayKt
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.geometry.Offset
import me.didit.sdk.features.face.detection.FaceDetectionManager
import me.didit.sdk.features.face.detection.OvalBounds
import me.didit.sdk.features.face.models.FaceInstruction

/** Renders the [FaceFrameOverlayKt.FaceFrameOverlay] on top of the camera preview. */
@Composable
internal fun BoxScope.FaceOverlayContent(
    captureInstruction: FaceInstruction,
    cameraSwitch: CameraSwitchState,
    detectionManager: FaceDetectionManager,
    shouldBlurPreview: Boolean,
    zoomController: CameraZoomController,
    ovalBounds: OvalBounds?,
    hasFaceFrame: State<Boolean>,
    cameraLifecycle: PassiveCameraLifecycle,
    context: Context,
    cameraManager: CameraManager,
    takenFrame: MutableState<Bitmap?>,
    scope: CoroutineScope,
    runner: PassiveCaptureRunner,
    coordinator: FaceCoordinator,
    videoRecorder: VideoSegmentRecorder,
    showManualButton: MutableState<Boolean>,
    isCapturing: MutableState<Boolean>,
    isFirstFrameReceived: State<Boolean>,
    config: Configuration,
    showCameraSheet: MutableState<Boolean>,
    isManualOnly: MutableState<Boolean>,
    showTips: MutableState<Boolean>,
    controlsTop: MutableState<Float?>,
    showCameraIssue: MutableState<Boolean>,
) {
    // The head-photo instruction also shows the manual button once a face frame exists, and it
    // suppresses the take-it-yourself tip.
    val isHeadPhoto  = captureInstruction == FaceInstruction.PLACE_HEAD_PHOTO
    // While a camera-switch notice is showing, its text replaces the instruction text.
    val instructionTx = if (cameraSwitch.showsNotice) stringResource(R.string.didit_camera_switched_back)
                            else stringResource(captureInstruction.stringRes)
    val framing      = captureInstruction.framingState
    // A non-null taken frame means a captured bitmap exists, so the overlay is told to show its
    // result state.
    val isResult     = takenFrame.value != null
    val progress     = detectionManager.progress
    // Example: showManualButton is false, the instruction is the head photo, a face frame is
    // present, and neither capturing nor switching is active, which gives true. Any capture or
    // switch in progress hides the button.
    val showBtn      = (showManualButton.value || (isHeadPhoto && hasFaceFrame.value)) && !isCapturing.value && !cameraSwitch.isSwitching
    val showPreview  = shouldBlurPreview
    val zoomLevels   = zoomController.zoomLevels
    val currentZoom  = zoomController.activeZoomLevel
    // Zoom buttons wait for the first camera frame and hide during capture.
    val showZoom     = isFirstFrameReceived.value && !isCapturing.value
    // The callback is keyed on zoomController, so a new controller gets a new callback instead of
    // a stale one.
    val onZoomChange: (Double) -> Unit = remember(zoomController) { ZoomLevelCallback(zoomController) }
    // The switch button is passed as a composable slot, so its own visibility rules in
    // CameraSwitchButton decide whether anything appears.
    val onCameraSwitchClick = rememberComposableLambda(1920716462, true) @Composable {
        CameraSwitchButton(config, cameraSwitch, isCapturing, showCameraSheet)
    }
    // A null value hides the tip. The tip appears only when manual-only mode is off and the
    // instruction is not the head photo.
    val tip          = if (!isManualOnly.value && !isHeadPhoto) stringResource(R.string.didit_face_take_it_yourself) else null
    // The value is null while capturing, so quick help cannot be opened mid-capture.
    val quickHelp    = if (!isCapturing.value) remember { { showTips.value = true } } else null
    val oval         = ovalBounds
    // Only the y coordinate of the reported controls position is kept in controlsTop.
    val onControlsYPosition: (Offset) -> Unit =
        remember { { position: Offset -> controlsTop.value = position.y } }

    // The lambda is rebuilt only when one of the listed keys changes identity.
    val onManualCapture: () -> Unit = remember(hasFaceFrame, detectionManager,
        cameraLifecycle, context, cameraManager, takenFrame, scope, runner, coordinator, videoRecorder) {
        {
            // A manual tap runs the capture routine with the shared state holders, so its outcome
            // surfaces through isCapturing, takenFrame and showCameraIssue.
            passiveFaceCameraCapture(
                detectionManager, cameraLifecycle, context, cameraManager,
                scope, isCapturing, hasFaceFrame, takenFrame, runner, coordinator, videoRecorder, showCameraIssue, false
            )
        }
    }

    // Arguments are positional, and the inline labels name the overlay parameter each one fills,
    // so any reordering must keep values and labels aligned.
    FaceFrameOverlayKt.FaceFrameOverlay(
        /* instruction              = */ instructionTx,
        /* framingState             = */ framing,
        /* isResultShowing          = */ isResult,
        /* doneProgress             = */ progress,
        /* showManualCaptureBtn     = */ showBtn,
        /* showPreviewWhileCapturing= */ showPreview,
        /* availableZoomLevels      = */ zoomLevels,
        /* currentZoomLevel         = */ currentZoom,
        /* showZoomButtons          = */ showZoom,
        /* onZoomLevelChange        = */ onZoomChange,
        /* cameraSwitchBtn          = */ onCameraSwitchClick,
        /* takeItYourselfText       = */ tip,
        /* onQuickHelpClick         = */ quickHelp,
        /* ovalBounds               = */ oval,
        /* onControlsYPosition      = */ onControlsYPosition,
        /* onManualCapture          = */ onManualCapture,
        currentComposer, 0, 0, 0,
    )
}
