package me.didit.sdk.ui.components;

import unnamed.EnumEntriesFactory;
import unnamed.us0;

public enum ArtMotion {
    SPIN,
    SCAN;

    /**
     * Built once from values(). Reordering the constants changes both the ordinals and the entry
     * order.
     */
    private static final us0 $ENTRIES = EnumEntriesFactory.z(values());

    public static us0 getEntries() {
        return $ENTRIES;
    }
}
