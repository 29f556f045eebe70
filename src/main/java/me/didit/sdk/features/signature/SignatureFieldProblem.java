/*
 * Lists nine field problems, from validation results such as REQUIRED, TOO_LONG and PATTERN to
 * REFUSED and CONNECTION, all exposed in declaration order by getEntries.
 */
package me.didit.sdk.features.signature;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum SignatureFieldProblem {
    REQUIRED,
    TOO_LONG,
    TOO_SHORT,
    PATTERN,
    DATE_RANGE,
    TYPED_TEXT,
    IMAGE,
    REFUSED,
    CONNECTION;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
