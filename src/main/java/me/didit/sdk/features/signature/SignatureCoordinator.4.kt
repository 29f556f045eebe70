package me.didit.sdk.features.signature

import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.didit.sdk.core.network.ApiException

/**
 * State machine for the signature flow: it owns the transport calls and is the only writer
 * to [SignatureState].
 */
internal class SignatureCoordinator(
    private val scope: CoroutineScope,
    private val transport: SignatureTransport,
    private val sessionToken: () -> String?,
    private val pollIntervalMs: Long,
    private val _state: MutableStateFlow<SignatureState>,
) : SignatureActions {

    override val state: StateFlow<SignatureState> = _state.asStateFlow()

    /** Called with the kind of failure when a signing call fails. */
    var onError: ((SignatureFailure) -> Unit)? = null

    /** Fired on a `404 Not Found` that carries no error code. */
    var onUnsupported: (() -> Unit)? = null

    private var pollJob: Job? = null

    /** Downloads the images of filled mark fields that have neither a mark nor an image yet. */
    private suspend fun loadImages() {
        val signer = signer() ?: return
        val fields = (_state.value.receipt?.documents ?: emptyList())
            .flatMap { it.fields }
            .filter { field ->
                field.type.isMark && field.filled && field.image != null &&
                    !_state.value.marks.containsKey(field.id) &&
                    !_state.value.images.containsKey(field.id)
            }
        for (field in fields) {
            // A failed download is skipped. The field stays without an image and is picked again
            // on the next call.
            transport.fieldImage(signer, field.image!!).onSuccess { bytes ->
                _state.update { it.copy(images = it.images + (field.id to bytes)) }
            }
        }
    }

    private fun markOf(field: SignatureFormField): SignatureMark? {
        val receipt = _state.value.receipt ?: return null
        val adoption = receipt.adoption ?: return null
        return adoption.mark(field.type == SignatureFieldType.INITIALS, receipt.signerName)
    }

    /** Checks the other required signers and shows the first attempt that is not finished yet. */
    private suspend fun nextSigner(token: String) {
        val receipt = _state.value.receipt
        if (receipt == null) {
            report(null)
            return
        }
        // A null `signerId` removes nothing, so every required signer is checked.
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
                    resetAttempt()
                    show(answer.receipt)
                    return
                }
            }
        }
        // No other signer has an unfinished attempt. `report(null)` then calls `onError` with
        // SERVER, because null is neither an `ApiException` nor an `IOException`.
        report(null)
    }

    /** The first editable field after [field] in [document], if any. */
    private fun nextStep(document: SignatureDocument, field: SignatureFormField): SignatureFormField? =
        document.fields.drop(document.fields.indexOf(field) + 1).firstOrNull { !it.readOnly }

    private fun openAdoptSheet() {
        // Reopening while the sheet is already open keeps the current draft.
        if (!_state.value.adopting) adoptDraft.clear()
        _state.update { it.copy(adopting = true) }
    }

    /** Polls the status until the attempt leaves the signing stage or reports a problem. */
    private fun poll() {
        // Cancelling first keeps at most one poll loop running.
        pollJob?.cancel(null)
        pollJob = scope.launch {
            while (true) {
                delay(pollIntervalMs)
                val signer = signer() ?: return@launch
                val answer = transport.status(signer).getOrElse {
                    report(it)
                    return@launch
                }
                val receipt = (answer as? SignatureAnswer.Attempt)?.receipt
                // Polling ends on any answer that is not an `Attempt`, on a stage other than
                // "signing", or when a signing problem is present. That answer then goes to
                // `route`.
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
                    nextSigner(signer.sessionToken)
                } else {
                    report(error)
                }
            },
        )
    }

    private fun report(error: Throwable?) {
        adoptDraft.clear()
        _state.update { it.copy(adopting = false) }
        val apiError = error as? ApiException
        // A 404 without an error code calls `onUnsupported` instead of `onError`. The draft is
        // still cleared and the sheet closed before this.
        if (apiError != null && apiError.statusCode == 404 && apiError.errorCode == null) {
            onUnsupported?.invoke()
            return
        }
        // A 410 goes to the EXPIRED screen only when the receipt has fields. Otherwise it reaches
        // `onError` as EXPIRED.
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

    companion object {
        /** Stages in which a signer's attempt is finished. */
        private lateinit var FINISHED_STAGES: Set<String>
    }
}
