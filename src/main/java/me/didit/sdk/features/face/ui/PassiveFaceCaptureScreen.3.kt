package me.didit.sdk.features.face.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.launch
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.ml.VideoSegmentRecorder
import me.didit.sdk.core.utils.CaptureCrashMarker
import me.didit.sdk.core.utils.openSystemSettings
import me.didit.sdk.features.document.camera.CameraLensFacing
import me.didit.sdk.features.document.camera.CameraManager
import me.didit.sdk.features.document.camera.CameraSwitchState
import me.didit.sdk.features.face.FaceCoordinator
import me.didit.sdk.features.face.FacePassiveEvents
import me.didit.sdk.features.face.detection.FaceDetectionManager
import me.didit.sdk.features.face.models.FaceUploadState
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.SessionEventStep
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.components.NoCameraState

/**
 * Auto-capture camera for the passive face step.
 */
@Composable
private fun PassiveFaceCamera(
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

    // Remembered without keys, so gender and the optimized flag are read only when the manager is
    // first built. At that point the flag ref still holds null, so the BuildConfig default
    // applies.
    val detectionManager = androidx.compose.runtime.remember {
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
    // Does nothing unless the switch state reports that the failure needs handling.
    if (!state.onFailed()) return
    me.didit.sdk.features.face.FacePassiveEvents.cameraError(
        errorCode = "CAMERA_TIMEOUT",
        errorMessage = "[PassiveFaceCaptureScreen.switchCamera] the picked camera did not start, back to the previous one"
    )
    // Tears everything down and shows the camera issue UI.
    stopCamera(lifecycle, detectionManager, cameraManager, recorder, isCapturing, takenFrame, showCameraIssue)
}

private fun capture(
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
    if (isCapturing.value) return
    // Automatic capture only fires while the shutter is open.
    if (isAuto && !FaceCaptureShutter.isOpen(shutterOpen.value, isCapturing.value)) {
        detectionManager.progress.clear()
        return
    }
    // Set before the coroutine is launched, so a second call made meanwhile returns at the guard
    // above.
    isCapturing.value = true
    // Lifecycle work is stopped and the crash marker armed before any frame is frozen or the
    // runner starts.
    lifecycle.stop()
    // Crash marker: armed before the capture/upload work so a crash until
    // disarm is attributed to this step.
    me.didit.sdk.core.utils.CaptureCrashMarker.arm(
        context,
        SessionEventStep.FACE_PASSIVE_LIVENESS.value,
        DiditSdk.sessionId
    )
    // Stop frame processing; an automatic capture shows a frozen preview frame.
    cameraManager.setFrameProcessingEnabled(false)
    if (isAuto) {
        // An automatic capture freezes the preview, while a manual one is handed to detection
        // instead.
        takenFrame.value = frozenPreview(cameraManager)
    } else {
        detectionManager.handleManualCapture()
    }
    scope.launch {
        try {
            when (runner.run(isAuto)) {
                CaptureEnd.DECIDED -> {}

                // The order matters: the frozen frame, crash marker, upload state and detection
                // are all reset first, and frame processing is re-enabled last, so new frames only
                // arrive after the redo pass is ready.
                CaptureEnd.NO_PHOTO_RESUME -> {
                    takenFrame.value = null
                    // Disarmed on every outcome that returns to the camera or to the issue UI.
                    CaptureCrashMarker.disarmCurrentProcess(context)
                    // Re-enable frame processing for a redo pass.
                    coordinator.uploadManager.reset()
                    detectionManager.reset()
                    isCapturing.value = false
                    recorder.start()
                    cameraManager.setFrameProcessingEnabled(true)
                }

                // Both outcomes release the camera and switch to the camera issue UI instead of
                // retrying.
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
    // Stops on the calling thread. Only the discarding of the returned segments moves to the IO
    // dispatcher.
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
    releaseCamera(cameraManager, detectionManager)
    // Cleanup of the segments runs on the IO dispatcher, so the caller does not wait for it.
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
    cameraManager.setFrameHandler { bitmap, _, _, _, _ ->
        recorder.processFrame(bitmap)
        detectionManager.offerFrame(bitmap)
    }
    cameraManager.setFrameProcessingEnabled(true)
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
    // Passes true when a capture is running or no match is in progress.
    lifecycle.onBack(isCapturing.value || !isMatching.value)
    endStep(recorder, cameraManager, detectionManager)
    coordinator.goBack()
}

/**
 * Stop the camera session and tear down ML analysis, then show the camera
 * issue UI.
 */
private fun stopCamera(
    lifecycle: PassiveCameraLifecycle,
    detectionManager: me.didit.sdk.features.face.detection.FaceDetectionManager,
    cameraManager: me.didit.sdk.features.document.camera.CameraManager,
    recorder: me.didit.sdk.core.ml.VideoSegmentRecorder,
    isCapturing: androidx.compose.runtime.MutableState<Boolean>,
    takenFrame: androidx.compose.runtime.MutableState<android.graphics.Bitmap?>,
    showCameraIssue: androidx.compose.runtime.MutableState<Boolean>
) {
    // Detection and frame delivery stop before the camera session is closed.
    lifecycle.stop()
    detectionManager.reset()
    detectionManager.shutdown()
    cameraManager.setFrameProcessingEnabled(false)
    cameraManager.setFrameHandler(null)
    cameraManager.stopSession()
    recorder.release()
    // A capture in flight drops its recorded segments.
    if (isCapturing.value) {
        dropRecording(recorder)
    }
    // Clears the frozen frame and the capturing flag, so the issue UI replaces the capture UI.
    takenFrame.value = null
    isCapturing.value = false
    showCameraIssue.value = true
}
