package me.didit.sdk.features.face.detection;

import unnamed.gg1;
import unnamed.us0;

public enum FacePoseSource {
    MODEL("model"),
    KEYPOINTS("keypoints");

    private static final us0 $ENTRIES = gg1.z(values());
    /**
     * The lowercase string form, e.g. MODEL gives "model".
     */
    private final String value;

    FacePoseSource(String value) {
        this.value = value;
    }

    public static us0 getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
