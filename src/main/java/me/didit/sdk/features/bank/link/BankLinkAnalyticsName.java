/*
 * Names the bank link analytics events and maps each one to a snake_case event string, prefixed
 * bank_link_, that is sent instead of the constant name.
 */
package me.didit.sdk.features.bank.link;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BankLinkAnalyticsName {
    OPENED("bank_link_opened"),
    CONSENT_SHOWN("bank_link_consent_shown"),
    CONSENT_ACCEPTED("bank_link_consent_accepted"),
    INSTITUTION_SELECTED("bank_link_institution_selected"),
    BANK_REDIRECT("bank_link_bank_redirect"),
    BANK_RETURNED("bank_link_bank_returned"),
    ACCOUNTS_SELECTED("bank_link_accounts_selected"),
    SUCCESS("bank_link_success"),
    EXIT("bank_link_exit"),
    ERROR("bank_link_error"),
    RESUMED("bank_link_resumed");

    private static final EnumEntries<BankLinkAnalyticsName> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String wire;

    BankLinkAnalyticsName(String wire) {
        this.wire = wire;
    }

    public static EnumEntries<BankLinkAnalyticsName> getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns the tracked string for the event, so renaming a constant leaves this value, and the
     * tracked event, unchanged.
     */
    public final String getWire() {
        return this.wire;
    }
}
