package me.didit.sdk.features.face.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.didit.sdk.core.ml.VideoSegmentRecorder
import me.didit.sdk.core.network.EventService
import me.didit.sdk.core.utils.findActivity
import me.didit.sdk.features.document.camera.CameraManager
import me.didit.sdk.features.document.camera.CameraOption
import me.didit.sdk.features.document.camera.CameraSwitchState
import me.didit.sdk.features.document.camera.CameraZoomController
import me.didit.sdk.features.face.FaceCoordinator
import me.didit.sdk.features.face.FacePassiveEvents
import me.didit.sdk.features.face.detection.FaceDetectionManager
import me.didit.sdk.models.SessionEventStep
import unnamed.ElapsedMillis
import unnamed.ScopeRef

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
     * Restores sensor-driven orientation when the screen leaves composition. A non-Activity
     * context leaves orientation unchanged.
     */
    override fun dispose() { (ctx as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR }
}

private fun createContextDisposable(context: Context, @Suppress("UNUSED_PARAMETER") scope: DisposableEffectScope): DisposableEffectResult {
    return OnDisposeContext(context)
}

private fun onCameraPermissionResult(lifecycle: PassiveCameraLifecycle, context: Context, permissionGranted: MutableState<Boolean>, cameraDenied: MutableState<Boolean>, showRationale: MutableState<Boolean>, perms: Map<String, Boolean>) {
    val camGranted = perms[Manifest.permission.CAMERA]
    // A null result means CAMERA was not part of this request (for example an audio-only request),
    // so camera state and events are left untouched.
    if (camGranted != null) {
        EventService.cameraPermission(camGranted, SessionEventStep.FACE_PASSIVE_LIVENESS)
        writePermissionGranted(permissionGranted, camGranted)
        writeCameraDenied(cameraDenied, !camGranted)
        if (camGranted) {
            lifecycle.stop()
        } else {
            val activity = context.findActivity()
            // With no Activity found, the rationale flag falls back to true, so the UI still
            // treats the denial as recoverable rather than permanent.
            writeShowRationale(showRationale, activity?.let { ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.CAMERA) } ?: true)
            lifecycle.onPermissionDenied()
        }
    }
}

private fun onLifecycleEvent(faceManager: FaceDetectionManager, context: Context, permissionGranted: MutableState<Boolean>, cameraDenied: MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") source: LifecycleOwner, ev: Lifecycle.Event) = when (ev) {
    Lifecycle.Event.ON_RESUME -> {
        // Detection is gated on the screen being visible. ON_PAUSE clears this flag so frames are
        // not processed in the background.
        faceManager.screenActive = true
        val current = readPermissionGranted(permissionGranted)
        // Picks up a camera grant made outside the app, such as in system settings, while the
        // screen was paused. It only ever flips false to true and never revokes on resume.
        if (!current && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            writePermissionGranted(permissionGranted, true)
            writeCameraDenied(cameraDenied, false)
        }
    }
    Lifecycle.Event.ON_PAUSE -> { faceManager.screenActive = false }
    else -> {}
}

private class OnDisposeLifecycle(private val owner: LifecycleOwner, private val observer: LifecycleEventObserver) : DisposableEffectResult {
    /**
     * Removing the observer on dispose keeps lifecycle events from reaching this screen's state
     * after it leaves composition.
     */
    override fun dispose() { owner.lifecycle.removeObserver(observer) }
}

private fun registerLifecycleObserver(owner: LifecycleOwner, faceManager: FaceDetectionManager, context: Context, permissionGranted: MutableState<Boolean>, cameraDenied: MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") scope: DisposableEffectScope): DisposableEffectResult {
    val observer = LifecycleEventObserver { source, event ->
        onLifecycleEvent(faceManager, context, permissionGranted, cameraDenied, source, event)
    }
    owner.lifecycle.addObserver(observer)
    return OnDisposeLifecycle(owner, observer)
}

private fun setCoveredFromCallback(faceManager: FaceDetectionManager, covered: Boolean) {
    faceManager.covered = covered
}

private class OnDisposeRecorder(private val rec: VideoSegmentRecorder) : DisposableEffectResult {
    override fun dispose() { rec.release() }
}

private fun createRecorderDisposable(recorder: VideoSegmentRecorder, @Suppress("UNUSED_PARAMETER") scope: DisposableEffectScope): DisposableEffectResult {
    // The start-failure hook is set when the effect starts, and the recorder is released when the
    // effect is disposed.
    recorder.onStartError = FacePassiveEvents::recordingStartFailed
    return OnDisposeRecorder(recorder)
}

internal class OnDisposeCamera(private val cm: CameraManager) : DisposableEffectResult {
    override fun dispose() {
        // The session is stopped before the manager is shut down.
        cm.stopSession()
        cm.shutdown()
    }
}

private fun createCameraDisposable(cm: CameraManager, @Suppress("UNUSED_PARAMETER") scope: DisposableEffectScope): DisposableEffectResult {
    return OnDisposeCamera(cm)
}

private fun releaseCamera(cm: CameraManager, faceManager: FaceDetectionManager) {
    cm.stopSession()
    faceManager.cleanup()
}

private fun requestPermissions(lifecycle: PassiveCameraLifecycle, permissionLauncher: ActivityResultLauncher<Array<String>>, captureRecordingIndex: Boolean, context: Context, permissionGranted: MutableState<Boolean>) {
    val toRequest = buildList {
        // The stored state is trusted for CAMERA, while RECORD_AUDIO is checked live and only when
        // recording is enabled.
        if (!readPermissionGranted(permissionGranted)) add(Manifest.permission.CAMERA)
        if (captureRecordingIndex &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED
        ) {
            add(Manifest.permission.RECORD_AUDIO)
        }
    }
    // With nothing to ask for, the launcher is never started, so no result callback arrives.
    if (toRequest.isEmpty()) return

    // The lifecycle is told about a request only when CAMERA is included, so an audio-only request
    // does not change camera lifecycle state.
    if (Manifest.permission.CAMERA in toRequest) {
        lifecycle.onPermissionRequested()
    }
    permissionLauncher.launch(toRequest.toTypedArray())
}

private fun restartCameraAndDetection(coordinator: FaceCoordinator, faceManager: FaceDetectionManager, recorder: VideoSegmentRecorder, scope: CoroutineScope, takenFrame: MutableState<Bitmap?>, showCameraIssue: MutableState<Boolean>, isCapturing: MutableState<Boolean>, showManualButton: MutableState<Boolean>, cm: CameraManager, restartCount: MutableState<Int>, lifecycle: PassiveCameraLifecycle, context: Context, isManualOnly: MutableState<Boolean>, hasFaceFrame: ScopeRef, runner: PassiveCaptureRunner) {
    // All capture UI state and uploads are cleared before detection resets, so the new attempt
    // starts from an empty frame with no button or pending upload.
    writeTakenFrame(takenFrame, null)
    coordinator.uploadManager.reset()
    writeShowCameraIssue(showCameraIssue, false)
    writeIsCapturing(isCapturing, false)
    writeShowManualButton(showManualButton, false)
    faceManager.reset()
    // The recorder is started before frames are routed to it.
    recorder.start()
    feedFrames(cm, recorder, faceManager)
    // Each restart adds exactly one, so the count equals the number of restarts so far.
    val count = readRestartCount(restartCount)
    writeRestartCount(restartCount, count + 1)
    // Camera start runs in a coroutine, so this function returns before detection is initialised.
    scope.launch {
        startCamera(lifecycle, faceManager, context, isManualOnly, scope, cm, isCapturing, hasFaceFrame, takenFrame, runner, coordinator, recorder, showCameraIssue, showManualButton)
    }
}

private suspend fun startCamera(lifecycle: PassiveCameraLifecycle, faceManager: FaceDetectionManager, context: Context, isManualOnly: MutableState<Boolean>, scope: CoroutineScope, cm: CameraManager, isCapturing: MutableState<Boolean>, hasFaceFrame: ScopeRef, takenFrame: MutableState<Bitmap?>, runner: PassiveCaptureRunner, coordinator: FaceCoordinator, recorder: VideoSegmentRecorder, showCameraIssue: MutableState<Boolean>, showManualButton: MutableState<Boolean>) {
    lifecycle.onMount()

    faceManager.initialize(context)

    val auto = faceManager.isAutoDetectionEnabled.value
    // Manual-only is the inverse of auto detection as read once, right after initialize.
    writeIsManualOnly(isManualOnly, !auto)

    if (auto) {
        // The auto-capture callback is installed only in auto mode. In manual mode no capture
        // session is started from detection.
        faceManager.onAutoCapture = {
            scope.launch {
                runAutoCaptureSession(
                    faceManager = faceManager,
                    lifecycle = lifecycle,
                    context = context,
                    cm = cm,
                    scope = scope,
                    isCapturing = isCapturing,
                    hasFaceFrame = hasFaceFrame,
                    takenFrame = takenFrame,
                    runner = runner,
                    coordinator = coordinator,
                    recorder = recorder,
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
    // This is reported after the mode and any manual button have been set, with the failure reason
    // read after initialize.
    lifecycle.onDetectionSettled(auto, failureReason)
}

private fun stopCamera(lifecycle: PassiveCameraLifecycle, faceManager: FaceDetectionManager, cm: CameraManager, recorder: VideoSegmentRecorder, takenFrame: MutableState<Bitmap?>, isCapturing: MutableState<Boolean>, showManualButton: MutableState<Boolean>) {
    // The lifecycle is stopped before the camera session ends and detection is cleaned up. The
    // recording is dropped afterwards and is not kept.
    lifecycle.stop()
    releaseCamera(cm, faceManager)
    dropRecording(recorder)
    writeTakenFrame(takenFrame, null)
    faceManager.reset()
    writeIsCapturing(isCapturing, false)
    writeShowManualButton(showManualButton, false)
}

private fun switchCamera(state: CameraSwitchState, zoomCtrl: CameraZoomController, lifecycle: PassiveCameraLifecycle, faceManager: FaceDetectionManager, cm: CameraManager, recorder: VideoSegmentRecorder, takenFrame: MutableState<Bitmap?>, isCapturing: MutableState<Boolean>, showManualButton: MutableState<Boolean>, nextOption: CameraOption) {
    // When begin refuses the switch, the current camera keeps running and nothing is stopped.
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
