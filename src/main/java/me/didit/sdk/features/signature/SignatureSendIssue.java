/*
 * Lists two send issues, UNAVAILABLE and OFFLINE, exposed in declaration order by getEntries.
 */
package me.didit.sdk.features.signature;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum SignatureSendIssue {
    UNAVAILABLE,
    OFFLINE;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
