package me.didit.sdk.features.signature

import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import me.didit.sdk.core.network.ApiException

internal class SignatureCoordinator(
    private val transport: SignatureTransport,
    private val timeZone: () -> String,
) : SignatureActions {
    private val _state = MutableStateFlow(SignatureState())
    val state: StateFlow<SignatureState> = _state

    /** Field ids accepted during the current attempt; cleared by every reset. */
    private val accepted = mutableSetOf<String>()

    /** A sign answer the stage did not confirm. Cleared by every reset. */
    private var unconfirmedSign: Pair<String, SignatureFieldValue>? = null

    /** Set when the identity check reported "qes_identity_not_supported"; a decline then ends the journey. */
    private var identityNotSupported = false

    /**
     * Clearing the flag keeps a new attempt from inheriting the previous attempt's ending.
     */
    private fun resetAttempt() {
        accepted.clear()
        unconfirmedSign = null
        identityNotSupported = false
        adoptDraft.clear()
        _state.update {
            it.copy(
                page = 0,
                selectedField = null,
                values = emptyMap(),
                fieldError = null,
                confirmed = false,
                marks = emptyMap(),
                checks = emptyMap(),
                agreed = false,
                declining = false,
                signing = false,
                typedName = "",
                signIssue = null,
                sendIssue = null,
            )
        }
    }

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
        val signer = signer() ?: return false
        // Use the loaded PDF's hash only when it belongs to the document being saved. Otherwise
        // fall back to the document's own hash.
        val hash = (state.value.pdf as? SignaturePdfState.Ready)
            ?.sha256
            ?.takeIf { document.id == state.value.document?.id }
            ?: document.sha256 ?: run {
            // No hash to save against, so nothing is saved.
            report(null)
            return false
        }
        val result = transport.saveFields(signer, document.id, hash, batch)
        return result.fold(
            onSuccess = { answer ->
                when (answer) {
                    is SignatureAnswer.StepAdvanced -> {
                        // The journey has moved past this step, so nothing counts as saved here
                        // and false is returned.
                        handOver(answer.response)
                        false
                    }
                    is SignatureAnswer.Attempt -> {
                        // A field error is cleared only when its field was part of this batch.
                        _state.update { current ->
                            var marks = current.marks
                            // A Mark with a null mark removes the field's mark, and a non-null
                            // mark replaces it. Other value types leave marks untouched. For
                            // repeated ids in a batch, the later entry wins.
                            for ((id, value) in batch) {
                                if (value is SignatureFieldValue.Mark) {
                                    marks = value.mark?.let { marks + (id to it) }
                                        ?: (marks - id)
                                }
                            }
                            // An error on a field that was just saved no longer applies.
                            current.copy(
                                receipt = answer.receipt.keepAdoption(current.receipt),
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
                    // Failures are attributed to the last field in the batch. Its text is passed
                    // along only for Text values.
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
                    // A connection failure stays on the field instead of ending the flow.
                    showError(fieldId, SignatureFieldProblem.CONNECTION)
                } else {
                    fail(error)
                }
                false
            },
        )
    }

    private suspend fun sendCode(signer: SignatureTransport.Signer) {
        // No sends left: stay on the code screen, or go back to the summary.
        val receipt = state.value.receipt
        // A missing receipt counts as having sends left. With none left, the code screen stays put
        // and any other screen goes to the summary.
        if ((receipt?.sendsRemaining ?: 1) == 0) {
            if (state.value.screen != SignatureScreen.CODE) showScreen(SignatureScreen.SUMMARY)
            return
        }
        // This is false when there is no receipt yet.
        val answering = receipt?.hasFields == true
        _state.update { it.copy(sendIssue = null) }
        val result = transport.sendCode(signer, answering, timeZone())
        result.fold(
            onSuccess = { route(it) },
            onFailure = { error ->
                val code = (error as? ApiException)?.errorCode
                when {
                    // Missing fields take precedence over any error code.
                    SignatureFields.missing(error) != null ->
                        showMissing(SignatureFields.missing(error) ?: emptyList())
                    code == "signature_code_delivery_failed" -> keepScreenAfterUnsentCode(
                        SignatureSendIssue.UNAVAILABLE,
                        SignatureFields.resendAfter(error),
                    )
                    // A resend that is too soon keeps the screen without an issue or a wait time.
                    code == "signature_resend_too_soon" -> keepScreenAfterUnsentCode(null, null)
                    // Offline: keep the step and flag it.
                    error is IOException && state.value.screen != SignatureScreen.CODE ->
                        _state.update { it.copy(sendIssue = SignatureSendIssue.OFFLINE) }
                    code == "signature_document_too_large" -> showScreen(SignatureScreen.TOO_LARGE)
                    else -> {
                        // This flag is set only here. show() reads it when the stage becomes
                        // "declined", so that decline ends the journey.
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

    private fun setSignIssue(issue: SignatureSignIssue) {
        _state.update { it.copy(signIssue = issue) }
    }

    private suspend fun show(receipt: SignatureReceipt) {
        _state.update {
            // Any fresh receipt clears the earlier code and send issues.
            it.copy(
                receipt = receipt.keepAdoption(it.receipt),
                codeIssue = null,
                sendIssue = null,
            )
        }
        when (receipt.stage) {
            "signed" -> showScreen(SignatureScreen.SIGNED)
            "declined" -> when {
                // Order matters: a decline by the person wins over a changed document, and both
                // win over the identity flag.
                receipt.declinedByPerson -> showScreen(SignatureScreen.DECLINED)
                receipt.hasFields && receipt.documentChanged -> showScreen(SignatureScreen.CHANGED)
                identityNotSupported -> showScreen(SignatureScreen.ENDED)
                else -> proceed()
            }
            "code" -> showScreen(SignatureScreen.CODE)
            "signing" -> when {
                // A signing problem leads to the FAILED screen only when there are fields.
                // Otherwise it is reported.
                receipt.signingProblem != null && receipt.hasFields -> showScreen(SignatureScreen.FAILED)
                receipt.signingProblem != null -> report(null)
                else -> {
                    showScreen(SignatureScreen.SIGNING)
                    poll()
                }
            }
            else -> if (receipt.signingProblem == "signature_provider_failed") {
                // The signing flag is reset before the summary is shown again after a provider
                // failure.
                _state.update { it.copy(signing = false) }
                showScreen(SignatureScreen.SUMMARY)
            } else {
                // Any other stage, including an unknown one, opens the intro.
                showScreen(SignatureScreen.INTRO)
            }
        }
    }

    private fun showBeforeCode() {
        _state.update { it.copy(codeIssue = null) }
        val receipt = state.value.receipt ?: return
        // With fields, the summary comes before the code. Without fields, the last document is
        // shown.
        if (receipt.hasFields) {
            showScreen(SignatureScreen.SUMMARY)
            return
        }
        showDocument(receipt.documents.lastIndex)
    }

}
