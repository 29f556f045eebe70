package me.didit.sdk.ui.components;

import unnamed.gg1;
import unnamed.us0;

enum Glyph {
    CHECK,
    CROSS,
    CLOCK,
    BANG,
    ASK,
    PAUSE,
    LOCK;

    /**
     * Built once from values(); getEntries returns the same instance on every call.
     */
    private static final us0 $ENTRIES = gg1.z(values());

    public static us0 getEntries() {
        return $ENTRIES;
    }
}
