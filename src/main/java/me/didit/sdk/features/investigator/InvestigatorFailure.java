/*
 * Five failure constants. InvestigatorApiException carries one of them and uses the constant's
 * name as its message; getEntries lists them in declaration order.
 */
package me.didit.sdk.features.investigator;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum InvestigatorFailure {
    UNAVAILABLE,
    REJECTED,
    INVALID_TEXT,
    INVALID_PHOTO,
    FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
