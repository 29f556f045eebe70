package me.didit.sdk.features.signature

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import me.didit.sdk.models.NextStepResponse
import unnamed.FieldAnswer

internal class SignatureCoordinator(
  private val transport: SignatureTransport,
) : SignatureActions {

  private val _state = MutableStateFlow(SignatureState())
  val state: StateFlow<SignatureState> = _state.asStateFlow()

  private var onResponse: ((NextStepResponse) -> Unit)? = null

  private var handedOver = false
  private var job: Job? = null
  private var pollJob: Job? = null
  /**
   * SupervisorJob keeps one failed action from cancelling the scope for later actions.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

  private suspend fun load() {
    val signer = signer() ?: return
    transport.status(signer).fold(onSuccess = { route(it) }, onFailure = { report(it) })
  }

  private suspend fun leaveTo(fieldId: String): Boolean {
    val current = _state.value
    val document = current.document ?: return false
    val target = document.fields.firstOrNull { it.id == fieldId } ?: return false
    val editing = current.field
    // Nothing being edited switches directly; otherwise the switch waits on a successful commit
    // and returns false if it fails.
    if (editing == null) { activate(target) ; return true }
    if (commit(document, editing)) {
      activate(target)
      return true
    }
    return false
  }

  private fun handOver(response: NextStepResponse) {
    // Runs at most once, so later responses are ignored; polling stops and the adoption draft is
    // cleared before the response is passed on.
    if (handedOver) return
    handedOver = true
    pollJob?.cancel()
    adoptDraft.clear()
    while (true) {
      val current = _state.value
      val updated = current.copy(handOffToVerification = false)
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
      !saveAll(document, unsavedSteps.map { FieldAnswer(it.id, SignatureFieldValue.Checked(true)) })
    ) return
    consentTo(true, true)
  }

  /** Consulta el estado tras no enviarse el código: si no hay respuesta o el código no salió,
   *  anota el problema de envío y deja la pantalla del código; si no, sigue la respuesta. */
  private suspend fun keepScreenAfterUnsentCode(issue: SignatureSendIssue, resendAt: Long? = null) {
    val signer = signer() ?: return
    val result = transport.status(signer)
    val answer = result.getOrNull()
    val receipt = (answer as? SignatureAnswer.Attempt)?.receipt
    // A failed status call counts like an unsent code: the code screen stays and the send issue is
    // recorded.
    if (answer == null || (receipt?.codeNotSent == true)) {
      val current = _state.value.receipt ?: return
      val base = receipt?.let { keepAdoption(it, current) } ?: current
      // Resend time prefers the fetched receipt, then the caller's value, then the one already
      // shown.
      val resend = receipt?.resendAtMillis ?: resendAt ?: current.resendAtMillis
      // Compare-and-set retry so a concurrent change to other state fields is not overwritten.
      while (true) {
        val state = _state.value
        if (_state.compareAndSet(state, state.copy(
            receipt = base.copy(
              resendAtMillis = resend,
            ),
            error = null,
            sendProblem = issue,
          ),
        )) break
      }
      if (_state.value.screen == SignatureScreen.CODE) showBeforeCode()
      return
    }
    route(answer)
  }

  private fun launchAction(block: suspend () -> Unit) {
    // Ignora el re-tap mientras hay una acción en curso.
    if (job?.isActive == true) return
    job = scope.launch {
      while (true) {
        val current = _state.value
        val updated = current.copy(
          isLoading = true,
        )
        if (_state.compareAndSet(current, updated)) break
      }
      try {
        block()
      } finally {
        // The finally block clears isLoading even when the action throws or is cancelled, so the
        // loading state cannot stick.
        while (true) {
          val current = _state.value
          if (_state.compareAndSet(current, current.copy(isLoading = false))) break
        }
      }
    }
  }
}
