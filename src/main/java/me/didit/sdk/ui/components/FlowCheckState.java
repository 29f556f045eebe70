/*
 * Lists three check states (DONE, RUNNING, WAITING), exposed through a cached EnumEntries list
 * from getEntries.
 */
package me.didit.sdk.ui.components;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum FlowCheckState {
    DONE,
    RUNNING,
    WAITING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
