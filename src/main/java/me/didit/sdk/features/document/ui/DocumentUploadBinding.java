/*
 * A no-argument callback that holds a ut1 source, a bz1 state and an int kind. When invoked, it
 * routes these by kind either to the image-picker helper or to the document-picker helper and
 * returns that helper's result, so one class serves both upload buttons.
 */
package me.didit.sdk.features.document.ui;

import unnamed.bz1;
import kotlin.jvm.functions.Function0;
import unnamed.ut1;

public final class DocumentUploadBinding implements Function0 {
    public final int kind;
    public final ut1 source;
    public final bz1 state;

    public DocumentUploadBinding(ut1 binding, bz1 state, int i) {
        this.kind = i;
        this.source = binding;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 selects the image picker; every other value, including 1 or a negative
        // number, falls to the document picker.
        switch (this.kind) {
            case 0:
                return DocumentUploadScreenKt$DocumentUploadScreen$14.openImagePicker(this.source, this.state);
            default:
                return DocumentUploadScreenKt$DocumentUploadScreen$15.openDocumentPicker(this.source, this.state);
        }
    }
}
