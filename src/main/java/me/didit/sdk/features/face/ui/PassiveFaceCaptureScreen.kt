/*
 * Runs a passive selfie capture screen: it loads the device cameras, builds a CameraManager for
 * the chosen lens, asks for camera (and optionally audio) permission, and once the camera is ready
 * feeds every frame to a VideoSegmentRecorder and a FaceDetectionManager. Detection either fires
 * an automatic capture or offers a manual button, and both paths go through
 * passiveFaceCameraCapture, which freezes the preview and hands the work to a
 * PassiveCaptureRunner. PassiveFaceCamera owns every piece of screen state as remembered
 * MutableStates and passes them to the top-level helpers, which read and write them directly. The
 * upload state from the coordinator decides what is shown: the live preview only while it is Idle,
 * then the frozen frame, an outcome sheet, a camera-issue sheet, or a full-screen camera problem
 * card.
 */
package me.didit.sdk.features.face.ui

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import me.didit.sdk.core.ml.VideoSegmentRecorder
import me.didit.sdk.features.document.camera.CameraManager
import me.didit.sdk.features.face.FaceCoordinator
import me.didit.sdk.features.face.detection.FaceDetectionManager
import me.didit.sdk.features.face.models.FaceUploadState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import me.didit.sdk.CameraLens
import me.didit.sdk.Configuration
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.ml.VideoSegmentProfile
import me.didit.sdk.core.utils.CaptureCrashMarker
import me.didit.sdk.features.document.camera.CameraChoiceKind
import me.didit.sdk.features.document.camera.CameraOption
import me.didit.sdk.features.document.camera.CameraPreview
import me.didit.sdk.features.document.camera.CameraSwitchKt
import me.didit.sdk.features.document.camera.CameraSwitchState
import me.didit.sdk.features.document.camera.CameraTip
import me.didit.sdk.features.document.camera.LocalExitConfirmationShown
import me.didit.sdk.features.document.camera.CameraZoomControlKt
import androidx.compose.runtime.currentComposer
import me.didit.sdk.features.document.camera.delayUncovered
import me.didit.sdk.features.document.camera.rememberCameraZoomController
import me.didit.sdk.features.face.FacePassiveEvents
import me.didit.sdk.features.face.components.FaceFrameOverlayKt
import me.didit.sdk.features.face.detection.FaceGate
import me.didit.sdk.features.face.detection.GateRect
import me.didit.sdk.features.face.detection.OvalBounds
import me.didit.sdk.features.face.models.FaceInstruction
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.components.CameraCard
import me.didit.sdk.ui.components.NoCameraState
import me.didit.sdk.ui.flow.ErrorConfig
import me.didit.sdk.ui.theme.CameraSystemBarOverride
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.setValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.launch
import me.didit.sdk.core.utils.openSystemSettings
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.SessionEventStep
import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleOwner
import me.didit.sdk.core.network.EventService
import me.didit.sdk.core.utils.findActivity
import me.didit.sdk.features.document.camera.CameraZoomController
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import me.didit.sdk.ui.components.LocalFlowChrome
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.ThemeManager

/**
 * Marks the taken frame as sitting under the upload sheet. With no frame it clears the flag and
 * returns at once; otherwise it waits 800 ms, then suspends until the upload state is anything but
 * Idle and sets the flag. If the state is already non-Idle, first() returns on the first emission,
 * so only the 800 ms wait applies.
 */
internal suspend fun takeFrameUnderSheet(
    takenFrame: MutableState<Bitmap?>,
    isFrameUnderSheet: MutableState<Boolean>,
    currentUpload: State<FaceUploadState>
) {
    if (takenFrame.value == null) {
        isFrameUnderSheet.value = false
        return
    }
    delay(800)
    // Wait until an upload has left the idle state
    snapshotFlow { currentUpload.value }.first { p -> p != FaceUploadState.Idle }
    isFrameUnderSheet.value = true
}
/**
 * Suspend wrapper used by the automatic-capture callback in startCamera; it always calls
 * passiveFaceCameraCapture with isAuto set to true, so the shutter check there applies.
 */
internal suspend fun startCameraCapture(
    detectionManager: FaceDetectionManager,
    cameraLifecycle: PassiveCameraLifecycle,
    context: Context,
    cameraManager: CameraManager,
    scope: CoroutineScope,
    isCapturing: MutableState<Boolean>,
    hasFaceFrame: State<Boolean>,
    takenFrame: MutableState<Bitmap?>,
    runner: PassiveCaptureRunner,
    coordinator: FaceCoordinator,
    videoRecorder: VideoSegmentRecorder,
    showCameraIssue: MutableState<Boolean>
) {
    passiveFaceCameraCapture(
        detectionManager, cameraLifecycle, context, cameraManager, scope, isCapturing, hasFaceFrame,
        takenFrame, runner, coordinator, videoRecorder, showCameraIssue, true,
    )
}

/**
 * Holds all state for one visit to the step; the remembered states below survive recomposition and
 * are handed by reference to the helpers further down, so a helper's write shows up here on the
 * next recomposition.
 */
@Composable
private fun PassiveFaceCamera(
    coordinator: FaceCoordinator,
    stepIndex: Int,
    progressTotal: Int,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    // Drives most of the screen: isCameraReady requires Idle, and both status sheets and the crash
    // marker react to changes of this value.
    val uploadState by coordinator.uploadManager.state.collectAsState()

    // Becomes true once rememberTakenFrame sees a settled upload with a frame present; nothing in
    // this screen sets it back to false.
    val keepsTakenFrame = remember { mutableStateOf(false) }
    val capturedFace = rememberTakenFrame(uploadState, keepsTakenFrame)

    // Drop the crash marker once the attempt has ended, and ask for consent
    // whenever the upload pipeline reports that it is required.
    LaunchedEffect(uploadState) {
        when (uploadState) {
            is FaceUploadState.Success, is FaceUploadState.Error ->
                CaptureCrashMarker.disarmCurrentProcess(context)
            else -> Unit
        }
        if (uploadState is FaceUploadState.ConsentRequired) {
            coordinator.requireConsent()
        }
    }

    // Leaving the composition also disarms the marker, so a marker armed by a capture does not
    // outlive the screen when the user leaves before the upload ends.
    DisposableEffect(Unit) {
        onDispose { CaptureCrashMarker.disarmCurrentProcess(context) }
    }

    val sessionStepData = DiditSdk.sessionStepData
    // The privacy treatment also applies on the age estimation step.
    val facePrivacyModeAppliesHere = sessionStepData?.facePrivacyModeEnabled == true ||
        sessionStepData?.currentStep == SessionCurrentStep.AGE_ESTIMATION
    // Read once per composition, but the recorder below captures it only on first composition.
    val faceAudioRecordingEnabled = sessionStepData?.faceAudioRecordingEnabled == true
    // Unlike facePrivacyModeAppliesHere, this flag ignores the age-estimation case; it only feeds
    // the privacy label in the top bar.
    val facePrivacyModeEnabled = sessionStepData?.facePrivacyModeEnabled == true

    // Initial value comes from a direct permission check; later the launcher result and the
    // ON_RESUME observer overwrite it.
    val cameraPermission = remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
        )
    }
    val showPermissionDenied = remember { mutableStateOf(false) }
    val permissionPending = remember { mutableStateOf(true) }
    // Its isShown flag switches the screen to the hardware problem card, and its retries count
    // picks the "still missing" wording there.
    val cameraHardware = remember { NoCameraState(CameraManager.isCameraUnavailable(context)) }
    val isRecording = remember { mutableStateOf(false) }
    val showManualCaptureButton = remember { mutableStateOf(false) }
    val manualCaptureOnly = remember { mutableStateOf(false) }
    val showCameraError = remember { mutableStateOf(false) }
    // Bumped whenever the camera preview has to be rebound.
    val restoreCameraNonce = remember { mutableIntStateOf(0) }

    // Falls back to Configuration.DEFAULT when the SDK has no configuration; only a FRONT default
    // lens sets the preference.
    val livenessConfiguration = DiditSdk.configuration ?: Configuration.DEFAULT
    val prefersLivenessCamera = livenessConfiguration.defaultLivenessCamera == CameraLens.FRONT
    // Holds the camera options, the selected one and the switch progress; selected stays null
    // until load runs in the effect below.
    val livenessSwitch = remember {
        CameraSwitchState(CameraChoiceKind.LIVENESS)
    }
    val livenessOption = livenessSwitch.selected

    val hasLoadedCameras = remember { mutableStateOf(false) }
    val showCameraSheet = remember { mutableStateOf(false) }
    val showCameraTips = remember { mutableStateOf(false) }

    // One-shot load of the available cameras.
    LaunchedEffect(Unit) {
        val loadedOptions = CameraManager.availableCameraOptions(context)
        livenessSwitch.load(
            loadedOptions,
            CameraManager.selectPreferredCameraOption(loadedOptions, prefersLivenessCamera),
        )
        // Set after load so canBindCameraPreview can hold off binding until the option list is
        // known.
        hasLoadedCameras.value = true
    }

    // Rebuilt whenever another camera is selected; falls back to the configured lens.
    val cameraManager = remember(livenessOption) {
        // Before the options load, livenessOption is null and the manager is built from the
        // configured lens with the default selectors; each later selection creates a fresh
        // manager, and the DisposableEffect keyed on cameraManager cleans up the old one.
        livenessOption?.let {
            CameraManager(context, it.selector, it.isFront, faceStream = true)
        } ?: CameraManager(
            context,
            if (prefersLivenessCamera) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA,
            prefersLivenessCamera,
            faceStream = true,
        )
    }
    val zoomController = rememberCameraZoomController(cameraManager)
    // The lifecycle actions below are created once, so they read the manager through this holder
    // to reach the one currently in use rather than the first one built.
    val currentCameraManager = rememberUpdatedState(cameraManager)
    // All four conditions must hold. After a capture moves the upload state to Uploading this
    // turns false, which removes CameraPreview and makes the two effects keyed on it restart and
    // return early.
    val isCameraReady = uploadState == FaceUploadState.Idle &&
        !cameraHardware.isShown &&
        CameraManager.canBindCameraPreview(
            cameraPermission.value,
            livenessOption,
            hasLoadedCameras.value,
        )

    // Built once; a later change of the audio flag does not rebuild the recorder.
    val recorder = remember {
        VideoSegmentRecorder(
            faceAudioRecordingEnabled,
            VideoSegmentProfile.FACE,
        )
    }
    val detectionManager = remember { FaceDetectionManager() }
    val facePhaseState = detectionManager.currentInstruction.collectAsState()
    val firstFrameReady = cameraManager.isFirstFrameReceived.collectAsState()
    val previewHasFace = cameraManager.hasFaceFrame.collectAsState()

    // Set to the elapsed-realtime clock when the first frame arrives; the runner reads it through
    // a lambda, so it sees the value at the moment it asks.
    val previewReadyAt = remember { mutableStateOf<Long?>(null) }

    // Rebuilt only when the camera manager is replaced.
    val runner = remember(cameraManager) {
        // The camera and recorder are wrapped by the runner's adapters, results go out through
        // SdkCaptureOutputs, and the runner works in the coordinator's operation scope context
        // rather than the screen's scope.
        PassiveCaptureRunner(
            PassiveCaptureRunnerKt.asCaptureCamera(cameraManager),
            PassiveCaptureRunnerKt.asCaptureRecording(recorder),
            detectionManager,
            SdkCaptureOutputs(context, coordinator.uploadManager),
            coordinator.retakes,
            { previewReadyAt.value },
            { stepStartedAtProvider(coordinator) },
            coordinator.operationScope.coroutineContext,
        )
    }

    // With a frozen frame and a state of Uploading, keepsTakenFrame is still false, so the sheet
    // stays hidden and the frame is shown alone; without a frame the sheet appears as soon as the
    // state leaves Idle.
    val selfieUploadOutcomeSheetVisible = showsUploadSheet(
        uploadState,
        capturedFace.value != null,
        keepsTakenFrame.value,
    )
    // Either sheet counts: it removes the detection gate, hides the overlay when there is no
    // captured frame, and turns off the camera system-bar styling.
    val secondarySheetVisible = selfieUploadOutcomeSheetVisible || showCameraError.value

    val previewSize = remember { mutableStateOf(IntSize.Zero) }
    val bottomContentHeight = remember { mutableStateOf<Float?>(null) }
    val topBarHeight = remember { mutableStateOf<Int?>(null) }
    // Either height may still be null before the overlay and top bar report their sizes, and
    // faceOvalBounds receives them as they are.
    val ovalBounds: OvalBounds? = FaceFrameOverlayKt.faceOvalBounds(density, bottomContentHeight.value, topBarHeight.value?.toFloat())

    // Keeps the detector's gate in sync with the preview size and the oval;
    // no gate while a status sheet covers the preview.
    LaunchedEffect(previewSize.value, secondarySheetVisible, ovalBounds) {
        // Before the first layout previewSize is IntSize.Zero, so the detector gets a 0 x 0
        // geometry until onSizeChanged fires.
        val width = previewSize.value.width.toDouble()
        val height = previewSize.value.height.toDouble()
        val gate: GateRect? = if (secondarySheetVisible) {
            null
        } else {
            FaceGate.ovalRect(
                width,
                height,
                with(density) { FaceFrameOverlayKt.getFACE_OVAL_VERTICAL_OFFSET().dp.toPx().toDouble() },
                ovalBounds,
            )
        }
        detectionManager.updatePreviewGeometry(width, height, gate)
    }

    // Created once with the screen scope; the Actions object is how the lifecycle reaches back
    // into this screen's state.
    val lifecycle = remember {
        PassiveCameraLifecycle(
            scope,
            prefersLivenessCamera,
            object : PassiveCameraLifecycle.Actions {
                override suspend fun cameras(): List<CameraOption> =
                    CameraManager.availableCameraOptions(context)

                override fun restartCamera() {
                    restoreCameraNonce.intValue += 1
                }

                override fun showRetryCard(show: Boolean) {
                    // A camera reported as unavailable shows the hardware card instead of the
                    // retry sheet, and the retry sheet flag is then left as it was.
                    if (show && CameraManager.isUnavailableError(currentCameraManager.value.cameraError.value)) {
                        cameraHardware.isShown = true
                        return
                    }
                    showCameraError.value = show
                }

                // On a start timeout, an unavailable camera goes to the hardware card; any other
                // cause releases camera, detection and recording before the coordinator is told
                // the camera failed to start.
                override fun timeOut() {
                    if (CameraManager.isUnavailableError(currentCameraManager.value.cameraError.value)) {
                        cameraHardware.isShown = true
                        return
                    }
                    endStep(recorder, currentCameraManager.value, detectionManager)
                    coordinator.handleCameraStartFailure()
                }
            },
        )
    }

    // Keyed on the flag, so a new manager starting at false relaunches this and returns; only the
    // true edge records the time and tells the lifecycle and the switch state that frames flow.
    LaunchedEffect(firstFrameReady.value) {
        if (!firstFrameReady.value) return@LaunchedEffect
        previewReadyAt.value = SystemClock.elapsedRealtime()
        lifecycle.onFirstFrame()
        livenessSwitch.onStarted()
    }

    // A camera switch that delivers no frame within 3s counts as failed.
    LaunchedEffect(livenessSwitch.attempt, livenessSwitch.isSwitching) {
        // The key includes the attempt, so each new switch restarts the 3 s timer, and a switch
        // that ends in time relaunches this effect, which then returns here.
        if (!livenessSwitch.isSwitching) return@LaunchedEffect
        delay(3000L)
        // Reads the latest manager through currentCameraManager rather than the one captured when
        // the effect started.
        if (!currentCameraManager.value.isFirstFrameReceived.value) {
            cameraSwitchFailed(
                livenessSwitch,
                lifecycle,
                detectionManager,
                cameraManager,
                recorder,
                isRecording,
                capturedFace,
                showCameraError,
            )
        }
    }

    // Any change of showsNotice cancels the running timer; only a true value starts a fresh 4 s
    // countdown.
    LaunchedEffect(livenessSwitch.showsNotice) {
        if (!livenessSwitch.showsNotice) return@LaunchedEffect
        delay(4000L)
        livenessSwitch.hideNotice()
    }

    // When the hardware card appears, the camera, detection and recording are torn down and the
    // retry sheet is cleared so only the card is visible.
    LaunchedEffect(cameraHardware.isShown) {
        if (!cameraHardware.isShown) return@LaunchedEffect
        stopCamera(
            lifecycle,
            detectionManager,
            cameraManager,
            recorder,
            capturedFace,
            isRecording,
            showManualCaptureButton,
        )
        showCameraError.value = false
    }

    // A fatal upload error ends the step.
    LaunchedEffect(uploadState) {
        val s = uploadState
        // Non-fatal errors are left to the upload outcome sheet and its retry.
        if (s is FaceUploadState.Error && s.fatal) {
            endStep(recorder, cameraManager, detectionManager)
            coordinator.handleUploadFailure(
                ErrorConfig(
                    context.getString(R.string.didit_verification_error_title),
                    s.message,
                    true,
                )
            )
        }
    }

    // When only RECORD_AUDIO was asked for, grants has no CAMERA key and the current value is
    // kept; for example, camera already granted plus audio refused leaves granted true and no
    // denial card.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grants ->
        val granted = grants[Manifest.permission.CAMERA] ?: cameraPermission.value
        cameraPermission.value = granted
        showPermissionDenied.value = !granted
        permissionPending.value = false
    }

    // Skipped when the hardware is missing; the hardware card's try-again action asks again later.
    LaunchedEffect(Unit) {
        if (!cameraHardware.isShown) {
            requestPermissions(
                lifecycle,
                permissionLauncher,
                faceAudioRecordingEnabled,
                context,
                cameraPermission,
            )
        }
    }

    // Re-check the camera permission when returning to the screen.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
                cameraPermission.value = granted
                // A permission revoked while away only sets cameraPermission to false here; the
                // denial card waits for a launcher result.
                if (granted) showPermissionDenied.value = false
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // The camera counts as covered while the tips sheet, the switch sheet or the exit confirmation
    // is on screen.
    val isCameraCovered = showCameraTips.value || showCameraSheet.value || LocalExitConfirmationShown.current
    // Runs after each successful recomposition, so the detector's covered flag follows this value
    // without an extra key.
    SideEffect {
        detectionManager.setCovered(isCameraCovered)
    }

    // Offers the manual capture button once a face is in frame, after the
    // manual-button delay unless capture is manual-only.
    LaunchedEffect(previewHasFace.value, manualCaptureOnly.value) {
        if (!previewHasFace.value) return@LaunchedEffect
        if (!manualCaptureOnly.value) {
            // Losing the face or a change of manualCaptureOnly relaunches the effect and cancels
            // this wait; in manual-only mode the button is offered without the delay.
            delayUncovered(detectionManager.manualButtonDelay, detectionManager.isCovered)
        }
        // Checked again after the wait, because a capture may have started or the face may have
        // left meanwhile.
        if (FaceCaptureShutter.isOpen(previewHasFace.value, isRecording.value)) {
            showManualCaptureButton.value = true
        }
    }

    LaunchedEffect(isCameraReady, cameraManager) {
        if (!isCameraReady) return@LaunchedEffect
        // isRecording is the capture-in-progress flag; when it is still set, start is skipped and
        // only the frame handler is installed.
        if (!isRecording.value) {
            recorder.start()
        }
        feedFrames(cameraManager, recorder, detectionManager)
    }

    // Same keys as the effect above, so a new manager or a return to readiness starts detection
    // again for that manager.
    LaunchedEffect(isCameraReady, cameraManager) {
        if (isCameraReady) {
            startCamera(
                lifecycle,
                detectionManager,
                context,
                manualCaptureOnly,
                scope,
                cameraManager,
                isRecording,
                previewHasFace,
                capturedFace,
                runner,
                coordinator,
                recorder,
                showCameraError,
                showManualCaptureButton,
            )
        }
    }

    DisposableEffect(recorder) {
        onDispose { recorder.release() }
    }

    DisposableEffect(cameraManager) {
        onDispose { cameraManager.cleanup() }
    }

    // Final teardown when the screen leaves the composition; recorder and manager have their own
    // keyed disposals above.
    DisposableEffect(Unit) {
        onDispose {
            lifecycle.stop()
            recorder.stop()
            detectionManager.release()
        }
    }

    LaunchedEffect(Unit) {
        FacePassiveEvents.stepRendered()
    }

    // A captured frame keeps this true even after isCameraReady drops during the upload, and
    // during a switch the preview stays up so the switch snapshot can cover the gap before the
    // first frame.
    val shouldShowCameraPreview = capturedFace.value != null ||
        (isCameraReady && (firstFrameReady.value || livenessSwitch.isSwitching))
    // True when the hardware card or the permission-denied card should replace the capture UI.
    val showsCameraCard = cameraHardware.isShown ||
        (showPermissionDenied.value && !cameraPermission.value)

    // While capturing, anything but the recognised state reads as "hold on".
    val displayedFacePhase = if (isRecording.value &&
        facePhaseState.value != FaceInstruction.RECOGNISED
    ) {
        FaceInstruction.HOLD_ON
    } else {
        facePhaseState.value
    }

    // Camera-style system bars apply only while the preview is visible with no sheet and no denial
    // card.
    CameraSystemBarOverride(shouldShowCameraPreview && !secondarySheetVisible && !showPermissionDenied.value)

    // The box size is the preview size used for the detector's gate.
    Box(
        Modifier
            .fillMaxSize()
            .onSizeChanged { previewSize.value = it }
    ) {
        if (isCameraReady || capturedFace.value != null) {
            // Blur where the platform supports it; older versions get a dark scrim below.
            val privacyModifier = if (facePrivacyModeAppliesHere && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Modifier.blur(20.dp)
            } else {
                Modifier
            }
            // The preview is only composed while the camera is ready; its failure callback is
            // handled the same way as a switch that timed out.
            if (isCameraReady) {
                CameraPreview(
                    cameraManager,
                    Modifier.fillMaxSize().then(privacyModifier),
                    restoreCameraNonce.intValue,
                ) {
                    cameraSwitchFailed(
                        livenessSwitch,
                        lifecycle,
                        detectionManager,
                        cameraManager,
                        recorder,
                        isRecording,
                        capturedFace,
                        showCameraError,
                    )
                }
            }
            // Zoom and camera-switch snapshots are drawn over the preview with the same privacy
            // modifier, so a blurred preview stays blurred through a transition.
            CameraZoomControlKt.ZoomSnapshotOverlay(zoomController.zoomSnapshot, privacyModifier, currentComposer, 0, 0)
            CameraZoomControlKt.ZoomSnapshotOverlay(livenessSwitch.snapshot, privacyModifier, currentComposer, 0, 0)
            val frame = capturedFace.value
            if (frame != null) {
                // The painter is cached per bitmap, so a new frozen frame gets a new painter.
                val painter = remember(frame) { BitmapPainter(frame.asImageBitmap()) }
                Image(
                    painter,
                    null,
                    Modifier.fillMaxSize().then(privacyModifier),
                    contentScale = ContentScale.Crop,
                )
            }
            if (facePrivacyModeAppliesHere && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.75f)))
            }
        }

        // The preparing screen appears without animation whenever the preview is not shown and
        // fades out over 250 ms when it is; its spinner is allowed only with no sheet and no card.
        AnimatedVisibility(
            visible = !shouldShowCameraPreview,
            modifier = Modifier.fillMaxSize(),
            enter = EnterTransition.None,
            exit = fadeOut(tween(250)),
        ) {
            PreparingCamera(!secondarySheetVisible && !showsCameraCard)
        }

        // Overlay and top bar are hidden while a sheet covers the screen unless a frozen frame is
        // showing, and always while a problem card is shown.
        if ((!secondarySheetVisible || capturedFace.value != null) && !showsCameraCard) {
            AnimatedVisibility(
                visible = shouldShowCameraPreview,
                modifier = Modifier.fillMaxSize(),
                enter = fadeIn(tween(250)),
                exit = ExitTransition.None,
            ) {
                FaceOverlayContent(displayedFacePhase, livenessSwitch, detectionManager, facePrivacyModeAppliesHere, zoomController, ovalBounds, previewHasFace, lifecycle, context, cameraManager, capturedFace, scope, runner, coordinator, recorder, showManualCaptureButton, isRecording, firstFrameReady, livenessConfiguration, showCameraSheet, manualCaptureOnly, showCameraTips, bottomContentHeight, showCameraError)
            }
            // The step index is turned one-based for display, and the privacy label shows only
            // while the preview is visible.
            CaptureTopBar(
                {
                    goBack(
                        lifecycle,
                        coordinator,
                        isRecording,
                        firstFrameReady,
                        recorder,
                        cameraManager,
                        detectionManager,
                    )
                },
                shouldShowCameraPreview,
                facePrivacyModeEnabled && shouldShowCameraPreview,
                stepIndex + 1,
                progressTotal,
                { topBarHeight.value = it.toInt() },
            )
        }

        // The switch sheet takes precedence; the tips sheet shows only when the switch sheet is
        // closed.
        if (showCameraSheet.value) {
            CameraSwitchKt.CameraSwitchSheet(
                livenessSwitch.options,
                livenessSwitch.selected?.id,
                object : Function1<CameraOption, Unit> { override fun invoke(option: CameraOption) {
                    // Choosing an option may be refused by the switch state; see switchCamera.
                    switchCamera(
                        livenessSwitch,
                        zoomController,
                        lifecycle,
                        detectionManager,
                        cameraManager,
                        recorder,
                        capturedFace,
                        isRecording,
                        showManualCaptureButton,
                        option,
                    )
                } },
                object : Function0<Unit> { override fun invoke() { showCameraSheet.value = false } },
                currentComposer, 0,
            )
        } else if (showCameraTips.value) {
            CameraSwitchKt.CameraTipsSheet(CameraTip.SELFIE, object : Function0<Unit> { override fun invoke() { showCameraTips.value = false } }, null, currentComposer, 0, 4)
        }

        // The camera-issue sheet takes precedence over the upload outcome sheet and reuses the
        // status sheet with a fatal Error built from the camera-issue strings; its retry restarts
        // camera and detection.
        if (showCameraError.value) {
            FaceUploadStatusSheet(
                FaceUploadState.Error(
                    stringResource(R.string.didit_face_camera_issue_description),
                    true,
                    title = stringResource(R.string.didit_face_camera_issue_title),
                ),
                {
                    restartCameraAndDetection(
                        coordinator,
                        detectionManager,
                        recorder,
                        scope,
                        capturedFace,
                        showCameraError,
                        isRecording,
                        showManualCaptureButton,
                        cameraManager,
                        restoreCameraNonce,
                        lifecycle,
                        context,
                        manualCaptureOnly,
                        previewHasFace,
                        runner,
                    )
                },
                { },
                onDismiss = { },
                isCameraProblem = true,
                currentStep = stepIndex + 1,
                totalSteps = progressTotal,
            )
        } else if (selfieUploadOutcomeSheetVisible) {
            // Success and continue both release camera, detection and recording before handing
            // control to the coordinator; dismissing clears the frozen frame, after which the
            // sheet shows for any non-Idle state.
            FaceUploadStatusSheet(
                uploadState,
                {
                    restartCameraAndDetection(
                        coordinator,
                        detectionManager,
                        recorder,
                        scope,
                        capturedFace,
                        showCameraError,
                        isRecording,
                        showManualCaptureButton,
                        cameraManager,
                        restoreCameraNonce,
                        lifecycle,
                        context,
                        manualCaptureOnly,
                        previewHasFace,
                        runner,
                    )
                },
                { response ->
                    endStep(recorder, cameraManager, detectionManager)
                    coordinator.handleUploadSuccess(response)
                },
                { nextStep ->
                    endStep(recorder, cameraManager, detectionManager)
                    coordinator.handleUploadContinue(nextStep)
                },
                currentStep = stepIndex + 1,
                totalSteps = progressTotal,
                onDismiss = { capturedFace.value = null },
            )
        }

        // A busy camera gets the BUSY card and any other error the NO_CAMERA card; trying again
        // hides the card and asks for permissions again, and a retry count above zero adds the
        // "still missing" line.
        if (cameraHardware.isShown) {
            val cameraError by cameraManager.cameraError.collectAsState()
            SelfieCameraProblemScreen(
                if (CameraManager.isBusyError(cameraError)) CameraCard.BUSY else CameraCard.NO_CAMERA,
                stepIndex + 1,
                progressTotal,
                {
                    cameraHardware.isShown = false
                    requestPermissions(
                        lifecycle,
                        permissionLauncher,
                        faceAudioRecordingEnabled,
                        context,
                        cameraPermission,
                    )
                },
                { },
                {
                    goBack(
                        lifecycle,
                        coordinator,
                        isRecording,
                        firstFrameReady,
                        recorder,
                        cameraManager,
                        detectionManager,
                    )
                },
                cameraHardware.retries > 0,
            )
        } else if (showPermissionDenied.value && !cameraPermission.value) {
            SelfieCameraProblemScreen(
                CameraCard.ACCESS_NEEDED,
                stepIndex + 1,
                progressTotal,
                {
                    // Marked pending again before a new request; the launcher result clears it.
                    permissionPending.value = true
                    requestPermissions(
                        lifecycle,
                        permissionLauncher,
                        faceAudioRecordingEnabled,
                        context,
                        cameraPermission,
                    )
                },
                {
                    // Opens this app's system settings page.
                    context.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.packageName, null),
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                },
                {
                    goBack(
                        lifecycle,
                        coordinator,
                        isRecording,
                        firstFrameReady,
                        recorder,
                        cameraManager,
                        detectionManager,
                    )
                },
            )
        }
    }
}

/**
 * Shared by the 3 s switch timeout and the preview's failure callback. When the switch state
 * declines the failure, nothing happens; otherwise a CAMERA_TIMEOUT event is logged and the camera
 * is stopped with the issue sheet shown.
 */
private fun cameraSwitchFailed(
    state: me.didit.sdk.features.document.camera.CameraSwitchState,
    lifecycle: PassiveCameraLifecycle,
    detectionManager: me.didit.sdk.features.face.detection.FaceDetectionManager,
    cameraManager: CameraManager,
    recorder: me.didit.sdk.core.ml.VideoSegmentRecorder,
    isCapturing: androidx.compose.runtime.MutableState<Boolean>,
    takenFrame: androidx.compose.runtime.MutableState<android.graphics.Bitmap?>,
    showCameraIssue: androidx.compose.runtime.MutableState<Boolean>
) {
    if (!state.onFailed()) return
    me.didit.sdk.features.face.FacePassiveEvents.cameraError(
        error = "CAMERA_TIMEOUT",
        errorDetails = "[PassiveFaceCaptureScreen.switchCamera] the picked camera did not start, back to the previous one"
    )
    stopCameraShowingIssue(lifecycle, detectionManager, cameraManager, recorder, isCapturing, takenFrame, showCameraIssue)
}

/**
 * Common entry for automatic and manual captures. It refuses to start a second capture, and an
 * automatic one also needs an open shutter. It then stops the lifecycle, arms the crash marker,
 * stops frame processing, runs the runner in the screen scope and maps its result to the screen
 * state.
 */
internal fun passiveFaceCameraCapture(
    detectionManager: me.didit.sdk.features.face.detection.FaceDetectionManager,
    lifecycle: PassiveCameraLifecycle,
    context: Context,
    cameraManager: CameraManager,
    scope: CoroutineScope,
    isCapturing: MutableState<Boolean>,
    shutterOpen: State<Boolean>,
    takenFrame: MutableState<android.graphics.Bitmap?>,
    runner: PassiveCaptureRunner,
    coordinator: FaceCoordinator,
    recorder: me.didit.sdk.core.ml.VideoSegmentRecorder,
    showCameraIssue: MutableState<Boolean>,
    isAuto: Boolean
) {
    // Re-entry guard: a capture already in progress makes any further call a no-op.
    if (isCapturing.value) return
    // Automatic capture only fires while the shutter is open.
    if (isAuto && !FaceCaptureShutter.isOpen(shutterOpen.value, isCapturing.value)) {
        // A refused automatic capture clears the detector's progress, so the next attempt starts
        // from zero.
        detectionManager.progress.clear()
        return
    }
    isCapturing.value = true
    lifecycle.stop()
    // Crash marker: armed before the capture/upload work so a crash until
    // disarm is attributed to this step.
    me.didit.sdk.core.utils.CaptureCrashMarker.arm(
        context,
        SessionEventStep.FACE_PASSIVE_LIVENESS.value,
        DiditSdk.sessionId
    )
    // Stop frame processing; an automatic capture shows a frozen preview frame.
    cameraManager.isFrameProcessingEnabled = false
    if (isAuto) {
        // Can be null when the bitmap could not be allocated; then no frozen frame is shown and
        // the upload sheet appears as soon as the state leaves Idle.
        takenFrame.value = frozenPreview(cameraManager)
    } else {
        detectionManager.handleManualCapture()
    }
    scope.launch {
        try {
            when (runner.run(isAuto)) {
                // Nothing to undo here; the runner's outputs have already moved the upload state
                // on.
                CaptureEnd.DECIDED -> {}

                // Back to a live capture: the frame handler from feedFrames is still installed, so
                // enabling processing last resumes detection with fresh upload and detector state.
                CaptureEnd.NO_PHOTO_RESUME -> {
                    takenFrame.value = null
                    CaptureCrashMarker.disarmCurrentProcess(context)
                    // Re-enable frame processing for a redo pass.
                    coordinator.uploadManager.reset()
                    detectionManager.reset()
                    isCapturing.value = false
                    recorder.start()
                    cameraManager.isFrameProcessingEnabled = true
                }

                // The camera is released and the issue sheet shown; isCapturing stays true until
                // restartCameraAndDetection or stopCameraShowingIssue clears it, which keeps
                // further captures blocked.
                CaptureEnd.NO_PHOTO_CAMERA_ISSUE,
                CaptureEnd.FAILED -> {
                    takenFrame.value = null
                    CaptureCrashMarker.disarmCurrentProcess(context)
                    coordinator.uploadManager.reset()
                    releaseCamera(cameraManager, detectionManager)
                    showCameraIssue.value = true
                }
            }
        } finally {
            // Never leave the upload state stuck on Uploading.
            if (coordinator.uploadManager.state.value == FaceUploadState.Uploading) {
                coordinator.uploadManager.reset()
            }
        }
    }
}

/**
 * Stop the recording and discard its segments off the main thread without uploading.
 */
private fun dropRecording(recorder: me.didit.sdk.core.ml.VideoSegmentRecorder) {
    val segments = recorder.stop()
    Dispatchers.IO.asExecutor().execute { recorder.discardSegments(segments) }
}

/**
 * End this step's capture: release the camera and detection, then clean up
 * the recorder off the main thread.
 */
private fun endStep(
    recorder: me.didit.sdk.core.ml.VideoSegmentRecorder,
    cameraManager: me.didit.sdk.features.document.camera.CameraManager,
    detectionManager: FaceDetectionManager
) {
    // Callers run this before the coordinator navigates, so the camera is released first.
    releaseCamera(cameraManager, detectionManager)
    Dispatchers.IO.asExecutor().execute { recorder.discardSegmentsOnBackground() }
}

/**
 * Feed each camera frame to the recorder first, then hand the same bitmap to detection.
 */
private fun feedFrames(
    cameraManager: me.didit.sdk.features.document.camera.CameraManager,
    recorder: me.didit.sdk.core.ml.VideoSegmentRecorder,
    detectionManager: me.didit.sdk.features.face.detection.FaceDetectionManager
) {
    cameraManager.frameHandler = { bitmap, _, _, _, _ ->
        recorder.processFrame(bitmap)
        detectionManager.offerFrame(bitmap)
    }
    // Turned on only after the handler is set, which matters after stopCameraShowingIssue left the
    // handler null.
    cameraManager.isFrameProcessingEnabled = true
}

/**
 * Leave the step: report the back press, release the camera and recorder, and
 * navigate back.
 */
private fun goBack(
    lifecycle: PassiveCameraLifecycle,
    coordinator: FaceCoordinator,
    isCapturing: MutableState<Boolean>,
    isMatching: State<Boolean>,
    recorder: me.didit.sdk.core.ml.VideoSegmentRecorder,
    cameraManager: CameraManager,
    detectionManager: FaceDetectionManager
) {
    // The flag is true while a capture runs or before the first frame arrived, since isMatching
    // receives firstFrameReady.
    lifecycle.onBack(isCapturing.value || !isMatching.value)
    endStep(recorder, cameraManager, detectionManager)
    coordinator.goBack()
}

/**
 * Stop the camera session and tear down ML analysis, then show the camera
 * issue UI.
 */
private fun stopCameraShowingIssue(
    lifecycle: PassiveCameraLifecycle,
    detectionManager: me.didit.sdk.features.face.detection.FaceDetectionManager,
    cameraManager: me.didit.sdk.features.document.camera.CameraManager,
    recorder: me.didit.sdk.core.ml.VideoSegmentRecorder,
    isCapturing: androidx.compose.runtime.MutableState<Boolean>,
    takenFrame: androidx.compose.runtime.MutableState<android.graphics.Bitmap?>,
    showCameraIssue: androidx.compose.runtime.MutableState<Boolean>
) {
    // Detection is reset and then released, and the frame handler is cleared, so a late frame from
    // the stopping session reaches no one.
    lifecycle.stop()
    detectionManager.reset()
    detectionManager.release()
    cameraManager.isFrameProcessingEnabled = false
    cameraManager.frameHandler = null
    cameraManager.stopSession()
    recorder.release()
    // A capture in flight drops its recorded segments.
    if (isCapturing.value) {
        dropRecording(recorder)
    }
    // Clearing the frame and the capture flag lets restartCameraAndDetection start from an idle
    // state when the user retries.
    takenFrame.value = null
    isCapturing.value = false
    showCameraIssue.value = true
}

/** Elapsed milliseconds (SystemClock). */
private typealias ElapsedMillis = Long

/** The preview's has-a-face flag as the capture helpers read it. */
private typealias ScopeRef = State<Boolean>

/**
 * Reads through the State at call time, so startCamera sees the live has-a-face value rather than
 * one copied earlier.
 */
private fun readHasFaceFrame(state: ScopeRef) = state.value

private fun readTimestamp(state: MutableState<Long?>): Long? = state.value

private fun writeTimestamp(state: MutableState<Long?>, value: Long?) {
    state.value = value
}

// Provider reading the stored timestamp.
private fun timestampProvider(state: MutableState<Long?>): Long? = readTimestamp(state)

// Provider reading the coordinator's step start time.
private fun stepStartedAtProvider(coordinator: FaceCoordinator): Long = coordinator.stepStartedAtMs

private fun readElapsed(state: MutableState<ElapsedMillis>): ElapsedMillis = state.value

private fun writeElapsed(state: MutableState<ElapsedMillis>, value: ElapsedMillis) {
    state.value = value
}

private fun readFloatState(state: MutableState<Float?>): Float? = state.value

// Readers and writers of the capture screen's states, one per state.
private fun readPermissionGranted(state: MutableState<Boolean>): Boolean = state.value

private fun writePermissionGranted(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun writeCameraDenied(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun writeShowRationale(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun writeTakenFrame(state: MutableState<Bitmap?>, value: Bitmap?) {
    state.value = value
}

private fun writeShowCameraIssue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readIsCapturing(state: MutableState<Boolean>): Boolean = state.value

private fun writeIsCapturing(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun writeShowManualButton(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun writeIsManualOnly(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readRestartCount(state: MutableState<Int>): Int = state.value

private fun writeRestartCount(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun writeFloatState(state: MutableState<Float?>, value: Float?) {
    state.value = value
}

private fun readSecondaryFloat(state: MutableState<Float?>): Float? =
    state.value

private fun writeSecondaryFloat(state: MutableState<Float?>, value: Float?) {
    state.value = value
}

// ─────────────────────────────────────────────────────────────────────────────
// Camera lifecycle helpers
// ─────────────────────────────────────────────────────────────────────────────

private class OnDisposeContext(private val ctx: Context) : DisposableEffectResult {
    /**
     * Puts the activity back on sensor-driven orientation; nothing happens when the context is not
     * itself an Activity.
     */
    override fun dispose() { (ctx as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR }
}

private fun createContextDisposable(context: Context, @Suppress("UNUSED_PARAMETER") scope: DisposableEffectScope): DisposableEffectResult {
    return OnDisposeContext(context)
}

/**
 * Acts only when the result map contains CAMERA. A grant stops the lifecycle; a denial sets the
 * rationale flag from the activity, defaulting to true when no activity is found, and tells the
 * lifecycle.
 */
private fun onCameraPermissionResult(lifecycle: PassiveCameraLifecycle, context: Context, permissionGranted: MutableState<Boolean>, cameraDenied: MutableState<Boolean>, showRationale: MutableState<Boolean>, perms: Map<String, Boolean>) {
    val camGranted = perms[Manifest.permission.CAMERA]
    if (camGranted != null) {
        EventService.cameraPermission(camGranted, SessionEventStep.FACE_PASSIVE_LIVENESS)
        writePermissionGranted(permissionGranted, camGranted)
        writeCameraDenied(cameraDenied, !camGranted)
        if (camGranted) {
            lifecycle.stop()
        } else {
            val activity = context.findActivity()
            writeShowRationale(showRationale, activity?.let { ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.CAMERA) } ?: true)
            lifecycle.onPermissionDenied()
        }
    }
}

/**
 * Resume marks the detector active and can only upgrade the stored permission from false to true;
 * pause marks it inactive; other events are ignored.
 */
private fun onLifecycleEvent(faceManager: FaceDetectionManager, context: Context, permissionGranted: MutableState<Boolean>, cameraDenied: MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") source: LifecycleOwner, ev: Lifecycle.Event) { when (ev) {
    Lifecycle.Event.ON_RESUME -> {
        faceManager.setScreenActive(true)
        val current = readPermissionGranted(permissionGranted)
        if (!current && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            writePermissionGranted(permissionGranted, true)
            writeCameraDenied(cameraDenied, false)
        }
    }
    Lifecycle.Event.ON_PAUSE -> { faceManager.setScreenActive(false) }
    else -> {}
} }

private class OnDisposeLifecycle(private val owner: LifecycleOwner, private val observer: LifecycleEventObserver) : DisposableEffectResult {
    override fun dispose() { owner.lifecycle.removeObserver(observer) }
}

/**
 * Adds the observer now and returns a result whose dispose removes it from the same owner.
 */
private fun registerLifecycleObserver(owner: LifecycleOwner, faceManager: FaceDetectionManager, context: Context, permissionGranted: MutableState<Boolean>, cameraDenied: MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") scope: DisposableEffectScope): DisposableEffectResult {
    val observer = LifecycleEventObserver { source, event ->
        onLifecycleEvent(faceManager, context, permissionGranted, cameraDenied, source, event)
    }
    owner.lifecycle.addObserver(observer)
    return OnDisposeLifecycle(owner, observer)
}

private fun setCoveredFromCallback(faceManager: FaceDetectionManager, covered: Boolean) {
    faceManager.setCovered(covered)
}

private class OnDisposeRecorder(private val rec: VideoSegmentRecorder) : DisposableEffectResult {
    override fun dispose() { rec.release() }
}

/**
 * Start errors of the recorder are reported through FacePassiveEvents before the disposable that
 * releases it is returned.
 */
private fun createRecorderDisposable(recorder: VideoSegmentRecorder, @Suppress("UNUSED_PARAMETER") scope: DisposableEffectScope): DisposableEffectResult {
    recorder.onStartError = FacePassiveEvents::recorderStartError
    return OnDisposeRecorder(recorder)
}

internal class OnDisposeCamera(private val cm: CameraManager) : DisposableEffectResult {
    /**
     * The session is stopped before cleanup.
     */
    override fun dispose() {
        cm.stopSession()
        cm.cleanup()
    }
}

private fun createCameraDisposable(cm: CameraManager, @Suppress("UNUSED_PARAMETER") scope: DisposableEffectScope): DisposableEffectResult {
    return OnDisposeCamera(cm)
}

/**
 * Shared by endStep, stopCamera and the failed capture branch; it does not touch the recorder.
 */
private fun releaseCamera(cm: CameraManager, faceManager: FaceDetectionManager) {
    cm.stopSession()
    faceManager.cleanup()
}

/**
 * Asks for CAMERA when the stored state says it is missing and for RECORD_AUDIO when
 * captureRecordingIndex is true and audio is not granted. For example, camera granted and the flag
 * false gives an empty list, so it returns without launching and the result callback does not run.
 */
private fun requestPermissions(lifecycle: PassiveCameraLifecycle, permissionLauncher: ActivityResultLauncher<Array<String>>, captureRecordingIndex: Boolean, context: Context, permissionGranted: MutableState<Boolean>) {
    val toRequest = buildList {
        if (!readPermissionGranted(permissionGranted)) add(Manifest.permission.CAMERA)
        if (captureRecordingIndex &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED
        ) {
            add(Manifest.permission.RECORD_AUDIO)
        }
    }
    if (toRequest.isEmpty()) return

    // The lifecycle hears of the request only when the camera itself is being asked for.
    if (Manifest.permission.CAMERA in toRequest) {
        lifecycle.onPermissionRequested()
    }
    permissionLauncher.launch(toRequest.toTypedArray())
}

/**
 * Retry path of both status sheets. It clears the frame, upload state, sheet flag, capture flag
 * and manual button, restarts detection and recording, installs the frame handler, bumps the nonce
 * so CameraPreview rebinds, and then runs startCamera in a new coroutine.
 */
private fun restartCameraAndDetection(coordinator: FaceCoordinator, faceManager: FaceDetectionManager, recorder: VideoSegmentRecorder, scope: CoroutineScope, takenFrame: MutableState<Bitmap?>, showCameraIssue: MutableState<Boolean>, isCapturing: MutableState<Boolean>, showManualButton: MutableState<Boolean>, cm: CameraManager, restartCount: MutableState<Int>, lifecycle: PassiveCameraLifecycle, context: Context, isManualOnly: MutableState<Boolean>, hasFaceFrame: ScopeRef, runner: PassiveCaptureRunner) {
    writeTakenFrame(takenFrame, null)
    coordinator.uploadManager.reset()
    writeShowCameraIssue(showCameraIssue, false)
    writeIsCapturing(isCapturing, false)
    writeShowManualButton(showManualButton, false)
    faceManager.reset()
    recorder.start()
    feedFrames(cm, recorder, faceManager)
    val count = readRestartCount(restartCount)
    writeRestartCount(restartCount, count + 1)
    scope.launch {
        startCamera(lifecycle, faceManager, context, isManualOnly, scope, cm, isCapturing, hasFaceFrame, takenFrame, runner, coordinator, recorder, showCameraIssue, showManualButton)
    }
}

/**
 * Mounts the lifecycle, initialises detection and reads whether automatic detection is on.
 * Automatic mode installs the capture callback; manual mode may show the button at once. The
 * lifecycle is always told how detection settled, with the failure reason.
 */
private suspend fun startCamera(lifecycle: PassiveCameraLifecycle, faceManager: FaceDetectionManager, context: Context, isManualOnly: MutableState<Boolean>, scope: CoroutineScope, cm: CameraManager, isCapturing: MutableState<Boolean>, hasFaceFrame: ScopeRef, takenFrame: MutableState<Bitmap?>, runner: PassiveCaptureRunner, coordinator: FaceCoordinator, recorder: VideoSegmentRecorder, showCameraIssue: MutableState<Boolean>, showManualButton: MutableState<Boolean>) {
    lifecycle.onMount()

    faceManager.initialize(context)

    val auto = faceManager.isAutoDetectionEnabled.value
    // Manual-only mode is simply the inverse of the automatic flag read right after
    // initialisation.
    writeIsManualOnly(isManualOnly, !auto)

    if (auto) {
        // The callback launches in the screen scope and passes the live has-a-face State, so the
        // shutter check happens when the capture runs.
        faceManager.onAutoCapture = {
            scope.launch {
                startCameraCapture(
                    detectionManager = faceManager,
                    cameraLifecycle = lifecycle,
                    context = context,
                    cameraManager = cm,
                    scope = scope,
                    isCapturing = isCapturing,
                    hasFaceFrame = hasFaceFrame,
                    takenFrame = takenFrame,
                    runner = runner,
                    coordinator = coordinator,
                    videoRecorder = recorder,
                    showCameraIssue = showCameraIssue,
                )
            }
        }
    } else {
        // Manual mode: show the capture button only when face is already framed.
        if (FaceCaptureShutter.isOpen(readHasFaceFrame(hasFaceFrame), readIsCapturing(isCapturing))) {
            writeShowManualButton(showManualButton, true)
        }
    }

    val failureReason = faceManager.autoDetectionFailureReason
    lifecycle.onDetectionSettled(auto, failureReason)
}

/**
 * Full teardown without the issue sheet, used when the hardware card appears and when switching
 * cameras; the next startCamera brings everything back.
 */
private fun stopCamera(lifecycle: PassiveCameraLifecycle, faceManager: FaceDetectionManager, cm: CameraManager, recorder: VideoSegmentRecorder, takenFrame: MutableState<Bitmap?>, isCapturing: MutableState<Boolean>, showManualButton: MutableState<Boolean>) {
    lifecycle.stop()
    releaseCamera(cm, faceManager)
    dropRecording(recorder)
    writeTakenFrame(takenFrame, null)
    faceManager.reset()
    writeIsCapturing(isCapturing, false)
    writeShowManualButton(showManualButton, false)
}

/**
 * A switch the state refuses changes nothing. The zoom snapshot is taken before stopping, so the
 * switch overlay can show the last image while the new camera starts.
 */
private fun switchCamera(state: CameraSwitchState, zoomCtrl: CameraZoomController, lifecycle: PassiveCameraLifecycle, faceManager: FaceDetectionManager, cm: CameraManager, recorder: VideoSegmentRecorder, takenFrame: MutableState<Bitmap?>, isCapturing: MutableState<Boolean>, showManualButton: MutableState<Boolean>, nextOption: CameraOption) {
    if (!state.begin(nextOption, zoomCtrl.captureTransitionSnapshot())) return
    stopCamera(
        lifecycle,
        faceManager,
        cm,
        recorder,
        takenFrame,
        isCapturing,
        showManualButton,
    )
}

/**
 * Entry point under a fixed JVM name; it only forwards to the private composable.
 */
@JvmName("PassiveFaceCaptureScreen")
@Composable
internal fun PassiveFaceCaptureScreen(coordinator: FaceCoordinator, currentStep: Int, totalSteps: Int) {
    PassiveFaceCamera(coordinator, currentStep, totalSteps)
}

/**
 * Rounded pill with an icon and the privacy text, at least 28 dp high, on a translucent black
 * background.
 */
@Composable
internal fun PrivacyLabel(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .heightIn(min = 28.dp)
            .background(Color.Black.copy(alpha = 0.55f), CircleShape)
            .padding(horizontal = 10.dp, vertical = DiditDimensions.spacingXS),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.didit_ic_eye_slash),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = Color.White,
        )
        Text(
            text = stringResource(R.string.didit_face_privacy_label),
            color = Color.White,
            style = DiditTypography.smallCaption.copy(fontWeight = FontWeight.Medium),
        )
    }
}

@Composable
private fun PreparingCamera(visible: Boolean) {
    // The loading indicator only fades in once preparation has taken longer
    // than 400 ms, so fast camera starts show no flicker.
    var isSlow by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        delay(400)
        isSlow = true
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeManager.background),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner needs both the 400 ms delay and the caller's flag, so a sheet or card can
        // hide it even after the delay.
        AnimatedVisibility(
            visible = isSlow && visible,
            enter = fadeIn(tween(200)),
            exit = fadeOut(tween(200)),
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                CircularProgressIndicator(
                    color = CaptureTokens.AccentText,
                    strokeWidth = 3.dp,
                    modifier = Modifier.size(36.dp),
                )
                Text(
                    text = stringResource(R.string.didit_face_preparing_slow),
                    style = DiditTypography.body,
                    color = CaptureTokens.SecondaryText,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(horizontal = 48.dp)
                        .fillMaxWidth(),
                )
            }
        }
    }
}

// Grabs the current preview; returns null when the bitmap can't be allocated.
private fun frozenPreview(cameraManager: CameraManager): Bitmap? {
    // Only an OutOfMemoryError is turned into null; any other exception from the capture reaches
    // the caller.
    return try {
        cameraManager.capturePreviewBitmap()
    } catch (e: OutOfMemoryError) {
        null
    }
}

/**
 * Returns the frozen-frame state and sets underSheet once a frame exists and the upload has
 * settled past Idle, Uploading and Processing. Two effects cover either order: a frame set during
 * Uploading is caught when the state later changes to, for example, Success. The flag is never
 * cleared here.
 */
@Composable
internal fun rememberTakenFrame(uploadState: FaceUploadState, underSheet: MutableState<Boolean>): MutableState<Bitmap?> {
    val frame = remember { mutableStateOf<Bitmap?>(null) }
    val currentUploadState by rememberUpdatedState(uploadState)
    LaunchedEffect(frame.value) {
        val state = currentUploadState
        if (frame.value != null &&
            state != FaceUploadState.Idle &&
            state != FaceUploadState.Uploading &&
            state != FaceUploadState.Processing
        ) {
            underSheet.value = true
        }
    }
    // Once the upload has settled, the taken frame is kept under the sheet.
    LaunchedEffect(uploadState) {
        if (uploadState != FaceUploadState.Idle &&
            uploadState != FaceUploadState.Uploading &&
            uploadState != FaceUploadState.Processing &&
            frame.value != null
        ) {
            underSheet.value = true
        }
    }
    return frame
}

// The sheet shows for any non-idle state, unless a taken frame is not yet under it.
internal fun showsUploadSheet(state: FaceUploadState, hasTakenFrame: Boolean, frameUnderSheet: Boolean): Boolean {
    // For example: Uploading with a frame not yet under the sheet gives false; Success with the
    // frame under it gives true; any non-Idle state without a frame gives true; Idle always gives
    // false.
    return state != FaceUploadState.Idle && (!hasTakenFrame || frameUnderSheet)
}

/**
 * A blank step phrase counts as none. With no total or a hidden progress bar, the phrase or the
 * default title is returned.
 */
@Composable
internal fun selfieStepLabel(current: Int, total: Int): String {
    val stepWords = LocalFlowChrome.current.stepWords?.takeIf(String::isNotBlank)
    if (total <= 0 || ThemeManager.hideProgressBar) {
        return stepWords ?: stringResource(R.string.didit_face_scanning_title)
    }
    // Keeps the shown step in range; for example, current 0 with total 3 shows step 1, and current
    // 5 shows step 3.
    val stepNumber = current.coerceIn(1, total)
    return stepWords?.let { phrase ->
        stringResource(R.string.didit_flow_progress, stepNumber, total, phrase)
    } ?: stringResource(R.string.didit_flow_progress_numbers, stepNumber, total)
}
