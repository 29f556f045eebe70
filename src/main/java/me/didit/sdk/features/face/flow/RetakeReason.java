/*
 * Lists the three causes a retake can be asked for, the value handed to CaptureEffects.retake.
 */
package me.didit.sdk.features.face.flow;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

/**
 * Why a retake is asked for.
 */
public enum RetakeReason {
    NO_FACE,
    POSE,
    QUALITY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
