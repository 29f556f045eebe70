/*
 * Names each screen of the bank flow, from loading to continued. getEntries hands out one cached
 * list built from values(), so callers share it instead of copying the array each time.
 */
package me.didit.sdk.features.bank;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BankScreen {
    LOADING,
    INTRO,
    PICKER,
    COUNTRY,
    CONSENT,
    ACCOUNTS,
    CLOSE_MATCH,
    MICRODEPOSIT,
    AMOUNTS,
    STATEMENT,
    ACCOUNT_FORM,
    ACCOUNT_CONFIRM,
    CREDENTIAL_FORM,
    WAITING,
    RESULT,
    NO_ROUTE,
    OTHER_WAYS,
    CONTINUED;

    private static final EnumEntries<BankScreen> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BankScreen> getEntries() {
        return $ENTRIES;
    }
}
