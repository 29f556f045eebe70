package me.didit.sdk.features.face.flow;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

/**
 * Each constant carries a lowercase string value, so renaming a constant leaves the value written
 * into check details unchanged.
 */
public enum CaptureAction {

    /** Pass — accept the photo as is. */
    UPLOAD("upload"),
    /** Re-do the still. */
    RETAKE("retake"),
    /** Failed but at the retake limit — upload it anyway, as its own thing. */
    UPLOAD_AT_LIMIT("upload_at_limit");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * The raw string written into the check details.
     */
    public final String getValue() {
        return value;
    }

    CaptureAction(String value) {
        this.value = value;
    }

    private final String value;
}
