package me.didit.sdk.features.signature

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.network.ApiClient
import me.didit.sdk.core.network.ApiException
import unnamed.hb0

internal class SignatureCoordinator(
    scope: hb0,
    private val transport: SignatureTransport = SignatureApi,
    private val openPdf: suspend (ByteArray) -> SignaturePages? = Companion::openWithPlatform,
    private val timeZone: () -> String = { ApiClient.timeZone() },
    private val pollIntervalMs: Long = 2_000L,
    private val pollTimeoutMs: Long = 5_000L,
    private val backoff: () -> Long = { 0L },
) : SignatureActions {
    private val scope = scope
    companion object {
        internal var openPdfOverride: (suspend (ByteArray) -> SignaturePages?)? = null
        private suspend fun openWithPlatform(bytes: ByteArray): SignaturePages? {
            // A set override always wins, so the platform renderer and application context are
            // skipped.
            openPdfOverride?.let { return it(bytes) }
            val ctx = DiditSdk.applicationContext ?: return null
            return PdfRendererPages.open(ctx, bytes)
        }
        val BLOCKED: Set<String> = emptySet()
    }

    private val _state = MutableStateFlow(SignatureState())
    val state: StateFlow<SignatureState> = this._state
    val adoptDraft = SignatureAdoptDraft()
    private var job: Job? = null
    private var documentJob: Job? = null
    private var pollJob: Job? = null
    private var unconfirmedSign: Pair<String, String>? = null
    fun start() = launchAction { load() }

    // Opens the first document still lacking consent; once all are consented, shows the summary if there is one.
    override fun startReview() {
        val receipt = _state.value.receipt ?: return
        val index = receipt.documents.indexOfFirst { !it.consented }
        // Falling through to openDocument(0) means that, when every document is consented and
        // there is neither fields nor a simple flow, the first document is reopened rather than
        // the summary.
        if (index == -1 && (receipt.hasFields || receipt.simple)) {
            showScreen(SignatureScreen.SUMMARY)
            return
        }
        openDocument(if (index >= 0) index else 0)
    }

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
            // A missing receipt or challenge is reported as an expired code, since there is
            // nothing to sign against.
            if (receipt == null || challengeId == null) { expireCode(); return@launchAction }
            _state.update { it.copy(codeChecking = true, codeError = null) }
            unconfirmedSign = null
            val outcome = transport.sign(signer, challengeId, code, timeZone())
            // Cleared before branching on the outcome so no error path leaves the code check
            // spinning.
            _state.update { it.copy(codeChecking = false) }
            val error = outcome.exceptionOrNull()
            if (error == null) { route(outcome.getOrThrow()); return@launchAction }
            val api = error as? ApiException
            // Validation failures and 5xx responses count as a signing failure only for receipts
            // with fields; other errors end the flow through fail.
            when (api?.errorCode) {
                "signature_code_expired", "signature_challenge_invalid" -> expireCode()
                "signature_code_invalid" -> _state.update { state ->
                    val remaining = state.receipt?.attemptsRemaining?.let { (it - 1).coerceAtLeast(0) }
                    // A wrong code lowers the remaining attempts locally without refetching; 1
                    // becomes 0, 0 stays 0, and an unknown count stays null.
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
    override fun toggleField(id: String) {
        launchAction {
            val document = _state.value.document ?: return@launchAction
            val field = document.fields.firstOrNull { it.id == id && it.type == SignatureFieldType.CHECKBOX && !it.readOnly }
                ?: return@launchAction
            // Moving to a different field only proceeds if leaveTo accepts leaving the current
            // one.
            if (_state.value.activeField != id && !leaveTo(id)) return@launchAction
            save(document, field, SignatureFieldValue.Checked(!field.checked))
        }
    }
}
