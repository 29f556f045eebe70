/*
 * Two sources a pose reading can come from. Each carries a lowercase string from getValue, and
 * getEntries returns the cached entry list.
 */
package me.didit.sdk.features.face.detection;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum FacePoseSource {
    MODEL("model"),
    KEYPOINTS("keypoints");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    FacePoseSource(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
