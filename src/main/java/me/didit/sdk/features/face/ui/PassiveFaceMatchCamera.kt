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
import me.didit.sdk.features.document.camera.CameraSwitchSheet
import me.didit.sdk.features.document.camera.CameraSwitchState
import me.didit.sdk.features.document.camera.CameraTip
import me.didit.sdk.features.document.camera.CameraTipsSheet
import me.didit.sdk.features.document.camera.LocalExitConfirmationShown
import me.didit.sdk.features.document.camera.ZoomSnapshotOverlay
import me.didit.sdk.features.document.camera.delayUncovered
import me.didit.sdk.features.document.camera.rememberCameraZoomController
import me.didit.sdk.features.face.FacePassiveEvents
import me.didit.sdk.features.face.components.FACE_OVAL_VERTICAL_OFFSET
import me.didit.sdk.features.face.components.FaceFrameOverlay
import me.didit.sdk.features.face.components.faceOvalBounds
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
import me.didit.sdk.features.document.camera.CameraLensFacing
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
import unnamed.ElapsedMillis
import unnamed.ScopeRef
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

// Left out of the build (build/left-out.txt): the second, older copy of PassiveFaceCamera that the
// first commit carried in PassiveFaceCaptureScreen.kt (same JVM signature). It has no caller and is written
// against classes this SDK does not have (com.didit.sdk.core.config.FaceLivenessRemoteConfig,
// LocalRealTimeValidationViewModel, LocalBiometricGender, BiometricGenderName, LocalHasGestureIntro,
// BuildConfig, FaceCoordinator.faceMatcher/gestureInstruction/isMatching/...).

/**
 * Auto-capture camera for the passive face step. This second version (gender classifier, face
 * matcher) is named apart from the entry screen's [PassiveFaceCamera], whose JVM signature it shares.
 */
@Composable
private fun PassiveFaceMatchCamera(
    coordinator: FaceCoordinator,
    verifyingFaceDpx: Int,
    poweringOnCameraDpx: Int
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // ─── Analytics override: optimized_face_passive_liveness ───
    val optimizedFacePassiveFlagRef = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf<Boolean?>(null) }
    // Initialized from the per-session cache (possibly null on first capture).
    val initialGender = LocalBiometricGender.current
    // Re-read whenever the cached gender for this composition changes.
    val genderState = androidx.compose.runtime.remember(initialGender) {
        readGenderClassifierEnabled(context, initialGender)
    }
    // A null cached gender is passed on as an empty name.
    val gender = BiometricGenderName(genderState.value ?: "")

    // Keyed on the optimized flag only: the flag from remote config rebuilds the manager, a later
    // gender change does not. Until the flag arrives its ref holds null, so the BuildConfig default
    // applies.
    val detectionManager = androidx.compose.runtime.remember(optimizedFacePassiveFlagRef.value) {
        FaceDetectionManager(
            context = context,
            languageProvider = { coordinator.currentLanguage },
            brandingProvider = coordinator::getBrandingColors,
            faceMatcher = coordinator.faceMatcher,
            gender = gender,
            // Use remote config value when available; fall back to BuildConfig default.
            optimizedFacePassiveEnabled = optimizedFacePassiveFlagRef.value
                ?: me.didit.sdk.BuildConfig.OPTIMIZED_FACE_PASSIVE_LIVENESS_DEFAULT,
            challengeType = "PASSIVE"
        )
    }

    val cameraManager = androidx.compose.runtime.remember {
        // Starts on the front lens. CameraSwitchState maps choice 0 to FRONT and any other choice
        // to BACK, and cameraId starts at 0 to match.
        CameraManager(context, CameraLensFacing.FRONT).apply {
            setFaceDetectionNeeded(false)
        }
    }
    val videoRecorder = androidx.compose.runtime.remember { VideoSegmentRecorder(context) }

    // ─── Screen state ───
    val isCapturing = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    var cameraId by androidx.compose.runtime.remember { androidx.compose.runtime.mutableIntStateOf(0) }
    val takenFrame = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf<android.graphics.Bitmap?>(null) }
    val showCameraIssue = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    // Shared-VM grace window marker read by [RealTimeValidationViewModel].
    var passiveStartMs by androidx.compose.runtime.remember { androidx.compose.runtime.mutableLongStateOf(0L) }
    var lastFrameTimestampMs by androidx.compose.runtime.remember { androidx.compose.runtime.mutableLongStateOf(0L) }

    // ─── Permission ───
    var cameraPermissionGranted by androidx.compose.runtime.remember {
        androidx.compose.runtime.mutableStateOf(
            androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)
                    == android.content.pm.PackageManager.PERMISSION_GRANTED
        )
    }
    val permissionRequested = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    // Whether the system prompt may still be shown; otherwise the user is sent to settings.
    val canRequestPermission = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(true) }
    // Ask-once gate so the prompt fires once per session (not on every re-entry).
    val permissionRequestedThisSession = androidx.compose.runtime.remember { booleanArrayOf(false) }

    // ─── Observe state ───
    val uploadState by coordinator.uploadManager.state.collectAsState()
    val crossStepInstruction by coordinator.gestureInstruction.collectAsState()
    val isMatching = coordinator.isMatching.collectAsState()
    val facePassiveCaptureAllowedFlow = coordinator.facePassiveCaptureAllowed
    val faceCaptureAllowed = facePassiveCaptureAllowedFlow.collectAsState()
    val gestureIntro = LocalHasGestureIntro.current

    // ─── Internal progress bar (shown when not in shared VM intro mode) ───
    val facePassiveIntroDurationMsRef =
        androidx.compose.runtime.remember {
            // Read once, when this composition first remembers it.
            androidx.compose.runtime.mutableStateOf(
                com.didit.sdk.core.config.FaceLivenessRemoteConfig.getFacePassiveIntroDurationMs()
            )
        }
    // `null` sentinel = "not yet observed" (config fetches async, can arrive late).
    val showInternalProgressBarRef = androidx.compose.runtime.remember {
        androidx.compose.runtime.mutableStateOf<Boolean?>(null)
    }

    var captureRequested by androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }

    val shared = LocalRealTimeValidationViewModel.current
    // Rebuilt if coordinator or detectionManager changes. The shared VM in use at that time is
    // captured.
    val runner = androidx.compose.runtime.remember(coordinator, detectionManager) {
        PassiveCaptureRunner(
            detection = detectionManager,
            validation = shared,
            uploadManager = coordinator.uploadManager,
            uploadMatchedImage = { b, ts, g, m -> coordinator.uploadPreCapturedImages(b, ts, g, m) },
            matchNewImage = { b, ts, g -> coordinator.matchNewImage(b, ts, g) }
        )
    }

    val isCameraLoading by cameraManager.isLoading.collectAsState()
    // Dedupes the entry UI-error send if a bounce/recompose re-fires.
    val noCameraReported = androidx.compose.runtime.remember { booleanArrayOf(false) }
    LaunchedEffect(isCameraLoading, cameraPermissionGranted) {
        // The camera "gave up" when loading has finished but it is not streaming. A null
        // isStreaming counts as not streaming.
        val gaveUp = !isCameraLoading && cameraManager.isStreaming.value != true
        // Re-runs on every change of loading or permission, but reports only when permission is
        // granted and the camera gave up.
        if (!cameraPermissionGranted || !gaveUp) return@LaunchedEffect
        FacePassiveEvents.cameraUiError(
            errorCode = "CAMERA_TIMEOUT",
            errorMessage = if (noCameraReported[0]) "still-not-found" else "not-found"
        )
        noCameraReported[0] = true
    }
    val switchState = androidx.compose.runtime.remember {
        CameraSwitchState { choice ->
            cameraManager.setLens(if (choice == 0) CameraLensFacing.FRONT else CameraLensFacing.BACK)
            cameraId = choice
        }
    }
    val noCameraState = androidx.compose.runtime.remember { NoCameraState() }

    // ─── Lifecycle cleanup ───
    val lifecycle = androidx.compose.runtime.remember {
        PassiveCameraLifecycle(
            cameraManager = cameraManager,
            detectionManager = detectionManager,
            videoRecorder = videoRecorder
        )
    }

    // ─── Back handling: only leaves the step while no upload is running ───
    BackHandler(enabled = true) {
        // Back presses are ignored while an upload is in any state other than Idle.
        if (uploadState == FaceUploadState.Idle) {
            goBack(
                lifecycle = lifecycle,
                coordinator = coordinator,
                isCapturing = isCapturing,
                isMatching = isMatching,
                recorder = videoRecorder,
                cameraManager = cameraManager,
                detectionManager = detectionManager
            )
        }
    }

    // ─── Permission launcher ───
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> cameraPermissionGranted = granted }

    // ─── Initial permission request: asked once per session ───
    androidx.compose.runtime.LaunchedEffect(isCapturing.value, cameraPermissionGranted) {
        if (!isCapturing.value && !cameraPermissionGranted) {
            // Computed before the gate, so permissionRequested flips only when the request
            // actually goes out.
            val seq = !permissionRequested.value
            // The array is a plain holder rather than Compose state, so setting it does not
            // recompose. It keeps the prompt to one request for the lifetime of this remembered
            // instance.
            if (!permissionRequestedThisSession[0]) {
                permissionRequestedThisSession[0] = true
                permissionRequested.value = seq
                requestPermissions(lifecycle, permissionLauncher, gestureIntro, context, permissionRequested)
            }
        }
    }

    // ─── PAGE_VIEW: shared-VM telemetry grace window + instruction control ───
    // Reset on entry because the user can back-navigate into this same screen instance.
    androidx.compose.runtime.LaunchedEffect(Unit) {
        // Disabled first on every entry. It is enabled later only if the delay callback reports a
        // value above zero.
        shared.setFacePassiveInstructionEnabled(false)
        // Resolve the internal progress bar flag; fall back to the build-time default.
        com.didit.sdk.core.config.FaceLivenessRemoteConfig.isShowFacePassiveProgressBarEnabled { enabled ->
            showInternalProgressBarRef.value = enabled
                ?: me.didit.sdk.BuildConfig.SHOW_FACE_PASSIVE_PROGRESS_BAR
        }
        // A configured delay greater than zero enables the instruction.
        com.didit.sdk.core.config.FaceLivenessRemoteConfig.getFacePassiveInstructionDelayMs { delayMs ->
            if (delayMs != null && delayMs > 0) {
                shared.setFacePassiveInstructionEnabled(true)
            }
        }
        // The same start time seeds lastFrameTimestampMs, and a non-zero value marks that the page
        // was entered.
        passiveStartMs = System.currentTimeMillis()
        lastFrameTimestampMs = passiveStartMs
        com.didit.sdk.core.config.FaceLivenessRemoteConfig.getOptimizedFacePassiveLivenessEnabled { enabled ->
            optimizedFacePassiveFlagRef.value = enabled
        }
        me.didit.sdk.features.face.FacePassiveEvents.pageView(detectionManager)
    }
    // Report the time until the instruction is shown, once.
    androidx.compose.runtime.LaunchedEffect(shared.facePassiveInstructionEnabled) {
        // passiveStartMs at 0 means the page has not been entered yet. A non-zero
        // perfPageDurationMs means the duration was already reported, which keeps this to one
        // report.
        if (shared.facePassiveInstructionEnabled &&
            passiveStartMs != 0L &&
            shared.perfPageDurationMs == 0L
        ) {
            // For example, start 10000 and now 12500 give 2500 ms.
            val durationMs = System.currentTimeMillis() - passiveStartMs
            shared.onFacePassiveInstructionShown(durationMs)
            me.didit.sdk.features.face.FacePassiveEvents.pageOverflow(
                detectionManager,
                durationMs
            )
        }
    }

    // Stops the lifecycle before releasing the recorder and shutting down detection.
    androidx.compose.runtime.DisposableEffect(lifecycle, videoRecorder, detectionManager) {
        onDispose {
            lifecycle.stop()
            videoRecorder.release()
            detectionManager.shutdown()
        }
    }

    // ─── Session startup for the shared VM ───
    val vmUserId = shared.userId
    val activeSessionId = shared.sessionId
    // Startup is requested again whenever the session id or the user id value changes.
    androidx.compose.runtime.LaunchedEffect(activeSessionId, vmUserId?.value) {
        shared.requestStartup()
    }

    // Status text shown in the card, shared with the validation VM.
    val uiStatusMessage: String? = shared.gradedStatus.getDisplayText()

    // This runs once per detectionManager, shared and lifecycle, and is skipped if a capture is
    // already in progress.
    androidx.compose.runtime.LaunchedEffect(detectionManager, shared, lifecycle) {
        // Automatic capture once a best photo is available.
        if (!isCapturing.value) {
            var capturedOffer: CapturedPhotoData? = null
            // The callback stores the offer, and capture below proceeds only if an offer was
            // delivered before this call returned.
            captureWhenBestPhotoAvailable(detectionManager) { offer ->
                capturedOffer = offer
                captureRequested = true
            }
            capturedOffer?.let {
                captureRequested = true
                capture(
                    detectionManager = detectionManager,
                    lifecycle = lifecycle,
                    context = context,
                    cameraManager = cameraManager,
                    scope = scope,
                    isCapturing = isCapturing,
                    shutterOpen = faceCaptureAllowed,
                    takenFrame = takenFrame,
                    runner = runner,
                    coordinator = coordinator,
                    recorder = videoRecorder,
                    showCameraIssue = showCameraIssue,
                    isAuto = true
                )
            }
        }
    }

    // ─── Camera callbacks ───
    val onCameraError: (Exception) -> Unit = { e ->
        FacePassiveEvents.cameraError(
            "UNEXPECTED_CAMERA_ERROR",
            e.message ?: e.javaClass.simpleName,
            mapOf(
                "exception_class" to e.javaClass.name,
                "source" to "CameraManager.setupAndStartSession"
            )
        )
        cameraSwitchFailed(
            switchState,
            lifecycle,
            detectionManager,
            cameraManager,
            videoRecorder,
            isCapturing,
            takenFrame,
            showCameraIssue
        )
    }
    // The camera and detection are released before the coordinator moves on to the next step.
    val onUploadSuccess: (NextStepResponse) -> Unit = { response ->
        endStep(videoRecorder, cameraManager, detectionManager)
        coordinator.handleUploadSuccess(response)
    }
    // Same release order as on success, before the coordinator continues with the returned step.
    val onUploadContinue: (SessionCurrentStep) -> Unit = { step ->
        endStep(videoRecorder, cameraManager, detectionManager)
        coordinator.handleUploadContinue(step)
    }
    val onFrozenFrameCleared: () -> Unit = { takenFrame.value = null }
    val onNoCameraRetry: () -> Unit = {
        if (noCameraState.retry(context)) {
            requestPermissions(lifecycle, permissionLauncher, gestureIntro, context, permissionRequested)
        }
    }
    val onCameraPermissionAction: () -> Unit = {
        if (canRequestPermission.value) {
            requestPermissions(lifecycle, permissionLauncher, gestureIntro, context, permissionRequested)
        } else {
            openSystemSettings(context)
        }
    }
    val onOpenSettings: () -> Unit = { openSystemSettings(context) }
}
