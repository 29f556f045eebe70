package me.didit.sdk.features.signature

import me.didit.sdk.core.network.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import unnamed.FieldAnswer

internal class SignatureCoordinator(
    private val transport: SignatureTransport,
    private val sessionToken: () -> String?,
) : SignatureActions {
    private val _state = MutableStateFlow(SignatureState())
    val state: StateFlow<SignatureState> = _state.asStateFlow()

    /**
     * SupervisorJob keeps one failed load from cancelling the scope, and Main.immediate applies
     * state updates on the main thread without an extra dispatch when already there.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private var documentJob: Job? = null
    private var onError: ((SignatureFailure) -> Unit)? = null
    private var unconfirmedSign: FieldAnswer? = null

    private fun showDocument(index: Int) {
        val receipt = _state.value.receipt ?: return
        val document = receipt.documents.getOrNull(index) ?: return
        // Stop the previous document's load and release its PDF first, so a late result cannot
        // overwrite the newly selected document.
        documentJob?.cancel()
        closePdf()
        endReread()
        adoptDraft.clear()
        // The active field is the first unfilled step, else the first step, else the first field,
        // or null if the document has none.
        _state.update {
            it.copy(
                screen = SignatureScreen.REVIEW,
                documentIndex = index,
                pdf = SignaturePdfState.Loading,
                activeFieldId = (document.steps.firstOrNull { step -> !step.filled }
                    ?: document.steps.firstOrNull() ?: document.fields.firstOrNull())?.id,
                fieldOffsets = emptyMap(),
                fieldError = null,
                showChecklist = false,
                summaryDownloading = false,
                summaryDownloadError = false,
            )
        }

        documentJob = scope.launch {
            val signer = signer() ?: return@launch
            transport.document(signer, document.id)
                .onFailure { error ->
                    if ((error as? ApiException)?.errorCode in BLOCKED) {
                        load()
                        return@launch
                    } else {
                        _state.update { it.copy(pdf = SignaturePdfState.Failed) }
                    }
                }
                .onSuccess { file ->
                    when (file) {
                        is SignatureFile.StepAdvanced -> handOver(file.response)
                        is SignatureFile.Pdf -> {
                            // Rendering runs off the main thread, and a null result becomes Failed
                            // below.
                            val rendered = withContext(Dispatchers.IO) { renderPages(file) }
                            // The user may have left this document while its pages were rendered.
                            if (!isActive || _state.value.screen != SignatureScreen.REVIEW || _state.value.documentIndex != index) {
                                // A render that is no longer shown is closed here, because it
                                // never reaches the state that later closes it.
                                rendered?.close()
                                return@onSuccess
                            }
                            _state.update {
                                it.copy(
                                    pdf =
                                        rendered
                                            ?.let { doc -> SignaturePdfState.Ready(doc, file.sha256) }
                                            ?: SignaturePdfState.Failed
                                )
                            }
                            loadImages()
                        }
                    }
                }
        }
    }

    private fun showError(fieldId: String, problem: SignatureFieldProblem) {
        _state.update { it.copy(activeFieldId = fieldId, fieldError = SignatureFieldError(fieldId, problem)) }
    }

    private fun showMissing(ids: List<String>) {
        val receipt = _state.value.receipt ?: return
        // Pick the first document holding any of the ids, else the first with missing fields, else
        // stay on the current one.
        val documentIndex =
            receipt.documents.indexOfFirst { document -> document.fields.any { it.id in ids } }
                .takeIf { it >= 0 }
                ?: receipt.documents.indexOfFirst { it.missing.isNotEmpty() }
                    .takeIf { it >= 0 }
                ?: _state.value.documentIndex
        val document = receipt.documents.getOrNull(documentIndex) ?: return
        val missing = document.fields.firstOrNull { it.id in ids } ?: document.missing.firstOrNull()
            ?: document.steps.firstOrNull() ?: return
        // Reload only when needed, since showDocument cancels and restarts the PDF load.
        if (_state.value.screen != SignatureScreen.REVIEW || _state.value.documentIndex != documentIndex) {
            showDocument(documentIndex)
        }
        _state.update {
            it.copy(
                activeFieldId = missing.id,
                fieldError = SignatureFieldError(missing.id, SignatureFieldProblem.REQUIRED),
                showChecklist = true,
            )
        }
    }

    private fun showScreen(screen: SignatureScreen) {
        // REVIEW keeps its PDF, and CODE keeps its reread.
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
            // Stored in documentJob so leaving the summary cancels the image load.
            documentJob = scope.launch { loadImages() }
        }
    }

    private fun signer(): SignatureTransport.Signer? {
        // Without a token, report SERVER and return null so callers abort.
        val token = sessionToken() ?: run {
            onError?.invoke(SignatureFailure.SERVER)
            return null
        }
        return SignatureTransport.Signer(token, _state.value.receipt?.signerId)
    }

    private fun signingFailed(metadataJson: String, image: String) {
        unconfirmedSign = FieldAnswer(metadataJson, image)
        showScreen(SignatureScreen.FAILED)
    }
}
