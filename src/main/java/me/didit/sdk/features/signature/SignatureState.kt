/*
 * Holds an immutable snapshot of the signature flow's UI state, with defaults so that an empty
 * constructor starts on the loading screen with nothing selected. The receipt supplies the
 * documents, documentIndex picks one of them and activeField picks a field within it, and the
 * getters below resolve both on each read.
 */
package me.didit.sdk.features.signature

internal data class SignatureState(
    val screen: SignatureScreen = SignatureScreen.LOADING,
    val receipt: SignatureReceipt? = null,
    val documentIndex: Int = 0,
    val pdf: SignaturePdfState = SignaturePdfState.Loading.INSTANCE,
    val codeError: SignatureCodeError? = null,
    val busy: Boolean = false,
    // fields
    val activeField: String? = null,
    val drafts: Map<String, String> = emptyMap(),
    val fieldError: SignatureFieldError? = null,
    val showMissing: Boolean = false,
    // sign
    val marks: Map<String, SignatureMark> = emptyMap(),
    val images: Map<String, ByteArray> = emptyMap(),
    val adopting: Boolean = false,
    val declining: Boolean = false,
    val finalConsent: Boolean = false,
    val fullName: String = "",
    val signIssue: SignatureSignIssue? = null,
    val sendIssue: SignatureSendIssue? = null,
    val checkingCode: Boolean = false,
    val handOffToVerification: Boolean = false,
    // review screen
    val fieldOffsets: Map<String, Float> = emptyMap(),
    val summaryDownloading: Boolean = false,
    val summaryDownloadError: Boolean = false,
) {
    /**
     * Null both before a receipt arrives and when documentIndex is out of range, for example index
     * 2 with only two documents.
     */
    val document: SignatureDocument?
        get() = receipt?.documents?.getOrNull(documentIndex)

    /**
     * Picks the first field whose id equals activeField, so a duplicate id resolves to the earlier
     * field, and yields null whenever no document resolves.
     */
    val field: SignatureFormField?
        get() = document?.fields?.firstOrNull { it.id == activeField }
}
