/*
 * Defines two surface variants, LIGHT and DARK, and caches them once as an EnumEntries list that
 * getEntries returns.
 */
package me.didit.sdk.features.idmethods;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

/** Light or dark surface variant. */
public enum WalletSurface {
    LIGHT,
    DARK;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
