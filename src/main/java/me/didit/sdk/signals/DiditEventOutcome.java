/*
 * Three outcomes for one processed event; getEntries returns them as an EnumEntries list built
 * once from values().
 */
package me.didit.sdk.signals;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

/** Result of processing one event. */
public enum DiditEventOutcome {
    ACCEPTED,
    REPLAYED,
    REJECTED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
