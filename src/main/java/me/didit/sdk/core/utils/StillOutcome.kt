package me.didit.sdk.core.utils

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.media.ImageReader
import android.os.Handler

/**
 * Captures one still through [FrontCameraCapture.captureStill], with its
 * callbacks delivered on [handler].
 */
internal suspend fun stillOutcome(
    cameraDevice: CameraDevice,
    session: CameraCaptureSession,
    imageReader: ImageReader,
    handler: Handler,
): FrontCameraCapture.AttemptOutcome =
    FrontCameraCapture.captureStill(cameraDevice, session, imageReader, handler)
