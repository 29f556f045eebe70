package me.didit.sdk.signals;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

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
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
