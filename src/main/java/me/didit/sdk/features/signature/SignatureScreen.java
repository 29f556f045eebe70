/*
 * Lists thirteen screens of the signature flow, from LOADING and INTRO through REVIEW, SUMMARY,
 * CODE and SIGNING to outcomes such as SIGNED, DECLINED and TOO_LARGE.
 */
package me.didit.sdk.features.signature;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum SignatureScreen {
    LOADING,
    INTRO,
    REVIEW,
    SUMMARY,
    CODE,
    SIGNING,
    SIGNED,
    DECLINED,
    FAILED,
    EXPIRED,
    CHANGED,
    ENDED,
    TOO_LARGE;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
