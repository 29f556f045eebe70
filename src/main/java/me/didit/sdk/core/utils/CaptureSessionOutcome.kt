package me.didit.sdk.core.utils

import android.hardware.camera2.CameraDevice
import android.media.ImageReader
import android.view.Surface

/**
 * Creates the capture session for one attempt, targeting the preview surface and
 * the reader's surface, and pairs it with the SESSION_CONFIGURE_FAILED code.
 */
internal suspend fun captureSessionOutcome(
    cameraDevice: CameraDevice,
    previewSurface: Surface,
    imageReader: ImageReader,
    callbackThread: FrontCameraCapture.CameraCallbackThread,
): FrontCameraCapture.SessionOutcome =
    FrontCameraCapture.SessionOutcome(
        session = FrontCameraCapture.createSession(cameraDevice, previewSurface, imageReader.surface, callbackThread),
        failureIfAbsent = FrontCaptureFailure.SESSION_CONFIGURE_FAILED,
    )
