package me.didit.sdk.ui.components;

import unnamed.gg1;
import unnamed.us0;

public enum FlowButtonKind {
    PRIMARY,
    SECONDARY,
    QUIET,
    LINK;

    /**
     * Built once from values(); getEntries returns this same instance every time.
     */
    private static final us0 $ENTRIES = gg1.z(values());

    public static us0 getEntries() {
        return $ENTRIES;
    }
}
