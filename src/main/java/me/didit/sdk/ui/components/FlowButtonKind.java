package me.didit.sdk.ui.components;

import unnamed.gg1;
import kotlin.enums.EnumEntries;

public enum FlowButtonKind {
    PRIMARY,
    SECONDARY,
    QUIET,
    LINK;

    /**
     * Built once from values(); getEntries returns this same instance every time.
     */
    private static final EnumEntries $ENTRIES = gg1.z(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
