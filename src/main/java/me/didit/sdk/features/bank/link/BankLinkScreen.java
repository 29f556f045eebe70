/*
 * Lists every screen the bank-link flow can show; screenOf returns exactly one of these for a UI
 * state. RENEW_ENTRY, RENEW_CONFIRM and RENEW_SUCCESS are returned only for RENEW links.
 */
package me.didit.sdk.features.bank.link;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum BankLinkScreen {
    LOADING,
    NOT_FOUND,
    SESSION_LOST,
    ENTRY,
    CONSENT,
    REVIEW,
    SEGMENT,
    PICKER,
    UNSUPPORTED,
    EMAIL,
    EMAIL_CODE,
    BANK_HOP,
    RETURNING,
    ACCOUNTS,
    CONFIRM_REUSE,
    CONFIRM_ONE_TIME,
    COLLECTING,
    FINISHING,
    SUCCESS,
    ENDED,
    RENEW_ENTRY,
    RENEW_CONFIRM,
    RENEW_SUCCESS,
    RENEW_UNAVAILABLE;

    @NotNull
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
