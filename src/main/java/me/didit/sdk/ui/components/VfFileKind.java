package me.didit.sdk.ui.components;

import unnamed.gg1;
import unnamed.us0;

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

    private static final us0 $ENTRIES = gg1.z(values());

    public static us0 getEntries() {
        return VfFileKind.$ENTRIES;
    }
}
