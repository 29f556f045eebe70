/*
 * Ten fixed event categories, each carrying the lowercase wire string that toWireJson writes as
 * event_category. getEntries returns an EnumEntries list built once from values() in declaration
 * order.
 */
package me.didit.sdk.signals;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

/** Normalized Didit event categories. */
public enum DiditEventCategory {
    AUTH("auth"),
    SESSION("session"),
    GAMEPLAY("gameplay"),
    BONUS("bonus"),
    AFFILIATE("affiliate"),
    PAYMENT("payment"),
    DISPUTE("dispute"),
    SECURITY("security"),
    RESPONSIBLE_GAMBLING("responsible_gambling"),
    CUSTOM("custom");

    /**
     * This string is sent on the wire instead of the constant's name.
     */
    private final String wireValue;

    DiditEventCategory(String wireValue) {
        this.wireValue = wireValue;
    }

    public String getWireValue() { return wireValue; }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
