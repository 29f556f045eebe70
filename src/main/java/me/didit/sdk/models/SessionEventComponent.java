/*
 * Enumerates the UI components that session events can name, each paired with a camel-case wire
 * string that getValue returns; getEntries exposes the constants as a Kotlin EnumEntries list.
 */
package me.didit.sdk.models;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

/** UI components referenced by session events. */
public enum SessionEventComponent {
    PRIMARY_BUTTON("PrimaryButton"),
    SECONDARY_BUTTON("SecondaryButton"),
    DOCUMENT_SELECTOR("DocumentSelector"),
    DOCUMENT_UPLOAD_INPUT("DocumentUploadInput"),
    DOCUMENT_CAMERA("DocumentCamera"),
    INPUT_COUNTRY_SEARCH("InputCountrySearch"),
    SELECT_CODE_METHOD("SelectCodeMethod"),
    TAKE_PHOTO_BUTTON("TakePhotoButton"),
    FACE_CAMERA("FaceCamera"),
    BACK_BUTTON("BackButton"),
    POA_UPLOAD_INPUT("PoaUploadInput"),
    NFC_READER("NFCReader"),
    OFFLINE_NOTICE("OfflineNotice");

    /**
     * Built once from values(), so its order follows the declaration order of the constants.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());
    private final String value;

    SessionEventComponent(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
