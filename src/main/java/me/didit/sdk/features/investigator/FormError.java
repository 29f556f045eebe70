/*
 * Two form error constants, MISSING and SEND, with a cached entries list built from values() in
 * declaration order.
 */
package me.didit.sdk.features.investigator;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum FormError {
    MISSING,
    SEND;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
