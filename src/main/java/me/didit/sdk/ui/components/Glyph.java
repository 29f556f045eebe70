package me.didit.sdk.ui.components;

import unnamed.gg1;
import kotlin.enums.EnumEntries;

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
    private static final EnumEntries $ENTRIES = gg1.z(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
