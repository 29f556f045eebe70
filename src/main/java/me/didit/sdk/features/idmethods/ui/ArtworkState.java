/*
 * Lists three visual states for the wallet artwork and caches them once as an EnumEntries list
 * that every getEntries call returns.
 */
package me.didit.sdk.features.idmethods.ui;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

/** Visual state of the wallet artwork. */
enum ArtworkState {
    ACTIVE, PRESSED, DISABLED;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
