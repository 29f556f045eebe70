/*
 * Contract for a detector that works on a still Bitmap. Detection and pose reading follow the
 * Continuation-returning suspend convention. The contract also exposes its capture path and JPEG
 * codec, a cleanup call and a showRecognised hook.
 */
package me.didit.sdk.features.face.detection;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;

import me.didit.sdk.features.face.capture.CaptureCodec;
import me.didit.sdk.features.face.flow.CapturePath;

public interface CapturePhotoDetector {
    void cleanup();

    Object detectOnPhoto(Bitmap bitmap, Continuation<? super FaceDetectionResult> continuation);

    CapturePath getCapturePath();

    CaptureCodec<Bitmap> getChromeJpegCodec();

    Object readPose(Bitmap bitmap, FaceDetectionResult faceDetectionResult, Continuation<? super FacePoseReading> continuation);

    void showRecognised();
}
