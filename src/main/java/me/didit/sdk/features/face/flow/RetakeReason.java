package me.didit.sdk.features.face.flow;

import unnamed.gg1;
import unnamed.us0;

/**
 * Why a retake is asked for.
 */
public enum RetakeReason {
    /**
     * Passed to CaptureEffects.retake to say which check asked for another still.
     */
    NO_FACE,
    POSE,
    QUALITY;

    private static final us0 $ENTRIES = gg1.z(values());

    public static us0 getEntries() {
        return $ENTRIES;
    }
}
