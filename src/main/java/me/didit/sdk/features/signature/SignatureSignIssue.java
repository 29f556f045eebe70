/*
 * Lists three sign issues, NAME, OFFLINE and UNAVAILABLE, exposed in declaration order through
 * getEntries.
 */
package me.didit.sdk.features.signature;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum SignatureSignIssue {
    NAME,
    OFFLINE,
    UNAVAILABLE;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
