/*
 * Enumerates the validation problems a contact field can report: three for phone numbers and five
 * for email addresses.
 */
package me.didit.sdk.features.contact;

import unnamed.EnumEntriesFactory;
import kotlin.enums.EnumEntries;

public enum ContactFieldError {
    PHONE_INCOMPLETE,
    PHONE_VOIP,
    PHONE_TEMPORARY,
    EMAIL_INVALID,
    EMAIL_WORK_ONLY,
    EMAIL_TEMPORARY,
    EMAIL_BOUNCES,
    EMAIL_BREACHED;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values() and returned by every getEntries call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());
}
