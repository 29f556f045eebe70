/*
 * Lists the three tones a contact problem message can take, with its entries cached once as
 * EnumEntries.
 */
package me.didit.sdk.features.contact;

import unnamed.EnumEntriesFactory;
import kotlin.enums.EnumEntries;

public enum ContactProblemTone {
    WARNING,
    NEUTRAL,
    CAMERA;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());
}
