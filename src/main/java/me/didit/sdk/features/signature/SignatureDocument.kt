package me.didit.sdk.features.signature

/** One document of a signature request, with the fields placed on it. */
data class SignatureDocument(
    val id: String,
    val title: String,
    val pages: Int,
    /** Whether the signer already consented to this document. */
    val consented: Boolean,
    val fields: List<SignatureFormField>,
    /** Whether the source was a Word file converted to PDF. */
    val isWordSource: Boolean,
    val sha256: String?,
)
