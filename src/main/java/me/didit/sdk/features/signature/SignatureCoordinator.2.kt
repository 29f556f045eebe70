package me.didit.sdk.features.signature

import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import me.didit.sdk.core.network.ApiException
import unnamed.UnconfirmedSign

internal class SignatureCoordinator(
    private val scope: CoroutineScope,
    private val transport: SignatureTransport,
    private val openPdf: suspend (SignatureDocument) -> SignaturePdfState,
    private val sessionToken: () -> String,
    private val pollIntervalMs: Long,
    private val rereadIntervalMs: Long,
    private val timeZone: () -> String = { TimeZone.getDefault().id },
) : SignatureActions {

    private var documentJob: Job? = null
    private var handedOver = false
    private var identityNotSupported = false
    private var job: Job? = null
    private var onError: ((String) -> Unit)? = null
    private var onResponse: ((NextStepResponse) -> Unit)? = null
    private var onUnsupported: (() -> Unit)? = null
    private var pollJob: Job? = null
    private var rereadChallenge: String? = null
    private var rereadJob: Job? = null
    private var unconfirmedSign: UnconfirmedSign? = null

    private val _state = MutableStateFlow(SignatureState())

    val state: StateFlow<SignatureState> = _state.asStateFlow()

    /** Ids of the documents the signer agreed to in this session. */
    private val accepted = mutableSetOf<String>()
    private val adoptDraft = SignatureAdoptDraft()

    /** Makes [field] the active one; an error shown for another field is cleared. */
    private fun activate(field: SignatureFormField) {
        _state.update {
            it.copy(
                activeFieldId = field.id,
                fieldError = it.fieldError?.takeIf { error -> error.fieldId == field.id },
            )
        }
    }

    /**
     * Signs [field] with the adopted mark and moves on to the next field. Without an adopted mark
     * the adoption sheet is opened instead.
     */
    private suspend fun apply(document: SignatureDocument, field: SignatureFormField) {
        val mark = markOf(field)
        if (mark == null) {
            openAdoptSheet()
            return
        }
        // If saving fails, the field stays active and nothing moves on.
        if (!save(document, field, SignatureFieldValue.Mark(mark))) return

        // When nextStep gives null, the active field is left unchanged.
        nextStep(document, field)?.let(::activate)
    }

    /** Closes the pages of the open document and puts the PDF back into the loading state. */
    private fun closePdf() {
        (_state.value.pdf as? SignaturePdfState.Ready)?.pages?.close()
        // The pages are closed before the Ready state is replaced. After the update they can no
        // longer be reached to close.
        _state.update { it.copy(pdf = SignaturePdfState.Loading) }
    }

    /**
     * Sends the draft typed under [field]. Returns whether the field may be left: true when there is
     * no draft, the draft matches the stored text or the server kept it.
     */
    private suspend fun commit(document: SignatureDocument, field: SignatureFormField): Boolean {
        // Without a draft there is nothing to send, so the field may be left.
        val typed = _state.value.drafts[field.id] ?: return true

        // Whitespace-only input becomes null, so a blank draft on a field with no stored text
        // counts as unchanged and is dropped without a request.
        val current = typed.trim().ifEmpty { null }
        if (current == field.text) {
            dropDraft(field.id)
            return true
        }

        // The check gets the raw draft, not the trimmed one. On a problem the draft is kept and
        // the field may not be left.
        val problem = problem(field, typed)
        if (problem != null) {
            showError(field.id, problem)
            return false
        }

        val saved = save(document, field, SignatureFieldValue.Text(current))
        // The draft survives a failed save so the typed text is not lost.
        if (saved) dropDraft(field.id)
        return saved
    }

    /**
     * Agrees to the open document and moves on: to the next document not agreed to yet, to the
     * summary when there are fields or the signature is simple, or else to sending the code.
     */
    private suspend fun consentTo(adopted: Boolean, finalize: Boolean) {
        val value = _state.value
        val receipt = value.receipt ?: return
        val document = value.document ?: return
        val pdf = value.pdf as? SignaturePdfState.Ready ?: return

        // In the code stage, consent is not sent again; the code screen is shown instead.
        if (receipt.stage == STAGE_CODE) {
            showScreen(SignatureScreen.CODE)
            return
        }
        // Without a signer, nothing is sent and the state is left as is.
        val signer = signer() ?: return

        transport.consent(signer, document.id, pdf.sha256, adopted, finalize)
            .onSuccess { answer ->
                when (answer) {
                    is SignatureAnswer.Attempt -> {
                        accepted += document.id
                        _state.update {
                            it.copy(
                                receipt = keepAdoption(answer.receipt, it.receipt),
                            )
                        }
                        // Documents agreed to locally are skipped too, so one the returned receipt
                        // does not yet mark as consented is not shown again. -1 means every
                        // document is agreed to.
                        val nextIndex = answer.receipt.documents.indexOfFirst {
                            !it.consented && it.id !in accepted
                        }
                        when {
                            nextIndex != -1 -> showDocument(nextIndex)
                            answer.receipt.hasFields || answer.receipt.simple -> showScreen(SignatureScreen.SUMMARY)
                            else -> sendCode(signer)
                        }
                    }
                    is SignatureAnswer.StepAdvanced -> handOver(answer.response)
                }
            }
            .onFailure { thrown ->
                SignatureFields.missing(thrown)?.let(::showMissing) ?: fail(thrown)
            }
    }

    private fun dropDraft(fieldId: String) {
        _state.update { it.copy(drafts = it.drafts - fieldId) }
    }

    private fun endReread() {
        rereadJob?.cancel()
        rereadChallenge = null
    }

    /**
     * Handles a failed request: a blocking error during an open receipt or a conflict reloads the
     * flow, anything else is reported.
     */
    private suspend fun fail(e: Throwable) {
        val apiError = e as? ApiException
        // For a non-API error errorCode is null and never in BLOCKED. A blocked code reloads only
        // while a receipt is open; otherwise it falls through to the 409 check or is reported.
        if (apiError?.errorCode in BLOCKED && _state.value.receipt != null) {
            load()
            return
        }
        // A conflict reloads whether or not a receipt is open.
        if (apiError != null && apiError.statusCode == 409) {
            load()
            return
        }
        report(e)
    }

    companion object {
        const val CHALLENGE_INVALID = "signature_challenge_invalid"
        const val CODE_CHECK_UNAVAILABLE = "signature_code_check_unavailable"
        const val CODE_DELIVERY_FAILED = "signature_code_delivery_failed"
        const val CODE_EXPIRED = "signature_code_expired"
        const val CODE_INVALID = "signature_code_invalid"
        const val DOCUMENT_TOO_LARGE = "signature_document_too_large"
        const val IDENTITY_NOT_SUPPORTED = "qes_identity_not_supported"
        const val IDENTITY_NOT_VERIFIED = "signature_identity_not_verified"
        /**
         * 12 rereads 5000 ms apart span 60 000 ms.
         */
        const val LAST_CODE_REREAD_LIMIT = 12
        const val LAST_CODE_REREAD_MS = 5000L
        const val PROVIDER_FAILED = "signature_provider_failed"
        const val RESEND_TOO_SOON = "signature_resend_too_soon"
        const val SIGNERS_NOT_FINISHED = "signature_signers_not_finished"
        const val STAGE_CODE = "code"
        const val STAGE_DECLINED = "declined"
        const val STAGE_SIGNED = "signed"
        const val STAGE_SIGNING = "signing"
        const val VALIDATION_FAILED = "signature_validation_failed"

        /** Replaces the PDF opener when set. */
        var openPdfOverride: (suspend (SignatureDocument) -> SignaturePdfState)? = null

        private val FINISHED_STAGES = setOf(STAGE_SIGNED, STAGE_DECLINED)

        /** Error codes after which the flow is reloaded instead of reported. */
        private val BLOCKED = setOf(
            "signature_document_changed",
            IDENTITY_NOT_VERIFIED,
            "signature_name_mismatch",
            "signature_otp_failed",
        )
    }
}
