package me.didit.sdk.core.integrity

/** What a capture was of, as the capture-integrity evidence names it. */
enum class CaptureKind(val value: String) {
    DOCUMENT_FRONT("document_front"),
    DOCUMENT_BACK("document_back"),
    DOCUMENT_OTHER("document_other"),
    SELFIE_PASSIVE("selfie_passive"),
}
