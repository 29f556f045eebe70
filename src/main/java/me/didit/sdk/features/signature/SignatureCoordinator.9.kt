package me.didit.sdk.features.signature

import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import me.didit.sdk.core.network.ApiException

internal class SignatureCoordinator(private val transport: SignatureTransport, private val timeZone: () -> String) : SignatureActions {

    private val _state = MutableStateFlow(SignatureState())

    private var onResponse: ((DiditSignatureResponse) -> Unit)? = null

    private var onError: ((DiditSignError) -> Unit)? = null

    private var onUnsupported: (() -> Unit)? = null

    // Arguments of a sign call whose outcome was not confirmed yet.
    private var unconfirmedSign: Pair<String, String>? = null

    override fun retry() = launchAction {
        val pending = unconfirmedSign
        // With no unconfirmed sign there is nothing to resend, so retry falls back to loading.
        if (pending == null) load()
        else {
            // Without a signer the call ends quietly.
            val signer = signer() ?: return@launchAction
            // A network failure or a 5xx status keeps the pending arguments, so the next retry
            // sends the same sign call again. Any other failure drops them and reloads.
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

    override fun retryDocument() = showDocument(_state.value.documentIndex)

    override fun reviewAgain() = launchAction {
        val signer = signer() ?: return@launchAction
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
                launchAction { save(document, active, SignatureFieldValue.Mark(null)) }
            }
            // Selecting the active field again does nothing unless it is a filled mark.
            return
        }
        launchAction { leaveTo(id) }
    }

    override fun setFinalConsent(finalConsent: Boolean) = _state.update {
        it.copy(finalConsent = finalConsent)
    }

    override fun signDocument(readToEnd: Boolean, consent: Boolean) = launchAction {
        val receipt = _state.value.receipt ?: return@launchAction
        // The consent flag counts only when the receipt asks for consent on each document.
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
        // Clears any issue left from an earlier attempt before the request goes out.
        setSignIssue(null)

        val signer = signer() ?: return@launchAction
        transport.signSimple(signer, name, timeZone()).fold(onSuccess = { answer ->
            route(answer)
        }, onFailure = { e ->
            val api = e as? ApiException
            when {
                e is IOException -> setSignIssue(SignatureSignIssue.OFFLINE)
                // These two server codes are shown as a name problem the signer can correct, not
                // as a general failure.
                api?.errorCode == "signature_name_required" || api?.errorCode == "signature_name_too_long" -> setSignIssue(SignatureSignIssue.NAME)
                api?.statusCode in 500..599 -> setSignIssue(SignatureSignIssue.UNAVAILABLE)
                else -> fail(e)
            }
        })
    }

    override fun signWithCode() = launchAction {
        val value = _state.value
        if (!value.finalConsent) return@launchAction
        val documents = value.receipt?.documents.orEmpty()

        // Send a code only once no document has required fields left empty.
        val firstEmpty = documents.firstOrNull { getMissing(it).isNotEmpty() }
        if (firstEmpty == null) {
            val signer = signer() ?: return@launchAction
            sendCode(signer)
        } else showMissing(getMissing(firstEmpty).map { it.id })
    }

    fun setOnError(onError: ((DiditSignError) -> Unit)?) {
        this.onError = onError
    }

    fun setOnResponse(onResponse: ((DiditSignatureResponse) -> Unit)?) {
        this.onResponse = onResponse
    }

    fun setOnUnsupported(onUnsupported: (() -> Unit)?) {
        this.onUnsupported = onUnsupported
    }
}
