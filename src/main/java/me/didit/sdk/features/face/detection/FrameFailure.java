/*
 * Two failure kinds for a frame, DETECT and FRAME_READ, with a cached entry list.
 */
package me.didit.sdk.features.face.detection;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum FrameFailure {
    DETECT,
    FRAME_READ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
