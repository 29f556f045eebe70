package me.didit.sdk.features.document

/** The screens of the document step, in the order a capture goes through them. */
enum class DocumentScreen {
    CONSENT,
    SELECT,
    GET_READY,
    FRONT_SCAN,
    FRONT_QUALITY_CHECK,
    BACK_SCAN,
    BACK_QUALITY_CHECK,
    UPLOAD_FRONT,
    UPLOAD_BACK,
}
