/*
 * Lists the analytics event names of the bank-link flow, each paired with the lowercase string
 * used for it on the wire.
 */
package me.didit.sdk.features.bank.link;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum BankLinkEventName {
    OPENED("opened"),
    CONSENT_SHOWN("consent_shown"),
    CONSENT_ACCEPTED("consent_accepted"),
    INSTITUTION_SELECTED("institution_selected"),
    BANK_REDIRECT("bank_redirect"),
    BANK_RETURNED("bank_returned"),
    ACCOUNTS_SELECTED("accounts_selected"),
    SUCCESS("success"),
    EXIT("exit"),
    ERROR("error");

    @NotNull
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    @NotNull
    private final String wire;

    BankLinkEventName(String str) {
        this.wire = str;
    }

    @NotNull
    public static EnumEntries getEntries() {
        // Entries in declaration order, from OPENED to ERROR.
        return $ENTRIES;
    }

    @NotNull
    public final String getWire() {
        return this.wire;
    }
}
