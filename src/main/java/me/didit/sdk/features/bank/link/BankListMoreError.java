/*
 * Two error kinds, RETRY and RESTART, with no wire strings attached.
 */
package me.didit.sdk.features.bank.link;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum BankListMoreError {
    RETRY,
    RESTART;

    @NotNull
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
