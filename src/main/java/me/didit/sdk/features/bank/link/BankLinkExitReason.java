/*
 * Lists the reasons a bank-link flow can exit, each carrying its lowercase wire string.
 */
package me.didit.sdk.features.bank.link;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum BankLinkExitReason {
    CLOSED("closed"),
    CANCELLED("cancelled"),
    BANK_UNAVAILABLE("bank_unavailable"),
    EXPIRED("expired"),
    FAILED("failed");

    @NotNull
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    @NotNull
    private final String wire;

    BankLinkExitReason(String str) {
        this.wire = str;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getWire() {
        // Returns the wire string, e.g. bank_unavailable for BANK_UNAVAILABLE.
        return this.wire;
    }
}
