/*
 * The three per-frame outcomes returned by CaptureGraceGate.next, with a cached entry list.
 */
package me.didit.sdk.features.face.detection;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum GateAction {
    ADVANCE,
    GRACE,
    RESET;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
