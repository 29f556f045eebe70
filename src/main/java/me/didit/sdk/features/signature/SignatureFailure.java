/*
 * Lists three failure kinds, CONNECTION, SERVER and EXPIRED, exposed through a cached EnumEntries
 * in declaration order.
 */
package me.didit.sdk.features.signature;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum SignatureFailure {
    CONNECTION,
    SERVER,
    EXPIRED;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
