/*
 * Enumerates the kinds of session event recorded during verification, each with a wire string
 * equal to its constant name, which getValue returns; getEntries lists the constants in
 * declaration order as a Kotlin EnumEntries list, built once from values().
 */
package me.didit.sdk.models;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

/**
 * Session event types tracked during the verification flow.
 */
public enum SessionEventType {
    SESSION_CREATED("SESSION_CREATED"),
    SESSION_COMPLETED("SESSION_COMPLETED"),
    LINK_OPENED("LINK_OPENED"),
    FORM_SUBMITTED("FORM_SUBMITTED"),
    BUTTON_CLICKED("BUTTON_CLICKED"),
    FILE_UPLOADED("FILE_UPLOADED"),
    ATTEMPT_FAILED("ATTEMPT_FAILED"),
    STEP_RENDERED("STEP_RENDERED"),
    NOTE_ADDED("NOTE_ADDED"),
    MANUAL_REVIEW_STARTED("MANUAL_REVIEW_STARTED"),
    LOG("LOG");

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());
    private final String value;

    SessionEventType(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
