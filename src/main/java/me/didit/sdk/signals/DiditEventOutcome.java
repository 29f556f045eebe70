package me.didit.sdk.signals;

import unnamed.gg1;
import unnamed.us0;

/** Result of processing one event. */
public enum DiditEventOutcome {
    ACCEPTED,
    REPLAYED,
    REJECTED;

    /**
     * Built once from values(), so it keeps declaration order.
     */
    private static final us0 $ENTRIES = gg1.z(values());

    public static us0 getEntries() {
        return $ENTRIES;
    }
}
