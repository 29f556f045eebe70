/*
 * Enumerates the steps of the verification flow that session events can name. Each constant
 * carries a wire string identical to its own name, which getValue returns, and getEntries exposes
 * the constants in declaration order as a Kotlin EnumEntries list.
 */
package me.didit.sdk.models;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

/** Steps referenced by session events. */
public enum SessionEventStep {
    INITIAL_LOGIN_PAGE("INITIAL_LOGIN_PAGE"),
    DOCUMENT_UPLOAD("DOCUMENT_UPLOAD"),
    DOCUMENT_POA_UPLOAD("DOCUMENT_POA_UPLOAD"),
    DOCUMENT_UPLOAD_FRONT("DOCUMENT_UPLOAD_FRONT"),
    DOCUMENT_UPLOAD_BACK("DOCUMENT_UPLOAD_BACK"),
    DOCUMENT_CAPTURE_FRONT("DOCUMENT_CAPTURE_FRONT"),
    DOCUMENT_CAPTURE_BACK("DOCUMENT_CAPTURE_BACK"),
    /**
     * The selection step exists both as a document step and, just below, with a POA suffix; a
     * separate POA-prefixed selection step follows later, and all three strings are distinct.
     */
    DOCUMENT_SELECT_DOCUMENT_AND_COUNTRY("DOCUMENT_SELECT_DOCUMENT_AND_COUNTRY"),
    DOCUMENT_SELECT_DOCUMENT_AND_COUNTRY_POA("DOCUMENT_SELECT_DOCUMENT_AND_COUNTRY_POA"),
    DOCUMENT_QUALITY_CHECK("DOCUMENT_QUALITY_CHECK"),
    PHONE_SELECT_CODE_METHOD("PHONE_SELECT_CODE_METHOD"),
    PHONE_VERIFY_CODE("PHONE_VERIFY_CODE"),
    PHONE_ENTER_CODE("PHONE_ENTER_CODE"),
    EMAIL_ENTER_CODE("EMAIL_ENTER_CODE"),
    EMAIL_VERIFY_CODE("EMAIL_VERIFY_CODE"),
    FACE_INTRO("FACE_INTRO"),
    FACE_ACTIVE_LIVENESS("FACE_ACTIVE_LIVENESS"),
    FACE_PASSIVE_LIVENESS("FACE_PASSIVE_LIVENESS"),
    NFC_INTRO("NFC_INTRO"),
    NFC_SCAN("NFC_SCAN"),
    NFC_UPLOAD("NFC_UPLOAD"),
    POA_INTRO("POA_INTRO"),
    POA_UPLOAD_DOCUMENT("POA_UPLOAD_DOCUMENT"),
    POA_SELECT_DOCUMENT_AND_COUNTRY("POA_SELECT_DOCUMENT_AND_COUNTRY"),
    POA_UPLOAD("POA_UPLOAD"),
    START_KYC("START_KYC"),
    KYC_LIST("KYC_LIST"),
    QUESTIONNAIRE_VIEW("QUESTIONNAIRE_VIEW"),
    CONNECTIVITY_CHECK("CONNECTIVITY_CHECK");

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());
    /**
     * Equal to the constant's name for every step, so getValue and name() yield the same text
     * here.
     */
    private final String value;

    SessionEventStep(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
