/*
 * The four results verdictFor can return for a submission; getEntries exposes them in declaration
 * order.
 */
package me.didit.sdk.models.session;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum SubmissionVerdict {
    NOT_RECEIVED,
    PROCESSING,
    ANSWERED,
    UNKNOWN;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());
}
