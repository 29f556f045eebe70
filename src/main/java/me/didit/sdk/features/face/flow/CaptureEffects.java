/*
 * Side effects the capture flow calls, generic over the caller's facts type: logging, no-face
 * reporting, suspending quality scoring of the JPEG, retake requests, and a suspending submit that
 * carries both checks and the retake log.
 */
package me.didit.sdk.features.face.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CaptureEffects<F> {
    void logNoVideo(CapturedFace<F> capture);

    void sendNoFaceEvent(CapturedFace<F> capture, CaptureRetakes retakes);

    Object scoreQuality(byte[] jpegBytes, Continuation<? super QualityReading> continuation);

    void retake(RetakeReason reason);

    Object submit(
            CapturedFace<F> capture,
            CaptureCheck poseCheck,
            CaptureCheck qualityCheck,
            CaptureRetakes retakes,
            Continuation<? super Unit> continuation
    );
}
