package me.didit.sdk.features.face.ui

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.didit.sdk.features.document.camera.CameraOption
import me.didit.sdk.features.face.FacePassiveEvents

/**
 * Watches the passive selfie camera from mount to first frame. Without a frame after
 * [PassiveCameraLifecycleKt.PLAYBACK_START_TIMEOUT_MS] the camera is rebound once; without one after
 * [PassiveCameraLifecycleKt.CAMERA_STALL_TIMEOUT_MS] the retry card shows, and once
 * [PassiveCameraLifecycleKt.MANUAL_START_ATTEMPTS] starts have stalled the step times out. It also
 * reports the camera's telemetry (devices, pending permission, manual abandon, manual-only mode).
 */
internal class PassiveCameraLifecycle(
    private val scope: CoroutineScope,
    private val prefersFrontCamera: Boolean,
    private val actions: Actions,
) {
    /** What the lifecycle asks of the screen. */
    interface Actions {
        suspend fun cameras(): List<CameraOption>

        /** Rebinds the camera preview. */
        fun restartCamera()

        fun showRetryCard(show: Boolean)

        /** The camera never started: the step ends. */
        fun timeOut()
    }

    private var watchdog: Job? = null
    private var permissionWatch: Job? = null
    private var startAttempts = 0
    private var hasFirstFrame = false
    private var devicesLogged = false

    /** The camera is being started (first time or after a retry). */
    fun onMount() {
        hasFirstFrame = false
        startAttempts += 1
        watchdog?.cancel()
        watchdog = scope.launch {
            if (!devicesLogged) {
                devicesLogged = true
                val cameras = actions.cameras()
                FacePassiveEvents.cameraDevices(PassiveCameraLifecycleKt.cameraDevicesLog(cameras))
                if (prefersFrontCamera && cameras.none { it.isFront }) FacePassiveEvents.noFrontCamera()
            }
            delay(PassiveCameraLifecycleKt.PLAYBACK_START_TIMEOUT_MS)
            if (hasFirstFrame) return@launch
            actions.restartCamera()
            delay(PassiveCameraLifecycleKt.CAMERA_STALL_TIMEOUT_MS - PassiveCameraLifecycleKt.PLAYBACK_START_TIMEOUT_MS)
            if (hasFirstFrame) return@launch
            if (startAttempts >= PassiveCameraLifecycleKt.MANUAL_START_ATTEMPTS) {
                actions.timeOut()
            } else {
                actions.showRetryCard(true)
            }
        }
    }

    /** The preview delivered its first frame: the camera runs. */
    fun onFirstFrame() {
        hasFirstFrame = true
        startAttempts = 0
        watchdog?.cancel()
        permissionWatch?.cancel()
        actions.showRetryCard(false)
    }

    /** The camera permission was asked for; a preview still missing later is reported. */
    fun onPermissionRequested() {
        val askedAt = SystemClock.elapsedRealtime()
        permissionWatch?.cancel()
        permissionWatch = scope.launch {
            delay(PassiveCameraLifecycleKt.PLAYBACK_START_TIMEOUT_MS)
            if (!hasFirstFrame) FacePassiveEvents.permissionPending(SystemClock.elapsedRealtime() - askedAt)
        }
    }

    fun onPermissionDenied() {
        stop()
    }

    /** Auto-detection settled: a manual-only camera reports why. */
    fun onDetectionSettled(auto: Boolean, failureReason: String?) {
        if (!auto) {
            FacePassiveEvents.cameraError(
                "AUTO_DETECTION_UNAVAILABLE",
                "[PassiveFaceCaptureScreen] manual capture only: ${failureReason ?: "unknown"}",
            )
        }
    }

    /** The user left the camera; [reportAbandon] logs it as a manual abandon. */
    fun onBack(reportAbandon: Boolean) {
        stop()
        if (reportAbandon) FacePassiveEvents.manualAbandon(hasFirstFrame, !hasFirstFrame)
    }

    /** Stops watching (capture, teardown, leaving). */
    fun stop() {
        watchdog?.cancel()
        watchdog = null
        permissionWatch?.cancel()
        permissionWatch = null
    }
}
