/*
 * Keeps the signing flow's state in one MutableStateFlow, changed through update calls or
 * compareAndSet loops. Most public actions go through launchAction, which drops a tap while an
 * earlier action runs and marks the state busy around it. Transport answers go to route, which
 * either shows a receipt and picks the screen from its stage, or hands over once through handOver.
 * Three more jobs run beside actions: documentJob loads a document's pages or the summary images,
 * pollJob watches the signing stage, and rereadJob re-reads a code that ran out. start loads the
 * first status; stop cancels these jobs and closes any open pages.
 */
package me.didit.sdk.features.signature

import java.io.IOException
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.network.ApiClient
import me.didit.sdk.core.network.ApiException
import me.didit.sdk.models.NextStepResponse

/**
 * Carries [prior]'s adoption over to [receipt] when both have the same id; otherwise returns
 * [receipt] unchanged.
 */
internal fun keepAdoption(receipt: SignatureReceipt, prior: SignatureReceipt?): SignatureReceipt {
    // Every receipt the transport returns is merged through this, so an adoption picked locally
    // survives a refresh. When both receipts carry an adoption, the prior one wins. Example: prior
    // id "a" with a Typed adoption and new receipt id "a" gives the new receipt with that Typed
    // adoption. A new receipt with id "b" comes back unchanged.
    if (prior == null) return receipt
    val adoption = prior.adoption ?: return receipt
    if (prior.id != receipt.id) return receipt
    return receipt.copy(adoption = adoption)
}

/**
 * State machine for the signature flow: it owns the transport calls and is the only writer
 * to [SignatureState].
 */
/**
 * Drives the signature flow: the state, the navigation between fields, the
 * adoption, the code. It talks to the backend through [SignatureTransport].
 */
internal class SignatureCoordinator(
    /**
     * SupervisorJob keeps one failed action from cancelling the scope for later actions, and
     * Main.immediate applies state updates on the main thread without an extra dispatch when
     * already there.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate),
    private val transport: SignatureTransport = SignatureApi,
    internal val openPdf: suspend (ByteArray) -> SignaturePages? = Companion::openWithPlatform,
    private val sessionToken: () -> String? = SessionTokenRef(ApiClient.INSTANCE)::invoke,
    private val pollIntervalMs: Long = 2_000L,
    private val rereadIntervalMs: Long = LAST_CODE_REREAD_MS,
    private val timeZone: () -> String = { TimeZone.getDefault().id },
    private val pollTimeoutMs: Long = 5_000L,
    private val backoff: () -> Long = { 0L },
    private val _state: MutableStateFlow<SignatureState> = MutableStateFlow(SignatureState()),
) : SignatureActions {

    // Job loading the open document's pages, or the summary images. It is cancelled whenever
    // another document or a non-review screen is shown.
    private var documentJob: Job? = null
    // Set once by handOver and never set back to false in this class. It blocks a second hand-over
    // and stops the last-code reread.
    private var handedOver = false
    // Assigned on a failed code send and read by show for a declined stage to pick ENDED.
    // resetAttempt clears it.
    private var identityNotSupported = false
    // The action started by launchAction. While it is active, new actions and the back and open
    // handlers are ignored.
    private var job: Job? = null
    // Receives the next-step response at hand-over, after the state is flagged with
    // handOffToVerification.
    var onResponse: ((NextStepResponse) -> Unit)? = null
    // Status-polling job for the signing stage. poll cancels the previous one before starting, and
    // handOver and stop cancel it.
    private var pollJob: Job? = null
    // Challenge id whose reread is running, or was exhausted. A repeated lastCodeExpired for the
    // same id starts nothing.
    private var rereadChallenge: String? = null
    private var rereadJob: Job? = null

    val state: StateFlow<SignatureState> = _state.asStateFlow()

    /** Ids of the documents the signer agreed to in this session. */
    private val accepted = mutableSetOf<String>()
    // The adoption sheet's draft. It is cleared on screen and document changes, hand-over, report,
    // reset and stop, so it never outlives the sheet's context.
    private val adoptDraft = SignatureAdoptDraft()

    override fun getAdoptDraft(): SignatureAdoptDraft = adoptDraft

    /** Makes [field] the active one; an error shown for another field is cleared. */
    private fun activate(field: SignatureFormField) {
        // Only an error on the newly active field is kept. Moving from field "a" with an error to
        // "b" clears that error.
        _state.update {
            it.copy(
                activeField = field.id,
                fieldError = it.fieldError?.takeIf { error -> error.fieldId == field.id },
            )
        }
    }

    /**
     * Signs [field] with the adopted mark and moves on to the next field. Without an adopted mark
     * the adoption sheet is opened instead.
     */
    private suspend fun apply(document: SignatureDocument, field: SignatureFormField) {
        // markOf gives null when there is no receipt or no adopted mark yet, so the signer must
        // adopt one before the field can be signed.
        val mark = markOf(field)
        if (mark == null) {
            openAdoptSheet()
            return
        }
        // On false, saveAll has already shown an error, reloaded, reported or handed over, so the
        // field stays active.
        if (!save(document, field, SignatureFieldValue.Mark(mark))) return

        // At the last editable field nextStep is null and the field stays active. Unlike
        // nextField, this path does not finish the document.
        nextStep(document, field)?.let(::activate)
    }

    /** Closes the pages of the open document and puts the PDF back into the loading state. */
    private fun closePdf() {
        (_state.value.pdf as? SignaturePdfState.Ready)?.pages?.close()
        // Loading is set even after closing, so nothing keeps pointing at the closed pages.
        _state.update { it.copy(pdf = SignaturePdfState.Loading.INSTANCE) }
    }

    /**
     * Sends the draft typed under [field]. Returns whether the field may be left: true when there is
     * no draft, the draft matches the stored text or the server kept it.
     */
    private suspend fun commit(document: SignatureDocument, field: SignatureFormField): Boolean {
        // Drafts are keyed by field id, and a field never edited has none, so leaving it costs no
        // call.
        val typed = _state.value.drafts[field.id] ?: return true

        // Whitespace-only text becomes null. Example: a draft of "  " on a field whose stored text
        // is null is dropped with no request.
        val current = typed.trim().ifEmpty { null }
        if (current == field.text) {
            dropDraft(field.id)
            return true
        }

        // The check runs on the raw draft, but the value sent below is the trimmed one (or null).
        val problem = field.problem(typed)
        if (problem != null) {
            showError(field.id, problem)
            return false
        }

        // The draft is kept on failure, so the typed text stays on screen next to the error.
        val saved = save(document, field, SignatureFieldValue.Text(current))
        if (saved) dropDraft(field.id)
        return saved
    }

    /**
     * Agrees to the open document and moves on: to the next document not agreed to yet, to the
     * summary when there are fields or the signature is simple, or else to sending the code.
     */
    private suspend fun consentTo(adopted: Boolean, finalize: Boolean) {
        // The two flags go to transport.consent unchanged. The receipt, the document and ready
        // pages are all required, otherwise nothing happens.
        val value = _state.value
        val receipt = value.receipt ?: return
        val document = value.document ?: return
        val pdf = value.pdf as? SignaturePdfState.Ready ?: return

        // A receipt already at the code stage needs no consent call; the code screen is shown
        // directly.
        if (receipt.stage == STAGE_CODE) {
            showScreen(SignatureScreen.CODE)
            return
        }
        val signer = signer() ?: return

        // The hash of the rendered pages ties the consent to the version the signer actually saw.
        transport.consent(signer, document.id, pdf.sha256, adopted, finalize)
            .onSuccess { answer ->
                when (answer) {
                    is SignatureAnswer.Attempt -> {
                        // Local consent is remembered because the returned receipt may still list
                        // this document as not consented. Example: with documents A (consented), B
                        // and C, consenting to B leaves {B} here and nextIndex lands on C at index
                        // 2.
                        accepted += document.id
                        _state.update {
                            it.copy(
                                receipt = keepAdoption(answer.receipt, it.receipt),
                            )
                        }
                        val nextIndex = answer.receipt.documents.indexOfFirst {
                            !it.consented && it.id !in accepted
                        }
                        when {
                            nextIndex != -1 -> showDocument(nextIndex)
                            // Once every document is agreed to, a receipt with fields or a simple
                            // signature goes to the summary. Any other receipt sends the code at
                            // once.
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

    // Clearing the challenge as well lets a later lastCodeExpired for the same challenge start a
    // fresh reread, even one that was exhausted.
    private fun endReread() {
        rereadJob?.cancel()
        rereadChallenge = null
    }

    /**
     * Handles a failed request: a blocking error during an open receipt or a conflict reloads the
     * flow, anything else is reported.
     */
    private suspend fun fail(e: Throwable) {
        // A blocked code reloads only when a receipt is already shown; before that it is reported.
        // A 409 always reloads. load reports its own failures instead of calling fail, so this
        // cannot loop.
        val apiError = e as? ApiException
        if (apiError?.errorCode in BLOCKED && _state.value.receipt != null) {
            load()
            return
        }
        if (apiError != null && apiError.statusCode == 409) {
            load()
            return
        }
        report(e)
    }

    // Error-code and stage strings compared against transport answers, plus the reread settings.
    companion object {
        const val CHALLENGE_INVALID = "signature_challenge_invalid"
        const val CODE_CHECK_UNAVAILABLE = "signature_code_check_unavailable"
        const val CODE_DELIVERY_FAILED = "signature_code_delivery_failed"
        const val CODE_EXPIRED = "signature_code_expired"
        const val CODE_INVALID = "signature_code_invalid"
        const val DOCUMENT_TOO_LARGE = "signature_document_too_large"
        const val IDENTITY_NOT_SUPPORTED = "qes_identity_not_supported"
        const val IDENTITY_NOT_VERIFIED = "signature_identity_not_verified"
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

        /**
         * Null when the SDK has no application context; otherwise the bytes are handed to
         * PdfRendererPages.open.
         */
        internal suspend fun openWithPlatform(bytes: ByteArray): SignaturePages? {
            val ctx = DiditSdk.applicationContext ?: return null
            return PdfRendererPages.open(ctx, bytes)
        }

        /**
         * Stages nextSigner treats as done when looking for a signer who still has to act.
         */
        private val FINISHED_STAGES = setOf(STAGE_SIGNED, STAGE_DECLINED)

        /** Error codes after which the flow is reloaded instead of reported. */
        private val BLOCKED = setOf(
            "signature_document_changed",
            IDENTITY_NOT_VERIFIED,
            "signature_name_mismatch",
            "signature_otp_failed",
        )
    }

  // Fetches the status and routes it. Failures go to report, not fail, so a 409 here cannot
  // trigger another load.
  private suspend fun load() {
    val signer = signer() ?: return
    transport.status(signer).fold(onSuccess = { route(it) }, onFailure = { report(it) })
  }

  // Returns false when there is no document, the target field is not in it, or committing the
  // field being edited fails. Committing first means text typed in the old field is saved or
  // flagged before focus moves.
  private suspend fun leaveTo(fieldId: String): Boolean {
    val current = _state.value
    val document = current.document ?: return false
    val target = document.fields.firstOrNull { it.id == fieldId } ?: return false
    val editing = current.field
    if (editing == null) { activate(target) ; return true }
    if (commit(document, editing)) {
      activate(target)
      return true
    }
    return false
  }

  // Runs at most once: later calls return at once, so onResponse fires a single time even if
  // polling and an action both advance.
  private fun handOver(response: NextStepResponse) {
    if (handedOver) return
    handedOver = true
    pollJob?.cancel()
    adoptDraft.clear()
    // Retries until compareAndSet wins; the effect is the same as update.
    while (true) {
      val current = _state.value
      val updated = current.copy(handOffToVerification = true)
      if (_state.compareAndSet(current, updated)) break
    }
    onResponse?.invoke(response)
  }

  private suspend fun finishDocument() {
    val document = _state.value.document ?: return
    val missed = document.missing
    if (missed.isNotEmpty()) {
      showMissing(missed.map(SignatureFormField::id))
      return
    }
    // Las casillas marcadas que aún no se guardaron se asientan antes de cerrar. Un fallo al
    // guardar frena el cierre.
    val unsavedSteps = document.steps
      .filter { it.type == SignatureFieldType.CHECKBOX && it.checked && !it.filled }
    if (unsavedSteps.isNotEmpty() &&
      !saveAll(document, unsavedSteps.map { Pair(it.id, SignatureFieldValue.Checked(true)) })
    ) return
    // Both flags are true on this path: the document is agreed to with adoption and finalization.
    consentTo(true, true)
  }

  /** Consulta el estado tras no enviarse el código: si no hay respuesta o el código no salió,
   *  anota el problema de envío y se queda en la pantalla actual; si no, sigue la respuesta. */
  private suspend fun keepScreenAfterUnsentCode(issue: SignatureSendIssue?, resendAt: Long? = null) {
    val signer = signer() ?: return
    val result = transport.status(signer)
    val answer = result.getOrNull()
    val receipt = (answer as? SignatureAnswer.Attempt)?.receipt
    if (answer == null || (receipt?.codeNotSent == true)) {
      val current = _state.value.receipt ?: return
      // A fresh receipt from the status read keeps the local adoption. If the read failed, the
      // current receipt stays the base.
      val base = receipt?.let { keepAdoption(it, current) } ?: current
      // The status's resend time wins, then the error's, then the current one. Example: the status
      // read fails and the error gave 30000, so the receipt gets resendAtMillis 30000.
      val resend = receipt?.resendAtMillis ?: resendAt ?: current.resendAtMillis
      while (true) {
        val state = _state.value
        if (_state.compareAndSet(state, state.copy(
            receipt = base.copy(
              resendAtMillis = resend,
            ),
            codeError = null,
            sendIssue = issue,
          ),
        )) break
      }
      return
    }
    // Reached with a receipt whose code was sent, or with StepAdvanced, which route hands over.
    route(answer)
  }

  private fun launchAction(block: suspend () -> Unit) {
    // Ignora el re-tap mientras hay una acción en curso.
    if (job?.isActive == true) return
    // busy is set before the block and cleared in finally, so it is reset even when the block
    // throws or the job is cancelled, for example by stop.
    job = scope.launch {
      while (true) {
        val current = _state.value
        val updated = current.copy(
          busy = true,
        )
        if (_state.compareAndSet(current, updated)) break
      }
      try {
        block()
      } finally {
        while (true) {
          val current = _state.value
          if (_state.compareAndSet(current, current.copy(busy = false))) break
        }
      }
    }
  }

    /** Called with the kind of failure when a signing call fails. */
    var onError: ((SignatureFailure) -> Unit)? = null

    /** Fired on a `404 Not Found` that carries no error code. */
    var onUnsupported: (() -> Unit)? = null

    /** Downloads the images of filled mark fields that have neither a mark nor an image yet. */
    private suspend fun loadImages() {
        // Downloads are sequential. A failed download is skipped without any report, and the next
        // summary visit or review load tries again.
        val signer = signer() ?: return
        val fields = (_state.value.receipt?.documents ?: emptyList())
            .flatMap { it.fields }
            .filter { field ->
                field.type.isMark && field.filled && field.image != null &&
                    !_state.value.marks.containsKey(field.id) &&
                    !_state.value.images.containsKey(field.id)
            }
        for (field in fields) {
            // image was checked non-null in the filter above. Each result is merged into images
            // under the field id.
            transport.fieldImage(signer, field.image!!).onSuccess { bytes ->
                _state.update { it.copy(images = it.images + (field.id to bytes)) }
            }
        }
    }

    private fun markOf(field: SignatureFormField): SignatureMark? {
        // INITIALS fields ask the adoption for its initials form; every other mark type asks for
        // the signature form. The signer name is passed along.
        val receipt = _state.value.receipt ?: return null
        val adoption = receipt.adoption ?: return null
        return adoption.mark(field.type == SignatureFieldType.INITIALS, receipt.signerName)
    }

    /** Checks the other required signers and shows the first attempt that is not finished yet. */
    private suspend fun nextSigner(token: String) {
        // Used when the server says other signers have not finished. Without a receipt this ends
        // as a SERVER failure, since report(null) falls through to the last branch.
        val receipt = _state.value.receipt
        if (receipt == null) {
            report(null)
            return
        }
        // The own signer is removed. Example: required {s1, s2, s3} with own id s1 leaves s2 and
        // s3, checked in that order.
        val others = receipt.requiredSignerIds - setOfNotNull(receipt.signerId)
        for (signerId in others) {
            val answer = transport.status(SignatureTransport.Signer(token, signerId)).getOrElse {
                report(it)
                return
            }
            when (answer) {
                is SignatureAnswer.StepAdvanced -> {
                    handOver(answer.response)
                    return
                }
                is SignatureAnswer.Attempt -> if (answer.receipt.stage !in FINISHED_STAGES) {
                    // The found receipt carries that signer's id, and signer() reads the id from
                    // the shown receipt, so later calls act for that signer.
                    resetAttempt()
                    show(answer.receipt)
                    return
                }
            }
        }
        // Every other signer is finished, so this ends as onError(SERVER).
        report(null)
    }

    /** The first editable field after [field] in [document], if any. */
    private fun nextStep(document: SignatureDocument, field: SignatureFormField): SignatureFormField? =
        document.fields.drop(document.fields.indexOf(field) + 1).firstOrNull { !it.readOnly }

    private fun openAdoptSheet() {
        // The draft is cleared only when the sheet was closed, so opening it again keeps an
        // unfinished draft.
        if (!_state.value.adopting) adoptDraft.clear()
        _state.update { it.copy(adopting = true) }
    }

    /** Polls the status until the attempt leaves the signing stage or reports a problem. */
    private fun poll() {
        pollJob?.cancel(null)
        pollJob = scope.launch {
            while (true) {
                // The first status read comes a full interval after the poll starts, 2000 ms by
                // default.
                delay(pollIntervalMs)
                val signer = signer() ?: return@launch
                val answer = transport.status(signer).getOrElse {
                    report(it)
                    return@launch
                }
                val receipt = (answer as? SignatureAnswer.Attempt)?.receipt
                // StepAdvanced has no receipt, so its stage is null and it is routed, which hands
                // over. A receipt still signing with no problem keeps the loop going.
                if (receipt?.stage != "signing" || receipt?.signingProblem != null) {
                    route(answer)
                    return@launch
                }
            }
        }
    }

    private suspend fun proceed() {
        val signer = signer() ?: return
        transport.proceed(signer).fold(
            onSuccess = { handOver(it) },
            onFailure = { error ->
                if ((error as? ApiException)?.errorCode == "signature_signers_not_finished") {
                    // Same token, other signers: nextSigner looks for someone who still has to
                    // act.
                    nextSigner(signer.sessionToken)
                } else {
                    report(error)
                }
            },
        )
    }

    // Order matters. A 404 with no error code goes to onUnsupported. A 410 with fields shows
    // EXPIRED. Otherwise a 410 reports EXPIRED, an IOException CONNECTION, and anything else, null
    // included, SERVER.
    private fun report(error: Throwable?) {
        // The adoption sheet is closed first, whatever the error.
        adoptDraft.clear()
        _state.update { it.copy(adopting = false) }
        val apiError = error as? ApiException
        if (apiError != null && apiError.statusCode == 404 && apiError.errorCode == null) {
            onUnsupported?.invoke()
            return
        }
        if (apiError != null && apiError.statusCode == 410 && _state.value.receipt?.hasFields == true) {
            showScreen(SignatureScreen.EXPIRED)
            return
        }
        when {
            apiError != null && apiError.statusCode == 410 -> onError?.invoke(SignatureFailure.EXPIRED)
            error is IOException -> onError?.invoke(SignatureFailure.CONNECTION)
            else -> onError?.invoke(SignatureFailure.SERVER)
        }
    }

    /** A sign answer the stage did not confirm. Cleared by every reset. */
    private var unconfirmedSign: Pair<String, String>? = null

    // Clears per-attempt local state only. The screen, receipt and pages stay, so callers route or
    // show a receipt right after.
    private fun resetAttempt() {
        accepted.clear()
        unconfirmedSign = null
        identityNotSupported = false
        adoptDraft.clear()
        _state.update {
            it.copy(
                documentIndex = 0,
                activeField = null,
                drafts = emptyMap(),
                fieldError = null,
                finalConsent = false,
                marks = emptyMap(),
                images = emptyMap(),
                adopting = false,
                declining = false,
                checkingCode = false,
                fullName = "",
                signIssue = null,
                sendIssue = null,
            )
        }
    }

    // The single point where an answer becomes a shown receipt or a hand-over.
    private suspend fun route(answer: SignatureAnswer) =
        when (answer) {
            is SignatureAnswer.Attempt -> show(answer.receipt)
            is SignatureAnswer.StepAdvanced -> handOver(answer.response)
        }

    /** Saves one field. */
    private suspend fun save(
        document: SignatureDocument,
        field: SignatureFormField,
        value: SignatureFieldValue,
    ): Boolean = saveAll(document, listOf(Pair(field.id, value)))

    /** Saves one or more fields in a single call. */
    private suspend fun saveAll(
        document: SignatureDocument,
        batch: List<Pair<String, SignatureFieldValue>>,
    ): Boolean {
        // The hash comes from the rendered pages when they belong to this document, otherwise from
        // the document's own sha256. Example: adopt saving document B while A is open uses B's
        // sha256.
        val signer = signer() ?: return false
        val hash = (state.value.pdf as? SignaturePdfState.Ready)
            ?.sha256
            ?.takeIf { document.id == state.value.document?.id }
            ?: document.sha256 ?: run {
            // No hash to save against, so nothing is saved.
            report(null)
            return false
        }
        // The whole batch goes in one request, so it is saved or refused as a unit.
        val result = transport.saveFields(signer, document.id, hash, batch)
        return result.fold(
            onSuccess = { answer ->
                when (answer) {
                    is SignatureAnswer.StepAdvanced -> {
                        handOver(answer.response)
                        false
                    }
                    is SignatureAnswer.Attempt -> {
                        // The local marks follow the batch: a Mark value sets the field's mark,
                        // and Mark(null) removes the field's entry. Example: clearing a filled
                        // mark removes its id from marks.
                        _state.update { current ->
                            var marks = current.marks
                            for ((id, value) in batch) {
                                if (value is SignatureFieldValue.Mark) {
                                    marks = value.mark?.let { marks + (id to it) }
                                        ?: (marks - id)
                                }
                            }
                            // An error on a field that was just saved no longer applies.
                            current.copy(
                                receipt = keepAdoption(answer.receipt, current.receipt),
                                fieldError = current.fieldError?.takeUnless { error ->
                                    batch.any { (id, _) -> id == error.fieldId }
                                },
                                marks = marks,
                            )
                        }
                        true
                    }
                }
            },
            onFailure = { error ->
                val (fieldId, value) = batch.last()
                val field = document.fields.find { it.id == fieldId }
                val problem = field?.let {
                    SignatureFields.invalid(error, it, (value as? SignatureFieldValue.Text)?.text)
                }
                if (problem != null) {
                    showError(fieldId, problem)
                } else if ((error as? ApiException)?.errorCode in setOf(
                        "signature_field_not_found", "signature_field_read_only",
                    )
                ) {
                    // The field is gone or read-only, so reload.
                    load()
                } else if (error is IOException) {
                    // A connection failure stays on the field as an inline error rather than a
                    // flow-level failure.
                    showError(fieldId, SignatureFieldProblem.CONNECTION)
                } else {
                    fail(error)
                }
                false
            },
        )
    }

    // A missing sendsRemaining counts as 1, so sending goes ahead. With 0 on the code screen
    // nothing happens; from any other screen it returns to the summary.
    private suspend fun sendCode(signer: SignatureTransport.Signer) {
        // No sends left: stay on the code screen, or go back to the summary.
        val receipt = state.value.receipt
        if ((receipt?.sendsRemaining ?: 1) == 0) {
            if (state.value.screen != SignatureScreen.CODE) showScreen(SignatureScreen.SUMMARY)
            return
        }
        // Tells the transport whether this receipt has fields.
        val answering = receipt?.hasFields == true
        // The old send issue is cleared before trying, so a stale offline or unavailable flag does
        // not linger.
        _state.update { it.copy(sendIssue = null) }
        val result = transport.sendCode(signer, answering, timeZone())
        result.fold(
            onSuccess = { route(it) },
            onFailure = { error ->
                val code = (error as? ApiException)?.errorCode
                when {
                    // Required fields still empty take precedence over every other code.
                    SignatureFields.missing(error) != null ->
                        showMissing(SignatureFields.missing(error) ?: emptyList())
                    code == "signature_code_delivery_failed" -> keepScreenAfterUnsentCode(
                        SignatureSendIssue.UNAVAILABLE,
                        SignatureFields.resendAfter(error),
                    )
                    // With no issue and no error time, the existing resend time on the receipt is
                    // kept.
                    code == "signature_resend_too_soon" -> keepScreenAfterUnsentCode(null, null)
                    // Offline: keep the step and flag it.
                    error is IOException && state.value.screen != SignatureScreen.CODE ->
                        _state.update { it.copy(sendIssue = SignatureSendIssue.OFFLINE) }
                    // A document too large gets its own screen.
                    code == "signature_document_too_large" -> showScreen(SignatureScreen.TOO_LARGE)
                    else -> {
                        // Assigned rather than just set, so any other failure here clears a flag
                        // left by an earlier one.
                        identityNotSupported = SignatureFields.reason(
                            error,
                            "signature_identity_not_verified",
                        ) == "qes_identity_not_supported"
                        fail(error)
                    }
                }
            },
        )
    }

    // --- screen plumbing --------------------------------------------------------

    private fun setSignIssue(issue: SignatureSignIssue?) {
        _state.update { it.copy(signIssue = issue) }
    }

    // The adoption is kept, and stale code and send errors are cleared before the screen is
    // chosen.
    private suspend fun show(receipt: SignatureReceipt) {
        _state.update {
            it.copy(
                receipt = keepAdoption(receipt, it.receipt),
                codeError = null,
                sendIssue = null,
            )
        }
        when (receipt.stage) {
            "signed" -> showScreen(SignatureScreen.SIGNED)
            "declined" -> when {
                // Declined receipts: declined by the person, changed documents with fields, and
                // unsupported identity each get a screen. Otherwise the flow proceeds.
                receipt.declinedByPerson -> showScreen(SignatureScreen.DECLINED)
                receipt.hasFields && receipt.documentChanged -> showScreen(SignatureScreen.CHANGED)
                identityNotSupported -> showScreen(SignatureScreen.ENDED)
                else -> proceed()
            }
            "code" -> showScreen(SignatureScreen.CODE)
            "signing" -> when {
                // A signing problem with fields shows FAILED. Without fields it ends as
                // onError(SERVER).
                receipt.signingProblem != null && receipt.hasFields -> showScreen(SignatureScreen.FAILED)
                receipt.signingProblem != null -> report(null)
                else -> {
                    showScreen(SignatureScreen.SIGNING)
                    // Polling restarts on every show at this stage, and poll cancels the previous
                    // loop. It routes only after the stage leaves signing, so show and poll do not
                    // recurse.
                    poll()
                }
            }
            else -> if (receipt.signingProblem == "signature_provider_failed") {
                // A provider failure goes back to the summary, with the code check flag cleared.
                _state.update { it.copy(checkingCode = false) }
                showScreen(SignatureScreen.SUMMARY)
            } else {
                showScreen(SignatureScreen.INTRO)
            }
        }
    }

    // Backing out of the code step goes to the summary when there are fields, otherwise to the
    // last document. With no documents the index is -1 and showDocument does nothing.
    private fun showBeforeCode() {
        _state.update { it.copy(codeError = null) }
        val receipt = state.value.receipt ?: return
        if (receipt.hasFields) {
            showScreen(SignatureScreen.SUMMARY)
            return
        }
        showDocument(receipt.documents.lastIndex)
    }


    private fun showDocument(index: Int) {
        val receipt = _state.value.receipt ?: return
        val document = receipt.documents.getOrNull(index) ?: return
        // Order matters: the previous load is cancelled before its pages are closed, so it cannot
        // publish pages that were just released.
        documentJob?.cancel()
        closePdf()
        endReread()
        adoptDraft.clear()
        // The first unfilled step becomes active, else the first step, else the first field, else
        // none.
        _state.update {
            it.copy(
                screen = SignatureScreen.REVIEW,
                documentIndex = index,
                pdf = SignaturePdfState.Loading.INSTANCE,
                activeField = (document.steps.firstOrNull { step -> !step.filled }
                    ?: document.steps.firstOrNull() ?: document.fields.firstOrNull())?.id,
                fieldOffsets = emptyMap(),
                fieldError = null,
                showMissing = false,
                summaryDownloading = false,
                summaryDownloadError = false,
            )
        }

        // The job slot is shared with the summary image load, so each showDocument or non-review
        // showScreen cancels whichever is running.
        documentJob = scope.launch {
            val signer = signer() ?: return@launch
            transport.document(signer, document.id)
                .onFailure { error ->
                    if ((error as? ApiException)?.errorCode in BLOCKED) {
                        load()
                        return@launch
                    } else {
                        _state.update { it.copy(pdf = SignaturePdfState.Failed.INSTANCE) }
                    }
                }
                .onSuccess { file ->
                    when (file) {
                        is SignatureFile.StepAdvanced -> handOver(file.response)
                        is SignatureFile.Pdf -> {
                            // PagesLoader goes through the coordinator's openPdf, so an injected
                            // opener also serves this path.
                            val rendered = withContext(Dispatchers.IO) { PagesLoader(this@SignatureCoordinator, file)() }
                            // The user may have left this document while its pages were rendered.
                            if (!isActive || _state.value.screen != SignatureScreen.REVIEW || _state.value.documentIndex != index) {
                                // Discarded pages are closed here, because no state holds them and
                                // nothing else would release them.
                                rendered?.close()
                                return@onSuccess
                            }
                            _state.update {
                                it.copy(
                                    pdf =
                                        rendered
                                            ?.let { doc -> SignaturePdfState.Ready(doc, file.sha256) }
                                            ?: SignaturePdfState.Failed.INSTANCE
                                )
                            }
                            // Images are loaded once pages are ready.
                            loadImages()
                        }
                    }
                }
        }
    }

    // Showing an error also moves focus to that field.
    private fun showError(fieldId: String, problem: SignatureFieldProblem) {
        _state.update { it.copy(activeField = fieldId, fieldError = SignatureFieldError(fieldId, problem)) }
    }

    private fun showMissing(ids: List<String>) {
        val receipt = _state.value.receipt ?: return
        // The document chosen is the first holding any given id, else the first with missing
        // fields, else the current one.
        val documentIndex =
            receipt.documents.indexOfFirst { document -> document.fields.any { it.id in ids } }
                .takeIf { it >= 0 }
                ?: receipt.documents.indexOfFirst { it.missing.isNotEmpty() }
                    .takeIf { it >= 0 }
                ?: _state.value.documentIndex
        val document = receipt.documents.getOrNull(documentIndex) ?: return
        // The field chosen is the first given id in that document, else its first missing field,
        // else its first step. With none of these nothing is shown.
        val missing = document.fields.firstOrNull { it.id in ids } ?: document.missing.firstOrNull()
            ?: document.steps.firstOrNull() ?: return
        // Example: a missing field in document 2 while reviewing document 0 opens document 2
        // first. showDocument resets the error and the missing flag, so the update below must come
        // after it.
        if (_state.value.screen != SignatureScreen.REVIEW || _state.value.documentIndex != documentIndex) {
            showDocument(documentIndex)
        }
        _state.update {
            it.copy(
                activeField = missing.id,
                fieldError = SignatureFieldError(missing.id, SignatureFieldProblem.REQUIRED),
                showMissing = true,
            )
        }
    }

    private fun showScreen(screen: SignatureScreen) {
        // Leaving the review cancels the page load and closes the pages; leaving the code screen
        // stops the reread.
        if (screen != SignatureScreen.REVIEW) {
            documentJob?.cancel()
            closePdf()
        }
        if (screen != SignatureScreen.CODE) endReread()
        adoptDraft.clear()
        _state.update {
            it.copy(
                screen = screen,
                summaryDownloading = false,
                summaryDownloadError = false,
            )
        }
        if (screen == SignatureScreen.SUMMARY) {
            // The images load in the documentJob slot, so opening a document or another screen
            // cancels it.
            documentJob = scope.launch { loadImages() }
        }
    }

    // With no token, onError(SERVER) fires and callers return silently. Before the first receipt
    // the signer id is null.
    private fun signer(): SignatureTransport.Signer? {
        val token = sessionToken() ?: run {
            onError?.invoke(SignatureFailure.SERVER)
            return null
        }
        return SignatureTransport.Signer(token, _state.value.receipt?.signerId)
    }

    private fun signingFailed(metadataJson: String, image: String) {
        // The challenge id and code, as submitCode passes them, are kept so retry can resend the
        // same sign request.
        unconfirmedSign = Pair(metadataJson, image)
        showScreen(SignatureScreen.FAILED)
    }


    // The new adoption is saved to every filled mark field, in one batch per document so each
    // batch uses its own document's hash. The first failing batch stops the rest.
    override fun adopt(adoption: SignatureAdoption) = launchAction {
        adoptDraft.clear()
        _state.update {
            it.copy(receipt = it.receipt?.copy(adoption = adoption), adopting = false)
        }

        val snapshot = _state.value
        val receipt = snapshot.receipt ?: return@launchAction
        // The snapshot is taken after the adoption is stored, so markOf sees the new mark.
        val byDocument = receipt.documents.associateWith { document ->
            document.fields.filter { it.type.isMark() && it.filled }
        }.filterValues { it.isNotEmpty() }

        for ((document, fields) in byDocument) {
            val answers = fields.mapNotNull { field ->
                markOf(field)?.let { field.id to SignatureFieldValue.Mark(it) }
            }
            if (answers.isEmpty()) continue
            if (!saveAll(document, answers)) return@launchAction
        }

        // Apply the adopted mark to the open field if it is still empty on the review screen.
        val field = snapshot.field ?: return@launchAction
        // The field and its filled flag come from the snapshot taken before the saves; the
        // document is read fresh.
        if (field.type.isMark() && !field.filled && snapshot.screen == SignatureScreen.REVIEW) {
            apply(_state.value.document ?: return@launchAction, field)
        }
    }

    // Back handlers run synchronously and are ignored while an action runs, so navigation cannot
    // race a save.
    override fun backFromCode() {
        if (job?.isActive == true) return
        showBeforeCode()
    }

    override fun backFromReview() {
        if (job?.isActive == true) return
        val index = _state.value.documentIndex
        if (index > 0) showDocument(index - 1) else showScreen(SignatureScreen.INTRO)
    }

    override fun backFromSummary() {
        if (job?.isActive == true) return
        // A missing receipt counts as one document, giving index 0. An empty list gives -1, and
        // showDocument ignores it.
        showDocument((_state.value.receipt?.documents?.size ?: 1) - 1)
    }

    override fun clearCodeError() {
        val error = _state.value.codeError
        // Expired is kept: that code cannot be retried, so the error stays on screen.
        if (error is SignatureCodeError.Invalid || error == SignatureCodeError.CheckUnavailable) {
            _state.update { it.copy(codeError = null) }
        }
    }

    // Asks the server to move on. A signers_not_finished refusal switches to the next unfinished
    // signer.
    override fun continueToNextStep() = launchAction { proceed() }

    override fun decline() = launchAction {
        val state = _state.value
        val signer = signer() ?: return@launchAction
        // On the review screen the decline targets the open document.
        val documentId = state.document?.id.takeIf { state.screen == SignatureScreen.REVIEW }
        // The decline dialog closes before the request, whatever its outcome.
        _state.update { it.copy(declining = false) }
        transport.decline(signer, documentId)
            .onSuccess { route(it) }
            .onFailure { fail(it) }
    }

    override fun dismissAdopt() {
        adoptDraft.clear()
        _state.update { it.copy(adopting = false) }
    }

    override fun dismissDecline() {
        _state.update { it.copy(declining = false) }
    }

    // Not run through launchAction, so typing still works while an action is busy.
    override fun editField(fieldId: String, fieldValue: String) {
        _state.update { state ->
            val drafts = state.drafts + (fieldId to fieldValue)
            // Editing a field clears the error shown for that field.
            val error = state.fieldError?.takeIf { it.fieldId != fieldId }
            state.copy(drafts = drafts, fieldError = error)
        }
    }

    override fun editSignerName(value: String) {
        _state.update { it.copy(fullName = value, signIssue = null) }
    }

    /**
     * The signer reports that the last code's validity ran out while no send is
     * left. Re-read the request status until the answer carries a different
     * challenge or stage, the sends are no longer reported as zero, or the flow
     * is handed over, at most 12 times. State carrying no signer, or a failed
     * status read, stops the reread.
     */
    override fun lastCodeExpired() {
        // Every read is routed, so each result also updates the screen. With the default 5000 ms,
        // the 12 reads span 55 s: the first comes at once and the rest follow 11 delays.
        val current = _state.value
        val expired = current.receipt ?: return
        // Ignored once handed over or off the code screen.
        if (handedOver || current.screen != SignatureScreen.CODE) return
        // Only when the receipt reports no send left.
        if (expired.sendsRemaining != 0) return
        // One watcher per challenge.
        if (rereadChallenge == expired.challengeId) return
        rereadChallenge = expired.challengeId
        rereadJob?.cancel()
        rereadJob = scope.launch {
            var exhausted = false
            try {
                var tries = 0
                while (true) {
                    // Wait between reads.
                    if (tries > 0) delay(rereadIntervalMs)
                    val spared = signer() ?: return@launch
                    val latest = transport.status(spared)
                        .getOrElse {
                            report(it)
                            return@launch
                        }
                    route(latest)
                    val now = _state.value
                    if (handedOver || now.screen != SignatureScreen.CODE) return@launch
                    val refreshed = now.receipt ?: return@launch
                    // A different stage or a new challenge: nothing left to wait for.
                    if (refreshed.stage != "code" || refreshed.challengeId != expired.challengeId) {
                        return@launch
                    }
                    // Sends no longer reported as zero: stop.
                    if (refreshed.sendsRemaining != 0) return@launch
                    tries += 1
                    if (tries >= 12) {
                        // Out of reads on the same dead code: the challenge stays
                        // marked, so a repeated report for it starts no new run.
                        exhausted = true
                        return@launch
                    }
                }
            } finally {
                // The mark is cleared on any stop except exhaustion, so a later report can retry.
                // The check leaves a newer challenge's mark alone.
                if (!exhausted && rereadChallenge == expired.challengeId) rereadChallenge = null
            }
        }
    }

    // Only the sign of step counts: 3 moves like 1 and -2 like -1. Zero moves back. The move goes
    // through leaveTo, so pending text is committed.
    override fun moveField(step: Int) = launchAction {
        val current = _state.value
        val document = current.document ?: return@launchAction
        val field = current.field ?: return@launchAction
        // Walk in the step's direction to the nearest field that isn't read-only.
        val target = if (step > 0) {
            document.fields.drop(document.fields.indexOf(field) + 1).firstOrNull { !it.readOnly }
        } else {
            document.fields.take(document.fields.indexOf(field)).lastOrNull { !it.readOnly }
        } ?: return@launchAction
        leaveTo(target.id)
    }

    override fun nextField() = launchAction {
        val current = _state.value
        val document = current.document ?: return@launchAction
        val field = current.field ?: return@launchAction

        // An unfilled mark is applied instead of committed; anything else is
        // committed first and only moves on when that succeeds.
        if (field.type.isMark() && !field.filled) {
            apply(document, field)
            return@launchAction
        }
        if (!commit(document, field)) return@launchAction
        val next = nextStep(document, field)
        // Past the last editable field the document is finished, which also consents to it.
        if (next == null) finishDocument() else activate(next)
    }

    override fun openAdopt() {
        // Ignored while an action runs.
        if (job?.isActive == true) return
        // Runs synchronously and is ignored while an action is busy.
        openAdoptSheet()
    }

    override fun openDecline() {
        if (job?.isActive == true) return
        // Opens the decline dialog; decline closes it again before sending.
        _state.update { it.copy(declining = true) }
    }

    override fun openDocument(index: Int) {
        // Ignored while an action runs.
        if (job?.isActive == true) return
        // Guarded against running actions, unlike retryDocument.
        showDocument(index)
    }

    override fun resendCode() = launchAction {
        // sendCode still checks the sends left.
        val spared = signer() ?: return@launchAction
        sendCode(spared)
    }


    override fun retry() = launchAction {
        val pending = unconfirmedSign
        // With no pending sign request, retry only reloads the status.
        if (pending == null) load()
        else {
            val signer = signer() ?: return@launchAction
            // On an IOException or a 5xx the pending pair is kept, so the next retry resends it.
            // Any other failure drops it and reloads.
            transport.sign(signer, pending.first, pending.second, timeZone()).fold(onSuccess = { answer ->
                unconfirmedSign = null
                route(answer)
            }, onFailure = { e ->
                if (e is IOException || (e as? ApiException)?.statusCode in 500..599) Unit
                else {
                    unconfirmedSign = null
                    load()
                }
            })
        }
    }

    // Reloads the current document's pages; not guarded by the running-action check.
    override fun retryDocument() = showDocument(_state.value.documentIndex)

    override fun reviewAgain() = launchAction {
        val signer = signer() ?: return@launchAction
        // Local attempt state is reset only after the reopen succeeds; a failure leaves it
        // untouched.
        transport.reopen(signer).fold(onSuccess = { answer ->
            resetAttempt()
            route(answer)
        }, onFailure = { e ->
            fail(e)
        })
    }

    override fun selectField(id: String) {
        val current = _state.value
        val active = current.field
        // Selecting the active, filled mark field again clears it.
        if (active?.id == id) {
            val document = current.document
            if (document != null && active.type.isMark() && active.filled) {
                // Mark(null) removes the mark on the server and, through saveAll, from the local
                // marks.
                launchAction { save(document, active, SignatureFieldValue.Mark(null)) }
            }
            return
        }
        // Any other field is reached through leaveTo, which commits the current one first.
        launchAction { leaveTo(id) }
    }

    // Synchronous; only the flag changes.
    override fun setFinalConsent(finalConsent: Boolean) = _state.update {
        it.copy(finalConsent = finalConsent)
    }

    override fun signDocument(readToEnd: Boolean, consent: Boolean) = launchAction {
        val receipt = _state.value.receipt ?: return@launchAction
        // Finalizing needs consent and a per-document consent receipt. Example: consent true with
        // consentPerDocument false sends finalize false.
        consentTo(readToEnd, consent && receipt.consentPerDocument)
    }

    override fun signSimple() = launchAction {
        val value = _state.value
        val receipt = value.receipt ?: return@launchAction
        // Only simple signatures, and only after final consent.
        if (!receipt.simple || !value.finalConsent) return@launchAction

        // Only check the name if this session asks for one.
        val name = if (receipt.signerNameRequired) SignatureFields.cleanName(value.fullName) else null
        if (name != null && !SignatureFields.isValidName(name)) {
            setSignIssue(SignatureSignIssue.NAME)
            return@launchAction
        }
        // The sign issue is cleared before sending, and the request failure cases below set it
        // again.
        setSignIssue(null)

        val signer = signer() ?: return@launchAction
        transport.signSimple(signer, name, timeZone()).fold(onSuccess = { answer ->
            route(answer)
        }, onFailure = { e ->
            val api = e as? ApiException
            when {
                e is IOException -> setSignIssue(SignatureSignIssue.OFFLINE)
                // An offline failure, a name rejection or a 5xx stays on screen as a sign issue;
                // anything else goes to fail.
                api?.errorCode == "signature_name_required" || api?.errorCode == "signature_name_too_long" -> setSignIssue(SignatureSignIssue.NAME)
                api?.statusCode in 500..599 -> setSignIssue(SignatureSignIssue.UNAVAILABLE)
                else -> fail(e)
            }
        })
    }

    override fun signWithCode() = launchAction {
        val value = _state.value
        // Nothing happens without final consent.
        if (!value.finalConsent) return@launchAction
        val documents = value.receipt?.documents.orEmpty()

        // Send a code only once no document has required fields left empty.
        val firstEmpty = documents.firstOrNull { it.missing.isNotEmpty() }
        // The code is sent only once no document has required fields left; otherwise the first
        // document's missing fields are shown.
        if (firstEmpty == null) {
            val signer = signer() ?: return@launchAction
            sendCode(signer)
        } else showMissing(firstEmpty.missing.map { it.id })
    }
    // Entry point: loads and routes the first status as an action, so the screen is busy
    // meanwhile.
    fun start() = launchAction { load() }

    // Opens the first document still lacking consent; once all are consented, shows the summary if there is one.
    override fun startReview() {
        val receipt = _state.value.receipt ?: return
        val index = receipt.documents.indexOfFirst { !it.consented }
        // With nothing left to consent to and neither fields nor a simple signature, document 0
        // opens again.
        if (index == -1 && (receipt.hasFields || receipt.simple)) {
            showScreen(SignatureScreen.SUMMARY)
            return
        }
        openDocument(if (index >= 0) index else 0)
    }

    // handedOver is not reset, so a stopped coordinator that handed over stays handed over.
    // Cancelling the action still runs its finally, clearing busy.
    fun stop() {
        pollJob?.cancel()
        endReread()
        documentJob?.cancel()
        job?.cancel()
        adoptDraft.clear()
        closePdf()
    }

    override fun submitCode(code: String) {
        launchAction {
            val signer = signer() ?: return@launchAction
            val snapshot = _state.value
            val receipt = snapshot.receipt
            val challengeId = receipt?.challengeId
            fun expireCode() {
                _state.update { it.copy(codeError = SignatureCodeError.Expired) }
            }
            // Without a receipt or challenge there is nothing to check against, so the code counts
            // as expired and no request is sent.
            if (receipt == null || challengeId == null) { expireCode(); return@launchAction }
            _state.update { it.copy(checkingCode = true, codeError = null) }
            // A new attempt drops any sign request kept for retry.
            unconfirmedSign = null
            val outcome = transport.sign(signer, challengeId, code, timeZone())
            _state.update { it.copy(checkingCode = false) }
            val error = outcome.exceptionOrNull()
            if (error == null) { route(outcome.getOrThrow()); return@launchAction }
            val api = error as? ApiException
            // Expired and invalid challenges show Expired. A wrong code lowers the attempts left:
            // 3 becomes 2, 0 stays 0, and null stays null with Invalid(null).
            when (api?.errorCode) {
                "signature_code_expired", "signature_challenge_invalid" -> expireCode()
                "signature_code_invalid" -> _state.update { state ->
                    val remaining = state.receipt?.attemptsRemaining?.let { (it - 1).coerceAtLeast(0) }
                    state.copy(
                        receipt = state.receipt?.copy(attemptsRemaining = remaining),
                        codeError = SignatureCodeError.Invalid(remaining),
                    )
                }
                "signature_code_check_unavailable" -> _state.update { it.copy(codeError = SignatureCodeError.CheckUnavailable) }
                "signature_validation_failed" ->
                    if (receipt.hasFields) signingFailed(challengeId, code) else fail(error)
                "signature_field_required" -> showMissing(SignatureFields.missing(error).orEmpty())
                else ->
                    if (receipt.hasFields && api?.statusCode in 500..599) signingFailed(challengeId, code)
                    else fail(error)
            }
        }
    }
    // Only editable checkboxes toggle. Focus moves there first unless the box is already active,
    // and a failed commit cancels the toggle.
    override fun toggleField(id: String) {
        launchAction {
            val document = _state.value.document ?: return@launchAction
            val field = document.fields.firstOrNull { it.id == id && it.type == SignatureFieldType.CHECKBOX && !it.readOnly }
                ?: return@launchAction
            if (_state.value.activeField != id && !leaveTo(id)) return@launchAction
            // Saves the opposite of the checked value read before leaveTo.
            save(document, field, SignatureFieldValue.Checked(!field.checked))
        }
    }
}
