/*
 * Lists five visual states for a signature field, in declaration order.
 */
package me.didit.sdk.features.signature.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SignatureFieldLook {
    EMPTY,
    ACTIVE,
    ERROR,
    FILLED,
    PREFILLED;

    /**
     * Built once from values() through EnumEntriesKt.enumEntries and returned by getEntries.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return SignatureFieldLook.entries;
    }
}
