/*
 * Lists five value sources. getEntries returns the entries list built from values() once, at class
 * initialization.
 */
package me.didit.sdk.features.signature.ui;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

enum ValueSource {
    DATE,
    ID,
    CONTACT,
    COMPANY,
    SESSION;
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
