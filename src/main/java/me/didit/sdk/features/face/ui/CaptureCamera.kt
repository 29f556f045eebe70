package me.didit.sdk.features.face.ui

import android.graphics.Bitmap
import me.didit.sdk.features.face.camera.CanvasStill
import me.didit.sdk.features.face.camera.FaceStill
import me.didit.sdk.features.face.capture.CameraTrackFacts
import me.didit.sdk.features.face.capture.CaptureCodec

/** The camera as [PassiveCaptureRunner] uses it (see PassiveCaptureRunnerKt.asCaptureCamera). */
interface CaptureCamera {
    /** One upright frame of the live preview, or null when none is available. */
    fun canvasStill(codec: CaptureCodec<Bitmap>?): CanvasStill?

    /** Takes a face still and hands it to [callback]; [flag] allows the canvas fallback (AUTO). */
    fun captureFaceStill(flag: Boolean, codec: CaptureCodec<Bitmap>?, callback: (FaceStill) -> Unit)

    fun stopSession()

    /** The live camera track's facts, or null without a face stream. */
    fun trackFacts(): CameraTrackFacts?
}
