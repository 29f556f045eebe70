package me.didit.sdk.signals;

import unnamed.gg1;
import unnamed.us0;

/** Kinds of errors reported when an event cannot be delivered. */
public enum DiditEventErrorType {
    INVALID_TOKEN,
    EXPIRED_TOKEN,
    MONITORING_DISABLED,
    VALIDATION,
    DROPPED;

    /**
     * Built once from values(), so it keeps declaration order.
     */
    private static final us0 $ENTRIES = gg1.z(values());

    public static us0 getEntries() {
        return $ENTRIES;
    }
}
