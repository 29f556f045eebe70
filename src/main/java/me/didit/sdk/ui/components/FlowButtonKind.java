/*
 * Lists four button kinds (PRIMARY, SECONDARY, QUIET, LINK), exposed through a cached EnumEntries
 * list.
 */
package me.didit.sdk.ui.components;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum FlowButtonKind {
    PRIMARY,
    SECONDARY,
    QUIET,
    LINK;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
