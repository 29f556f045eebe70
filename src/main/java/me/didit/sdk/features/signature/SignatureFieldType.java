/*
 * Names nine field types, each paired with a lowercase wire string, such as "full_name" for
 * FULL_NAME; getWire returns that string.
 */
package me.didit.sdk.features.signature;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum SignatureFieldType {
    SIGNATURE("signature"),
    INITIALS("initials"),
    FULL_NAME("full_name"),
    DATE_SIGNED("date_signed"),
    TEXT("text"),
    DATE("date"),
    CHECKBOX("checkbox"),
    EMAIL("email"),
    DATA("data");

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    private final String wire;

    SignatureFieldType(String wire) {
        this.wire = wire;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getWire() {
        return this.wire;
    }

    /**
     * True only for SIGNATURE and INITIALS; the other seven types return false.
     */
    public final boolean isMark() {
        return this == SIGNATURE || this == INITIALS;
    }
}
