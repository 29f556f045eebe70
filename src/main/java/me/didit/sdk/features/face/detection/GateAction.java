package me.didit.sdk.features.face.detection;

import unnamed.gg1;
import unnamed.us0;

/**
 * Results of CaptureGraceGate.next: settled, tolerated miss, budget spent.
 */
public enum GateAction {
    ADVANCE,
    GRACE,
    RESET;

    private static final us0 $ENTRIES = gg1.z(values());

    public static us0 getEntries() {
        return $ENTRIES;
    }
}
