/*
 * Two motion kinds. getEntries returns the same $ENTRIES object each time; it is built once from
 * values() when the enum class is initialized.
 */
package me.didit.sdk.ui.components;

import unnamed.EnumEntriesFactory;
import kotlin.enums.EnumEntries;

public enum ArtMotion {
    SPIN,
    SCAN;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.z(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
