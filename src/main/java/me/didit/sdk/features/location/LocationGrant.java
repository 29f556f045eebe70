/*
 * Pairs each grant level with a string, with NONE holding null, and exposes the constants as
 * EnumEntries.
 */
package me.didit.sdk.features.location;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

/**
 * Level of location access the user granted.
 */
public enum LocationGrant {
    PRECISE("granted_precise"),
    APPROXIMATE("granted_approximate"),
    NONE(null);

    /**
     * This is null only for NONE, so callers of getPermission() must handle that case.
     */
    private final String permission;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    LocationGrant(String str) {
        this.permission = str;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getPermission() {
        return this.permission;
    }
}
