package me.didit.sdk.ui.components;

import unnamed.gg1;
import kotlin.enums.EnumEntries;

public enum FlowCheckState {
    DONE,
    RUNNING,
    WAITING;

    /**
     * Built once from values(); getEntries hands back this one instance on every call.
     */
    private static final EnumEntries $ENTRIES = gg1.z(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
