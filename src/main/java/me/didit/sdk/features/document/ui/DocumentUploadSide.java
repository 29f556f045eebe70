/*
 * Gives the upload title and take-photo string resources for the front and back sides of a
 * document upload.
 */
package me.didit.sdk.features.document.ui;

import me.didit.sdk.R;

import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;
import unnamed.Unreachable;

public enum DocumentUploadSide {
    FRONT,
    BACK;
    
    private static final EnumEntries entries;

    static {
        DocumentUploadSide[] values = values();
        entries = EnumEntriesFactory.z(values);
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getTakePhotoResId() {
        int ordinal = ordinal();
        if (ordinal == 0) {
            return R.string.didit_document_take_photo_front;
        }
        if (ordinal == 1) {
            return R.string.didit_document_take_photo_back;
        }
        // Ordinals 0 and 1 cover both constants, so this branch cannot be reached. The trailing 0
        // exists only because the method must return an int.
        Unreachable.c();
        return 0;
    }

    public final int getTitleResId() {
        int ordinal = ordinal();
        if (ordinal == 0) {
            return R.string.didit_document_upload_front_title;
        }
        if (ordinal == 1) {
            return R.string.didit_document_upload_back_title;
        }
        Unreachable.c();
        return 0;
    }
}
