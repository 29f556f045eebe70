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

internal suspend fun takeFrameUnderSheet(
    takenFrame: MutableState<Bitmap?>,
    isFrameUnderSheet: MutableState<Boolean>,
    currentUpload: State<FaceUploadState>
) {
    if (takenFrame.value == null) {
        isFrameUnderSheet.value = false
        return
    }
    // Waits 800 ms first, then suspends until the upload leaves Idle. If it is already past Idle,
    // this returns at once; if it stays Idle, the coroutine waits until cancelled.
    delay(800)
    // Wait until an upload has left the idle state
    snapshotFlow { currentUpload.value }.first { p -> p != FaceUploadState.Idle }
    isFrameUnderSheet.value = true
}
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
    // Forwards every argument unchanged and fixes only the trailing flag to true.
    passiveFaceCameraCapture(
        detectionManager, cameraLifecycle, context, cameraManager, scope, isCapturing, hasFaceFrame,
        takenFrame, runner, coordinator, videoRecorder, showCameraIssue, true,
    )
}
