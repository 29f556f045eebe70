/*
 * Lists five visual states for a signature field, in declaration order.
 */
package me.didit.sdk.features.signature.ui;

import kotlin.enums.EnumEntries;
import unnamed.gg1;

public enum SignatureFieldLook {
    EMPTY,
    ACTIVE,
    ERROR,
    FILLED,
    PREFILLED;

    /**
     * Built once from values() through gg1.z and returned by getEntries.
     */
    private static final EnumEntries entries = gg1.z(values());

    public static EnumEntries getEntries() {
        return SignatureFieldLook.entries;
    }
}
