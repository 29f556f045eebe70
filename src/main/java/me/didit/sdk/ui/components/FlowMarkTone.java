package me.didit.sdk.ui.components;

import unnamed.gg1;
import unnamed.us0;

public enum FlowMarkTone {
    OK,
    BAD,
    REVIEW,
    INFO,
    NEUTRAL;

    /**
     * Created once from values(); each getEntries call returns that same object.
     */
    private static final us0 $ENTRIES = gg1.z(values());

    public static us0 getEntries() {
        return $ENTRIES;
    }
}
