/*
 * Turns an okhttp3 Response into either a document or field bytes, choosing the parser by mode.
 * The argument is cast to Response, so any other type throws ClassCastException.
 */
package me.didit.sdk.features.signature;

import okhttp3.Response;

import kotlin.jvm.functions.Function1;

public final class SignatureResponseMapper implements Function1 {
    public final int mode;

    public SignatureResponseMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Response response = (Response) obj;
        // mode 0 reads the document, any other mode a field image
        switch (mode) {
            case 0:
                return SignatureApi$document$2.parseDocument(response);
            default:
                return SignatureApi$fieldImage$2.parseFieldBytes(response);
        }
    }
}
