package me.didit.sdk.features.face.ui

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
import kotlinx.coroutines.delay
import me.didit.sdk.CameraLens
import me.didit.sdk.Configuration
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.ml.VideoSegmentProfile
import me.didit.sdk.core.ml.VideoSegmentRecorder
import me.didit.sdk.core.utils.CaptureCrashMarker
import me.didit.sdk.features.document.camera.CameraChoiceKind
import me.didit.sdk.features.document.camera.CameraManager
import me.didit.sdk.features.document.camera.CameraOption
import me.didit.sdk.features.document.camera.CameraPreview
import me.didit.sdk.features.document.camera.CameraSwitchSheet
import me.didit.sdk.features.document.camera.CameraSwitchState
import me.didit.sdk.features.document.camera.CameraTip
import me.didit.sdk.features.document.camera.CameraTipsSheet
import me.didit.sdk.features.document.camera.LocalExitConfirmationShown
import me.didit.sdk.features.document.camera.ZoomSnapshotOverlay
import me.didit.sdk.features.document.camera.delayUncovered
import me.didit.sdk.features.document.camera.rememberCameraZoomController
import me.didit.sdk.features.face.FaceCoordinator
import me.didit.sdk.features.face.FacePassiveEvents
import me.didit.sdk.features.face.components.FACE_OVAL_VERTICAL_OFFSET
import me.didit.sdk.features.face.components.FaceFrameOverlay
import me.didit.sdk.features.face.components.faceOvalBounds
import me.didit.sdk.features.face.detection.FaceDetectionManager
import me.didit.sdk.features.face.detection.FaceGate
import me.didit.sdk.features.face.detection.GateRect
import me.didit.sdk.features.face.detection.OvalBounds
import me.didit.sdk.features.face.models.FaceInstruction
import me.didit.sdk.features.face.models.FaceUploadState
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.components.CameraCard
import me.didit.sdk.ui.components.NoCameraState
import me.didit.sdk.ui.flow.ErrorConfig
import me.didit.sdk.ui.theme.CameraSystemBarOverride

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
    val uploadState by coordinator.uploadManager.state.collectAsState()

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

    // Leaving the screen before any result also disarms the marker.
    DisposableEffect(Unit) {
        onDispose { CaptureCrashMarker.disarmCurrentProcess(context) }
    }

    val sessionStepData = DiditSdk.sessionStepData
    // The privacy treatment also applies on the age estimation step.
    val facePrivacyModeAppliesHere = sessionStepData?.facePrivacyModeEnabled == true ||
        sessionStepData?.currentStep == SessionCurrentStep.AGE_ESTIMATION
    val faceAudioRecordingEnabled = sessionStepData?.faceAudioRecordingEnabled == true
    // The top bar uses only the session flag, so on age estimation the preview is blurred while
    // the top bar gets the plain setting.
    val facePrivacyModeEnabled = sessionStepData?.facePrivacyModeEnabled == true

    val cameraPermission = remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
        )
    }
    val showPermissionDenied = remember { mutableStateOf(false) }
    val permissionPending = remember { mutableStateOf(true) }
    // Hardware availability is checked once, at first composition.
    val cameraHardware = remember { NoCameraState(CameraManager.isCameraUnavailable(context)) }
    val isRecording = remember { mutableStateOf(false) }
    val showManualCaptureButton = remember { mutableStateOf(false) }
    val manualCaptureOnly = remember { mutableStateOf(false) }
    val showCameraError = remember { mutableStateOf(false) }
    // Bumped whenever the camera preview has to be rebound.
    val restoreCameraNonce = remember { mutableIntStateOf(0) }

    // Without an SDK configuration the default configuration decides the preferred lens.
    val livenessConfiguration = DiditSdk.configuration ?: Configuration.DEFAULT
    val prefersLivenessCamera = livenessConfiguration.defaultLivenessCamera == CameraLens.FRONT
    val livenessSwitch = remember {
        CameraSwitchState(CameraChoiceKind.LIVENESS)
    }
    // Null until the one-shot load below finishes; the manager then falls back to the configured
    // lens.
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
        // Set only after options are loaded, which preview binding requires.
        hasLoadedCameras.value = true
    }

    // Rebuilt whenever another camera is selected; falls back to the configured lens.
    val cameraManager = remember(livenessOption) {
        livenessOption?.let {
            CameraManager(context, it.selector, it.isFront, enableFaceDetection = true)
        } ?: CameraManager(
            context,
            if (prefersLivenessCamera) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA,
            prefersLivenessCamera,
            enableFaceDetection = true,
        )
    }
    val zoomController = rememberCameraZoomController(cameraManager)
    // The lifecycle actions below are created once, so they read the manager through this holder
    // to see the one in use after any camera switch.
    val currentCameraManager = rememberUpdatedState(cameraManager)
    // Any upload state other than Idle makes this false, which removes the preview and cancels the
    // two effects keyed on it that record and start capture.
    val isCameraReady = uploadState == FaceUploadState.Idle &&
        !cameraHardware.isShown &&
        CameraManager.canBindCameraPreview(
            cameraPermission.value,
            livenessOption,
            hasLoadedCameras.value,
        )

    // Remembered once, so the audio setting read at first composition holds for the whole screen.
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

    val previewReadyAt = remember { mutableStateOf<Long?>(null) }

    // Rebuilt only when the camera manager is replaced.
    val runner = remember(cameraManager) {
        PassiveCaptureRunner(
            cameraManager.asCaptureCamera(),
            recorder.asCaptureRecording(),
            detectionManager,
            SdkCaptureOutputs(context, coordinator.uploadManager),
            coordinator.retakes,
            { previewReadyAt.value },
            { error -> coordinator.handleUploadFailure(error) },
            coordinator.operationScope.coroutineContext,
        )
    }

    // The sheet depends on the upload state and on whether a taken frame is held and kept.
    val selfieUploadOutcomeSheetVisible = showsUploadSheet(
        uploadState,
        capturedFace.value != null,
        keepsTakenFrame.value,
    )
    // Either sheet covers the preview, which removes the detector's gate and hides the oval.
    val secondarySheetVisible = selfieUploadOutcomeSheetVisible || showCameraError.value

    val previewSize = remember { mutableStateOf(IntSize.Zero) }
    val bottomContentHeight = remember { mutableStateOf<Int?>(null) }
    val topBarHeight = remember { mutableStateOf<Int?>(null) }
    // The heights stay null until the top bar and bottom content report their measured size, so
    // the oval can move once after the first layout.
    val ovalBounds: OvalBounds = faceOvalBounds(density, bottomContentHeight.value, topBarHeight.value)

    // Keeps the detector's gate in sync with the preview size and the oval;
    // no gate while a status sheet covers the preview.
    LaunchedEffect(previewSize.value, secondarySheetVisible, ovalBounds) {
        // Before the first layout the size is zero, giving a 0 by 0 preview geometry until
        // onSizeChanged reports.
        val width = previewSize.value.width.toDouble()
        val height = previewSize.value.height.toDouble()
        // With no gate the detector has no region to match, so it cannot react to a face hidden
        // behind the sheet.
        val gate: GateRect? = if (secondarySheetVisible) {
            null
        } else {
            FaceGate.ovalRect(
                width,
                height,
                with(density) { FACE_OVAL_VERTICAL_OFFSET.toPx() },
                ovalBounds,
            )
        }
        detectionManager.updatePreviewGeometry(width, height, gate)
    }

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
                    // Errors that mean no usable camera get the hardware card instead of the retry
                    // sheet, so the two are never shown together.
                    if (show && CameraManager.isUnavailableError(currentCameraManager.value.cameraError.value)) {
                        cameraHardware.isShown = true
                        return
                    }
                    showCameraError.value = show
                }

                override fun timeOut() {
                    // An unavailable camera shows the hardware card rather than ending the step.
                    if (CameraManager.isUnavailableError(currentCameraManager.value.cameraError.value)) {
                        cameraHardware.isShown = true
                        return
                    }
                    endStep(recorder, cameraManager, detectionManager)
                    coordinator.handleCameraStartFailure()
                }
            },
        )
    }

    LaunchedEffect(firstFrameReady.value) {
        // The effect also runs when the flag turns false, for example after a switch; only the
        // first frame of a binding counts.
        if (!firstFrameReady.value) return@LaunchedEffect
        // elapsedRealtime is monotonic, so wall clock changes cannot distort the time measured
        // from here.
        previewReadyAt.value = SystemClock.elapsedRealtime()
        lifecycle.onFirstFrame()
        livenessSwitch.onStarted()
    }

    // A camera switch that delivers no frame within 3s counts as failed.
    LaunchedEffect(livenessSwitch.attempt, livenessSwitch.isSwitching) {
        if (!livenessSwitch.isSwitching) return@LaunchedEffect
        delay(3000L)
        // The check reads the current manager because a switch replaces it; the one captured when
        // this effect started may be stale after the 3s wait.
        if (!currentCameraManager.value.isFirstFrameReceived.value) {
            cameraSwitchFailed(
                livenessSwitch,
                lifecycle,
                detectionManager,
                cameraManager,
                recorder,
                capturedFace,
                isRecording,
                showManualCaptureButton,
            )
        }
    }

    LaunchedEffect(livenessSwitch.showsNotice) {
        if (!livenessSwitch.showsNotice) return@LaunchedEffect
        // The notice hides itself after 4s; it only reappears once showsNotice goes false and true
        // again.
        delay(4000L)
        livenessSwitch.hideNotice()
    }

    // Entering the hardware card stops capture and drops the retry sheet, so only the card
    // remains.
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
        // Non-fatal errors are left to the status sheet, which offers a retry.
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

    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grants ->
        val granted = grants[Manifest.permission.CAMERA] ?: cameraPermission.value
        cameraPermission.value = granted
        showPermissionDenied.value = !granted
        permissionPending.value = false
    }

    // No request is made when the camera hardware is already known to be unavailable.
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
                // Coming back from the settings page re-reads the permission; a refusal does not
                // raise the denied card here, only a grant clears it.
                val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
                cameraPermission.value = granted
                if (granted) showPermissionDenied.value = false
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val isCameraCovered = showCameraTips.value || showCameraSheet.value || LocalExitConfirmationShown.current
    SideEffect {
        // SideEffect runs after every committed composition, so the detector's covered flag always
        // matches the sheets currently on screen.
        detectionManager.setCovered(isCameraCovered)
    }

    // Offers the manual capture button once a face is in frame, after the
    // manual-button delay unless capture is manual-only.
    LaunchedEffect(previewHasFace.value, manualCaptureOnly.value) {
        if (!previewHasFace.value) return@LaunchedEffect
        if (!manualCaptureOnly.value) {
            delayUncovered(detectionManager.manualButtonDelay, detectionManager.isCovered)
        }
        // Checked again after the wait because recording may have started or the face left the
        // frame meanwhile.
        if (FaceCaptureShutter.isOpen(previewHasFace.value, isRecording.value)) {
            showManualCaptureButton.value = true
        }
    }

    // Kept apart from the startCamera effect with the same keys, so neither waits for the other;
    // both restart when the manager is replaced.
    LaunchedEffect(isCameraReady, cameraManager) {
        if (!isCameraReady) return@LaunchedEffect
        // A recording already in progress is not restarted.
        if (!isRecording.value) {
            recorder.start()
        }
        feedFrames(cameraManager, recorder, detectionManager)
    }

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
        onDispose { cameraManager.release() }
    }

    DisposableEffect(Unit) {
        onDispose {
            lifecycle.stop()
            recorder.stop()
            detectionManager.stop()
        }
    }

    LaunchedEffect(Unit) {
        FacePassiveEvents.stepRendered()
    }

    // A held captured frame keeps the preview visible, and so does a switch in progress while the
    // new camera has no frame yet.
    val shouldShowCameraPreview = capturedFace.value != null ||
        (isCameraReady && (firstFrameReady.value || livenessSwitch.isSwitching))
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

    // System bars are overridden only while the preview is fully visible with no sheet or
    // permission card over it.
    CameraSystemBarOverride(shouldShowCameraPreview && !secondarySheetVisible && !showPermissionDenied.value)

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
                        capturedFace,
                        isRecording,
                        showManualCaptureButton,
                    )
                }
            }
            ZoomSnapshotOverlay(zoomController.zoomSnapshot, privacyModifier)
            ZoomSnapshotOverlay(livenessSwitch.snapshot, privacyModifier)
            val frame = capturedFace.value
            if (frame != null) {
                // The painter is remembered per frame so the bitmap is not rewrapped on every
                // recomposition.
                val painter = remember(frame) { BitmapPainter(frame.asImageBitmap()) }
                Image(
                    painter,
                    null,
                    Modifier.fillMaxSize().then(privacyModifier),
                    contentScale = ContentScale.Crop,
                )
            }
            // Below Android 12 the preview is covered by a black scrim at 75% opacity instead of
            // the blur.
            if (facePrivacyModeAppliesHere && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.75f)))
            }
        }

        // The preparing view appears instantly and fades out over 250 ms as the overlay fades in
        // over the same time.
        AnimatedVisibility(
            visible = !shouldShowCameraPreview,
            modifier = Modifier.fillMaxSize(),
            enter = EnterTransition.None,
            exit = fadeOut(tween(250)),
        ) {
            // Its content is hidden while a sheet or a camera card covers the screen.
            PreparingCamera(!secondarySheetVisible && !showsCameraCard)
        }

        // The oval and top bar stay hidden under a sheet, unless a captured frame is held behind
        // it.
        if ((!secondarySheetVisible || capturedFace.value != null) && !showsCameraCard) {
            AnimatedVisibility(
                visible = shouldShowCameraPreview,
                modifier = Modifier.fillMaxSize(),
                enter = fadeIn(tween(250)),
                exit = ExitTransition.None,
            ) {
                FaceFrameOverlay(displayedFacePhase, ovalBounds)
            }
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
                { topBarHeight.value = it },
            )
        }

        if (showCameraSheet.value) {
            CameraSwitchSheet(
                livenessSwitch.options,
                livenessSwitch.selected?.id,
                { option ->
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
                },
                { showCameraSheet.value = false },
            )
        } else if (showCameraTips.value) {
            CameraTipsSheet(CameraTip.SELFIE, { showCameraTips.value = false })
        }

        // The camera issue sheet takes precedence over the upload outcome sheet.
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
                onRetry = {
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
                isFullscreenCamera = true,
                stepIndex = stepIndex + 1,
                progressTotal = progressTotal,
            )
        } else if (selfieUploadOutcomeSheetVisible) {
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
                { error ->
                    endStep(recorder, cameraManager, detectionManager)
                    coordinator.handleUploadFailure(error)
                },
                {
                    endStep(recorder, cameraManager, detectionManager)
                    coordinator.handleCameraStartFailure()
                },
                onRetry = {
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
                stepIndex = stepIndex + 1,
                progressTotal = progressTotal,
                onDismiss = { capturedFace.value = null },
            )
        }

        if (cameraHardware.isShown) {
            val cameraError by cameraManager.cameraError.collectAsState()
            // A busy camera gets its own card; any other hardware error shows the no-camera card.
            SelfieCameraProblemScreen(
                if (CameraManager.isBusyError(cameraError)) CameraCard.BUSY else CameraCard.NO_CAMERA,
                stepIndex + 1,
                progressTotal,
                {
                    // Clearing the card first lets the hardware-card effect fire again if the new
                    // attempt fails.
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
                    // Marked pending again before the new request; the launcher callback clears
                    // it.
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
