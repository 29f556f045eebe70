package me.didit.sdk.features.document.upload;

/**
 * As a constant string, its value is inlined into other classes that use it.
 */
public final class DocumentUploadManagerKt {

    /**
     * Error code reported when the front side of a document is uploaded
     * while the back side is expected.
     */
    public static final String FRONT_AGAIN_CODE = "FRONT_SIDE_UPLOADED_WHEN_BACK_EXPECTED";
}
