/*
 * A one-argument callback that casts its input to i62 and returns isChallengeInvalid's result; a
 * non-i62 argument throws ClassCastException.
 */
package me.didit.sdk.features.document.upload;

import kotlin.jvm.functions.Function1;
import unnamed.i62;

public final class DocumentUploadCallback implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return DocumentUploadManager$performUpload$2.isChallengeInvalid((i62) obj);
    }
}
