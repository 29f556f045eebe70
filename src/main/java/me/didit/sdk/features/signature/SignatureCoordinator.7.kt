package me.didit.sdk.features.signature

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class SignatureCoordinator(
    private val transport: SignatureTransport,
) : SignatureActions {

    var onResponse: ((SignatureResponse) -> Unit)? = null

    var onError: ((SignatureSdkError) -> Unit)? = null

    var onUnsupported: (() -> Unit)? = null

    private val _state = MutableStateFlow(SignatureState())

    val state: StateFlow<SignatureState> = _state.asStateFlow()

    override val adoptDraft = SignatureAdoptDraft()

    private var job: Job? = null

    override fun adopt(adoption: SignatureAdoption) = launchAction {
        adoptDraft.clear()
        _state.update {
            it.copy(receipt = it.receipt?.copy(adoption = adoption), isAdoptOpen = false)
        }

        val snapshot = _state.value
        val receipt = snapshot.receipt ?: return@launchAction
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
        if (field.type.isMark() && !field.filled && snapshot.screen == SignatureScreen.REVIEW) {
            apply(_state.value.document ?: return@launchAction, field)
        }
    }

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
        showDocument((_state.value.receipt?.documents?.size ?: 1) - 1)
    }

    override fun clearCodeError() {
        val error = _state.value.codeError
        if (error is SignatureCodeError.Invalid || error == SignatureCodeError.CheckUnavailable) {
            _state.update { it.copy(codeError = null) }
        }
    }

    override fun continueToNextStep() = launchAction { proceed() }

    override fun decline() = launchAction {
        val state = _state.value
        val signer = signer() ?: return@launchAction
        // On the review screen the decline targets the open document.
        val documentId = state.document?.id.takeIf { state.screen == SignatureScreen.REVIEW }
        _state.update { it.copy(isDeclineOpen = false) }
        transport.decline(signer, documentId)
            .onSuccess { route(it) }
            .onFailure { fail(it) }
    }

    override fun dismissAdopt() {
        adoptDraft.clear()
        _state.update { it.copy(isAdoptOpen = false) }
    }

    override fun dismissDecline() {
        _state.update { it.copy(isDeclineOpen = false) }
    }

    override fun editField(fieldId: String, fieldValue: String) {
        _state.update { state ->
            val drafts = state.drafts + (fieldId to fieldValue)
            // Editing a field clears the error shown for that field.
            val error = state.fieldError?.takeIf { it.fieldId != fieldId }
            state.copy(drafts = drafts, fieldError = error)
        }
    }

    override fun editSignerName(value: String) {
        _state.update { it.copy(signerName = value, signerNameError = null) }
    }
}
