package me.didit.sdk.features.face.flow;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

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

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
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
