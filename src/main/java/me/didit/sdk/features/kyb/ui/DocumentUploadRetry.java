/*
 * Wraps one boolean state as a no-argument action that toggles it, or passes it to a show or hide
 * handler, depending on kind.
 */
package me.didit.sdk.features.kyb.ui;

import unnamed.BooleanState;
import unnamed.NoArgCallback;

public final class DocumentUploadRetry implements NoArgCallback {
    public final int kind;
    public final BooleanState draft;

    public DocumentUploadRetry(BooleanState mutableState, int kind) {
        this.kind = kind;
        this.draft = mutableState;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        BooleanState mutableState = this.draft;
        // Kind 0 toggles and kind 1 shows; any other value hides. The state is read into a local
        // once, before the switch.
        switch (kind) {
            case 0:
                return DocumentUploadScreenKt$DocumentUploadScreen$4$1.onToggle(mutableState);
            case 1:
                return DocumentUploadScreenKt$DocumentUploadScreen$8.onShow(mutableState);
            default:
                return DocumentUploadScreenKt$DocumentUploadScreen$8.onHide(mutableState);
        }
    }
}
