/*
 * Top-level helpers for the passive capture path: the quality retake budget, the choice between
 * keeping the camera still and a canvas fallback, and a test for whether the current session step
 * needs active liveness.
 */
package me.didit.sdk.features.face.flow;

import me.didit.sdk.features.face.camera.StillOutcome;
import me.didit.sdk.features.face.capture.CanvasReason;
import me.didit.sdk.models.session.LivenessMethod;
import me.didit.sdk.models.session.SessionCurrentStep;

import unnamed.Unreachable;

/**
 * Helpers for the passive capture path.
 */

public final class PassiveCaptureFlowKt {

    /**
     * The quality gate's retake budget.
     */
    public static final int MAX_QUALITY_RETAKES = 2;

    /**
     * Decides whether the still gets replaced by a canvas fallback and why.
     * Returns null when a fallback is needed but not enabled.
     */
    public static final PhotoChoice choosePhoto(CapturePath path, StillOutcome outcome, boolean sharpnessPending, boolean enableFallback) {
        CanvasReason reason;
        switch (outcome) {
            case TAKEN:
                // A taken still is kept unless it came from the auto path with sharpness still
                // pending, and it is also kept whenever fallback is off, so TAKEN never yields
                // null; AUTO with pending sharpness and fallback on goes on to DARK.
                if (!(path == CapturePath.AUTO && sharpnessPending) || !enableFallback) {
                    return new PhotoChoice(false, null);
                }
                reason = CanvasReason.DARK;
                break;
            case FAILED:
                reason = CanvasReason.FAILED;
                break;
            case UNAVAILABLE:
                reason = CanvasReason.UNAVAILABLE;
                break;
            case ERROR:
                reason = CanvasReason.ERROR;
                break;
            default:
                Unreachable.noWhenBranchMatched();
                return null;
        }
        // For a taken still the flag is already known to be true here, so only the failed,
        // unavailable and error outcomes can end in null.
        if (enableFallback) {
            return new PhotoChoice(true, reason);
        }
        return null;
    }

    /**
     * A face match step is never treated as active liveness, whatever the method.
     */
    public static final boolean isActiveLivenessStep(SessionCurrentStep currentStep, LivenessMethod livenessMethod) {
        return currentStep != SessionCurrentStep.FACE_MATCH && (livenessMethod == LivenessMethod.ACTIVE_3D || livenessMethod == LivenessMethod.FLASHING);
    }
}
