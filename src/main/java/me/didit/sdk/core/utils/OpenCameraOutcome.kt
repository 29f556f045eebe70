package me.didit.sdk.core.utils

import android.hardware.camera2.CameraManager

/**
 * Opens [cameraId] through [FrontCameraCapture.openCamera], with its callbacks
 * routed through [callbackThread].
 */
internal suspend fun openOutcome(
    cameraManager: CameraManager,
    cameraId: String,
    callbackThread: FrontCameraCapture.CameraCallbackThread,
): FrontCameraCapture.OpenOutcome = FrontCameraCapture.openCamera(cameraManager, cameraId, callbackThread)
