/*
 * Reasons acceptPhotos rejects a pick, checked in this order: wrong type, oversize, then count
 * limit.
 */
package me.didit.sdk.features.investigator;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum PhotoError {
    TYPE,
    SIZE,
    COUNT;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
