package me.didit.sdk.ui.components;

import unnamed.gg1;
import unnamed.us0;

public enum FlowCheckState {
    DONE,
    RUNNING,
    WAITING;

    /**
     * Built once from values(); getEntries hands back this one instance on every call.
     */
    private static final us0 $ENTRIES = gg1.z(values());

    public static us0 getEntries() {
        return $ENTRIES;
    }
}
