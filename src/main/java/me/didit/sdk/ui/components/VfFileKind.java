package me.didit.sdk.ui.components;

import unnamed.gg1;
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

    private static final EnumEntries $ENTRIES = gg1.z(values());

    public static EnumEntries getEntries() {
        return VfFileKind.$ENTRIES;
    }
}
