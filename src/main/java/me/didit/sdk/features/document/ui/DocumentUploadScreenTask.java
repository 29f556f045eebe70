/*
 * A no-argument callback that bundles the upload manager with five bz1 values captured at
 * construction. On invoke it passes all six, always in first-to-fifth order, to either startUpload
 * (kind 0) or retryUpload (any other kind). Both paths therefore see identical arguments and
 * differ only in which helper runs.
 */
package me.didit.sdk.features.document.ui;

import me.didit.sdk.features.document.upload.DocumentUploadManager;

import unnamed.bz1;
import kotlin.jvm.functions.Function0;

public final class DocumentUploadScreenTask implements Function0 {
    public final int kind;
    public final bz1 fifth;
    public final bz1 first;
    public final bz1 fourth;
    public final DocumentUploadManager manager;
    public final bz1 second;
    public final bz1 third;

    /**
     * Parameters are stored under matching field names regardless of declaration order, so
     * swapping two bz1 arguments at the call site silently changes which value each upload helper
     * receives.
     */
    public DocumentUploadScreenTask(DocumentUploadManager documentUploadManager, bz1 first, bz1 second, bz1 third, bz1 fourth, bz1 fifth, int i) {
        this.kind = i;
        this.manager = documentUploadManager;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke() {
        // Kind 0 starts an upload; any other value, not just 1, retries.
        switch (this.kind) {
            case 0:
                return DocumentUploadScreenKt$DocumentUploadScreen$12.startUpload(this.manager, this.first, this.second, this.third, this.fourth, this.fifth);
            default:
                return DocumentUploadScreenKt$DocumentUploadScreen$12.retryUpload(this.manager, this.first, this.second, this.third, this.fourth, this.fifth);
        }
    }
}
