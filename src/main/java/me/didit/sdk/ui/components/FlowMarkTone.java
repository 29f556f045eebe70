/*
 * Lists five mark tones, from OK to NEUTRAL, exposed in declaration order through a cached
 * EnumEntries list.
 */
package me.didit.sdk.ui.components;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum FlowMarkTone {
    OK,
    BAD,
    REVIEW,
    INFO,
    NEUTRAL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
