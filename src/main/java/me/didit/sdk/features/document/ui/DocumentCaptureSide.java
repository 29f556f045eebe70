/*
 * Maps a capture side and a document type to string resources for camera titles and hints. The
 * back side of a passport is treated as a separate page with its own title and instruction.
 * Detection messages from the ML layer become side- and type-specific hints, falling back to the
 * message's own string.
 */
package me.didit.sdk.features.document.ui;

import me.didit.sdk.R;
import me.didit.sdk.core.ml.InstructionMessage;
import me.didit.sdk.models.DocumentType;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;

public enum DocumentCaptureSide {
    FRONT,
    BACK;
    
    private static final EnumEntries entries;

    static {
        DocumentCaptureSide[] values = values();
        entries = EnumEntriesFactory.z(values);
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    /**
     * True only for BACK with PASSPORT. FRONT never counts as a passport page, and a null
     * documentType simply compares unequal.
     */
    private final boolean isPassportPage(DocumentType documentType) {
        return this == BACK && documentType == DocumentType.PASSPORT;
    }

    public final int detectionInstructionResId(final InstructionMessage instructionMessage, final DocumentType documentType) {
        instructionMessage.getClass();
        switch (instructionMessage) {
            case PLACE_DOCUMENT:
                return documentType == DocumentType.PASSPORT ? R.string.didit_doc_hint_fit_passport : R.string.didit_doc_hint_fit_card;
            case PLACE_DOCUMENT_BACK:
                // A passport's back page reuses the regular camera instruction, so BACK with
                // PASSPORT yields the passport-back instruction. Any other type, or FRONT, gets
                // the generic back hint.
                return isPassportPage(documentType) ? instructionResId(documentType) : R.string.didit_doc_hint_back;
            case GLARE:
                return R.string.didit_doc_hint_glare;
            case BLURRY:
                return R.string.didit_doc_hint_blurry;
            case TOO_DARK:
                return R.string.didit_doc_hint_too_dark;
            case TOO_BRIGHT:
                return R.string.didit_doc_hint_too_bright;
            default:
                // Messages without their own case here use the resource that the message carries
                // itself.
                return instructionMessage.getStringResId();
        }
    }

    public final int instructionResId(final DocumentType documentType) {
        return isPassportPage(documentType) ? R.string.didit_document_camera_passport_back_instruction : this == FRONT ? R.string.didit_document_camera_front_instruction : R.string.didit_document_camera_back_instruction;
    }

    public final int manualInstructionResId(final DocumentType documentType) {
        // Unlike the other lookups, this one does not use isPassportPage: a passport gets the
        // passport manual hint on both sides.
        return documentType == DocumentType.PASSPORT ? R.string.didit_doc_hint_fit_passport_manual : this == FRONT ? R.string.didit_doc_hint_fit_card_manual : R.string.didit_doc_hint_back_manual;
    }

    public final int titleResId(final DocumentType documentType) {
        return isPassportPage(documentType) ? R.string.didit_document_camera_passport_back_title : this == FRONT ? R.string.didit_doc_capture_front_title : R.string.didit_doc_camera_back_title;
    }
}
