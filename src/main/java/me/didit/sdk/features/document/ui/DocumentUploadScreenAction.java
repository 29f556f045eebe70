/*
 * A no-argument callback that captures one bz1 state and a kind. Kind 0 resets that state and any
 * other kind hides the validation error, each through a static helper of the upload screen that
 * receives the same state.
 */
package me.didit.sdk.features.document.ui;

import unnamed.bz1;
import kotlin.jvm.functions.Function0;

public final class DocumentUploadScreenAction implements Function0 {
    public final int kind;
    public final bz1 value;

    public DocumentUploadScreenAction(bz1 state, int i) {
        this.kind = i;
        this.value = state;
    }

    @Override
    public final Object invoke() {
        // Copied into a local once so both branches pass the same reference.
        bz1 v = value;
        switch (this.kind) {
            case 0:
                return DocumentUploadScreenKt$DocumentUploadScreen$12.resetState(v);
            default:
                return DocumentUploadScreenKt$DocumentUploadScreen$17.hideValidationError(v);
        }
    }
}
