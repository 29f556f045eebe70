/*
 * Captures an upload documents holder and a boolean state, then calls one of two upload handlers
 * on invoke, chosen by kind.
 */
package me.didit.sdk.features.kyb.ui;

import unnamed.BooleanState;
import unnamed.NoArgCallback;
import unnamed.UploadDocumentsHolder;

public final class DocumentUploadAction implements NoArgCallback {
    public final int kind;
    public final UploadDocumentsHolder uploadState;
    public final BooleanState draft;

    public DocumentUploadAction(UploadDocumentsHolder mutableState, BooleanState mutableState2, int kind) {
        this.kind = kind;
        this.uploadState = mutableState;
        this.draft = mutableState2;
    }

    @Override
    public final Object invoke() {
        // Kind 0 uses the handler from DocumentUploadScreen$10 and any other value uses the one
        // from $11. Both receive the holder first.
        switch (this.kind) {
            case 0:
                return DocumentUploadScreenKt$DocumentUploadScreen$10.onUploadAction(this.uploadState, this.draft);
            default:
                return DocumentUploadScreenKt$DocumentUploadScreen$11.onUploadAction(this.uploadState, this.draft);
        }
    }
}
