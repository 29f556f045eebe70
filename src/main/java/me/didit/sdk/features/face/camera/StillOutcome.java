/*
 * The four ways a still capture can end, as carried by FaceStill. ENTRIES lists them in
 * declaration order.
 */
package me.didit.sdk.features.face.camera;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

// How a still capture attempt ended.
public enum StillOutcome {
    TAKEN,
    FAILED,
    UNAVAILABLE,
    ERROR;

    private static final EnumEntries ENTRIES = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
