/*
 * Lists the bank data rows, from holder name to income; getEntries returns the constants as a
 * cached list in declaration order.
 */
package me.didit.sdk.features.bank;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BankScopeRow {
    HOLDER_NAME,
    ACCOUNT_MASKED,
    ACCOUNT_FULL,
    BALANCE,
    TRANSACTIONS,
    INCOME;

    private static final EnumEntries<BankScopeRow> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BankScopeRow> getEntries() {
        return $ENTRIES;
    }
}
