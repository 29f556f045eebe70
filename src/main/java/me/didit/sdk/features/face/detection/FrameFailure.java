package me.didit.sdk.features.face.detection;

import unnamed.gg1;
import unnamed.us0;

public enum FrameFailure {
    DETECT,
    FRAME_READ;

    /**
     * Built once from values(), in declaration order.
     */
    private static final us0 $ENTRIES = gg1.z(values());

    public static us0 getEntries() {
        return $ENTRIES;
    }
}
