package me.didit.sdk.ui.components;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

/**
 * Coarse file classification derived from the MIME type.
 */
public enum VfFileKind {
    /**
     * getKind in VfFile tests PDF first, then IMAGE, then falls back to OTHER.
     */
    PDF,
    IMAGE,
    OTHER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return VfFileKind.$ENTRIES;
    }
}
