/*
 * Package-private list of seven glyph constants, enumerated in declaration order through a cached
 * EnumEntries returned by getEntries.
 */
package me.didit.sdk.ui.components;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

enum Glyph {
    CHECK,
    CROSS,
    CLOCK,
    BANG,
    ASK,
    PAUSE,
    LOCK;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
