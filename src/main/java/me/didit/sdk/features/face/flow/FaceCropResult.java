package me.didit.sdk.features.face.flow;

import unnamed.gg1;
import unnamed.us0;

/**
 * How the submitted photo's crop came about.
 */
public enum FaceCropResult {
    /**
     * Cropping produced the photo.
     */
    CROPPED("cropped"),
    /**
     * No face was found to crop.
     */
    NO_FACE("no_face");

    private static final us0 $ENTRIES = gg1.z(values());

    public static us0 getEntries() {
        return $ENTRIES;
    }

    /**
     * The raw string value.
     */
    public final String getValue() {
        // The lowercase string differs from the constant name and stays fixed when a constant is
        // renamed.
        return value;
    }

    FaceCropResult(String value) {
        this.value = value;
    }

    private final String value;
}
