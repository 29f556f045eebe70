/*
 * Lists four selfie intro modes; the entries list is built once from values() and returned by
 * getEntries.
 */
package me.didit.sdk.features.face.ui;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum SelfieIntroMode {
    SELFIE,
    FLASHING,
    AGE,
    MATCH;

    private static final EnumEntries ENTRIES = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
