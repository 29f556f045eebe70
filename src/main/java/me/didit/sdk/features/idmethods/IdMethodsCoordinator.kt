package me.didit.sdk.features.idmethods

import android.util.Log
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.network.ApiException
import me.didit.sdk.core.network.StepRecovery
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.features.consent.BiometricConsent
import me.didit.sdk.models.DocumentType
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.SessionStatus
import me.didit.sdk.models.session.CountryIdMethods
import me.didit.sdk.models.session.LookupRequestField
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.models.session.SessionStepData
import me.didit.sdk.models.session.WalletProvider

/**
 * Owns the state of the ID verification methods step: every provider sign-in and
 * the database lookup, from the entry screen to the confirmation the user is
 * shown before the workflow carries on.
 *
 * The coordinator emits a [NextStepResponse] through [onResponse] when a sign-in
 * or a lookup advances the workflow, and fires [onComplete] when it finishes.
 * The transport, the session token, the sleep and the session hooks are
 * injectable so the state machine can be driven without the network.
 */
internal class IdMethodsCoordinator(
    private val scope: CoroutineScope,
    internal val transport: IdMethodsTransport = IdMethodsApi,
    private val sessionToken: () -> String? = { DiditSdk.sessionToken },
    private val sleep: suspend (Long) -> Unit = { ms -> delay(ms) },
    /** Re-reads the session's step data; null when it could not be read. */
    private val refreshCurrentStep: suspend () -> SessionStepData? = { DiditSdk.refreshSessionStepData() },
    /** Records a step and a status on the cached session step data. */
    private val recordSessionOutcome: (SessionCurrentStep, SessionStatus) -> Unit = { step, status ->
        val data = DiditSdk.sessionStepData
        if (data != null) {
            DiditSdk.updateSessionStepData(data.withUpdatedCurrentStep(step).withUpdatedStatus(status))
        }
    },
) {
    // The HTTP status codes the lookup reconciliation tells apart.
    private companion object {
        /** How long the confirmation screen is shown before the workflow carries on. */
        const val CONFIRMATION_MS = 1_500L

        const val THROTTLED_STATUS = 429
        const val NO_LOOKUP_STATUS = 404
        const val ATTEMPTS_EXHAUSTED_STATUS = 409
    }

    /** Emitted when a sign-in or a lookup advances the workflow. */
    var onResponse: ((NextStepResponse) -> Unit)? = null

    /** Emitted with the session's step when the flow finishes. */
    var onComplete: ((SessionCurrentStep?) -> Unit)? = null

    /** Emitted when the user picks a document verification instead. */
    var onDocumentSelected: ((DocumentType) -> Unit)? = null

    private val _screen = MutableStateFlow<IdMethodScreen>(IdMethodScreen.Entry)
    val screen: kotlinx.coroutines.flow.StateFlow<IdMethodScreen> = _screen.asStateFlow()

    private val _lookupValues = MutableStateFlow<Map<String, String>>(emptyMap())
    val lookupValues: kotlinx.coroutines.flow.StateFlow<Map<String, String>> = _lookupValues.asStateFlow()

    private val _attemptsUsed = MutableStateFlow(0)
    val attemptsUsed: kotlinx.coroutines.flow.StateFlow<Int> = _attemptsUsed.asStateFlow()

    private val _isSubmitting = MutableStateFlow(false)
    val isSubmitting: kotlinx.coroutines.flow.StateFlow<Boolean> = _isSubmitting.asStateFlow()

    private val _lookupFailure = MutableStateFlow(LookupOutcome.NO_MATCH)
    val lookupFailure: kotlinx.coroutines.flow.StateFlow<LookupOutcome> = _lookupFailure.asStateFlow()

    /** The wallet's sign-in page, shown in the WebView. */
    private val _authorizeUrl = MutableStateFlow<String?>(null)
    val authorizeUrl: StateFlow<String?> = _authorizeUrl.asStateFlow()

    /** The in-app wallet's conversation with the user, while one is running. */
    internal val _inAppWallet = MutableStateFlow<InAppWallet?>(null)
    val inAppWallet: StateFlow<InAppWallet?> = _inAppWallet.asStateFlow()

    /** The provider's request for the device's digital-credential store. Null when
     * the provider answers on the sign-in page only. */
    private val _digitalCredentialsRequest = MutableStateFlow<String?>(null)
    val digitalCredentialsRequest: StateFlow<String?> = _digitalCredentialsRequest.asStateFlow()

    /** ConnectID's bank list for the picker. */
    private val _connectIdBanks = MutableStateFlow<ConnectIdBanks>(ConnectIdBanks.Loading)
    val connectIdBanks: StateFlow<ConnectIdBanks> = _connectIdBanks.asStateFlow()

    /** Whether the ConnectID explanation or the bank picker is on screen. */
    private val _connectIdIntro = MutableStateFlow(true)
    val connectIdIntro: StateFlow<Boolean> = _connectIdIntro.asStateFlow()

    /** Whether the lookup can still be tried again. */
    private val _lookupRetryAllowed = MutableStateFlow(true)
    val lookupRetryAllowed: StateFlow<Boolean> = _lookupRetryAllowed.asStateFlow()

    /** Everything this flow needs from the host. */
    private val _configuration = MutableStateFlow(IdMethodsConfiguration())
    val configuration: StateFlow<IdMethodsConfiguration> = _configuration.asStateFlow()

    // These read the current configuration each time, so a same-country start() changes them for
    // jobs already running.
    private val countryCode: String get() = _configuration.value.countryCode
    private val entry: CountryIdMethods get() = _configuration.value.entry
    private val documentTypes: List<DocumentType> get() = _configuration.value.documentTypes

    private var pollJob: Job? = null
    private var actionJob: Job? = null

    private var walletVerificationId: String? = null
    private var walletStartJob: Job? = null
    /** Bumped on every reset so a sign-in that was cancelled while in flight cannot
     * open a sign-in page once the user has left the screen. */
    private var walletStartGeneration: Int = 0
    private var submitInFlight: Boolean = false
    private var lookupJob: Job? = null
    private var verifiedContinuation: (() -> Unit)? = null
    /** Runs the confirmation and the completion that follows it; cancelled by [stop]. */
    private var completionJob: Job? = null

    /** Set while a submitted lookup's answer is still unknown, so the next submission
     * reads the lookup status first instead of running a new search. */
    private var unresolvedLookup: UnresolvedLookup? = null

    /**
     * Stops the flow: cancels every job it started and drops any pending
     * continuation, so nothing runs once the user has left the screen.
     */
    fun stop() {
        stopPolling()
        cancelWalletStart()
        cancelLookup()
        // The confirmation job is cancelled and the stored continuation dropped, so neither a
        // delayed completion nor a later tap can advance the workflow.
        completionJob?.cancel()
        completionJob = null
        verifiedContinuation = null
    }

    /**
     * Sets up the flow for a country. Calling it again with the same country only
     * replaces the configuration; a different country restarts everything.
     */
    fun start(
        methods: CountryIdMethods,
        countryCode: String,
        documentTypes: List<DocumentType>,
        canChangeCountry: Boolean = false,
    ) {
        // Re-entry with the same country keeps the running wallet and lookup; a
        // different country restarts everything.
        val reentering = this.countryCode == countryCode
        _configuration.value = IdMethodsConfiguration(
            entry = methods,
            countryCode = countryCode,
            documentTypes = documentTypes,
            canChangeCountry = canChangeCountry,
        )
        // Same country: only the configuration changes. The running wallet, the lookup, the
        // answers and the screen are all kept.
        if (reentering) return
        resetWallet()
        cancelLookup()
        _lookupValues.value = emptyMap()
        // The reported attempt limit is cleared for the new country, but attempts already used are
        // kept and count toward its retry allowance.
        _reportedMaxAttempts.value = null
        _lookupRetryAllowed.value = IdMethodsModel.canRetryLookup(
            methods = methods, attempt = _attemptsUsed.value,
        )
        // An initial WalletLaunch goes through open, which starts the sign-in. No initial screen
        // falls back to the entry.
        open(IdMethodsModel.initialScreen(groups(), canChangeCountry) ?: IdMethodScreen.Entry)
    }

    /** Opens a screen; a wallet launch starts the sign-in itself. */
    private fun open(screen: IdMethodScreen) {
        // startWalletSignIn resets the wallet and sets the screen itself, so the screen is not set
        // here.
        if (screen is IdMethodScreen.WalletLaunch) {
            startWalletSignIn(screen.providerId)
            return
        }
        _screen.value = screen
    }

    /** Groups of the active country, for the entry and its chooser. */
    fun groups(): List<MethodGroup> = _configuration.value.groups()

    /** Document-based groups of the active country, for the document chooser. */
    fun documentGroups(): List<MethodGroup> = _configuration.value.documentGroups()

    /** Whether the active country has a wallet provider picker. */
    fun isWalletPicker(): Boolean = _configuration.value.isWalletPicker()

    /** Whether the active country offers an alternative to `method`. */
    fun hasAlternativeMethod(method: IdVerificationMethod, providerId: String? = null): Boolean =
        _configuration.value.hasAlternativeMethod(method, providerId)

    /** Resolves a wallet provider of the active country by its identifier. */
    fun provider(providerId: String): WalletProvider = _configuration.value.provider(providerId)

    /** Whether `method` can be abandoned in favour of a document verification. */
    fun canFallBackToDocument(method: IdVerificationMethod): Boolean =
        _configuration.value.canFallBackToDocument(method)

    /** Questions the active country's lookup asks. */
    fun lookupFields(): List<LookupRequestField> = _configuration.value.lookupFields()

    /** Consent message the active country's lookup shows. */
    fun lookupConsent(): String? = _configuration.value.lookupConsent()

    /** Attempts the active country's lookup allows. */
    fun maxAttempts(): Int = _configuration.value.maxAttempts(_reportedMaxAttempts.value)

    // ---- Entry -------------------------------------------------------------

    /** Opens the method of a row picked from the entry. */
    fun select(option: MethodOption) {
        when (option) {
            is MethodOption.Document -> onDocumentSelected?.invoke(option.documentType)
            is MethodOption.IdLookup -> _screen.value = IdMethodScreen.LookupForm
            is MethodOption.Wallet -> if (!option.provider.isComingSoon) startWalletSignIn(option.provider.id)
        }
    }

    /** The user resets the entry: every running provider is abandoned first. */
    fun goToEntry() {
        resetWallet()
        _screen.value = IdMethodScreen.Entry
    }

    /** The user abandons the methods and does a document verification. */
    fun goToDocuments() {
        resetWallet()
        // Exactly one document type skips the chooser. Zero or several show it.
        val only = documentTypes.singleOrNull()
        if (only != null) onDocumentSelected?.invoke(only)
        else _screen.value = IdMethodScreen.DocumentChooser
    }

    // ---- Database lookup ---------------------------------------------------

    /** Reopens the lookup form when a retry is allowed. */
    fun retryLookup() {
        // The same flag also decides whether the failure screen offers a retry.
        if (!_lookupRetryAllowed.value) return
        _screen.value = IdMethodScreen.LookupForm
    }

    /** The user goes back to the form from the consent screen or the selfie step. */
    fun backToLookupForm() {
        _screen.value = IdMethodScreen.LookupForm
    }

    fun updateLookupValue(key: String, value: String) {
        // A new map is assigned so the StateFlow emits. Mutating the old map in place would not be
        // seen.
        _lookupValues.value = _lookupValues.value + (key to value)
    }

    /** Goes on from the form: to the selfie steps when the lookup needs a selfie,
     * otherwise straight to the submission. */
    fun continueFromForm() {
        // A lookup without a selfie submits at once. Otherwise the biometric consent comes first
        // while it is still pending.
        if (!entry.idLookup.needsSelfie) {
            submitLookup(selfie = null)
            return
        }
        _screen.value = if (BiometricConsent.isPending) {
            IdMethodScreen.LookupBiometricConsent
        } else {
            IdMethodScreen.LookupSelfieIntro
        }
    }

    fun consentGiven() { _screen.value = IdMethodScreen.LookupSelfieIntro }

    /**
     * The consent step ended without a selfie; the service's response is passed on.
     */
    fun consentEnded(response: NextStepResponse) = onResponse?.invoke(response)

    fun continueToSelfieCapture() { _screen.value = IdMethodScreen.LookupSelfie }

    /**
     * Sends the collected answers for a database lookup, together with the selfie
     * when the country's lookup needs one.
     *
     * A lost answer is reconciled by reading the lookup status instead of being
     * reported as a failure straight away.
     */
    fun submitLookup(selfie: String?) {
        // One submission at a time: repeat taps while a lookup runs are ignored.
        if (submitInFlight) return
        val sessionToken = sessionToken()
        if (sessionToken.isNullOrEmpty()) {
            if (SdkLogger.isEnabled) {
                Log.e("DiditSDK", "[IdMethodsCoordinator] Cannot submit lookup without a session token")
            }
            failLookup(LookupOutcome.PROVIDER_ERROR)
            return
        }
        submitInFlight = true
        _isSubmitting.value = true
        lookupJob = scope.launch {
            // A submission after an unresolved one reads the earlier answer first.
            val reconciliation = when (unresolvedLookup) {
                null -> LookupReconciliation.NotProcessed
                else -> reconcileLookup(sessionToken)
            }
            val answer = when (reconciliation) {
                LookupReconciliation.NotProcessed -> postLookup(sessionToken, selfie)
                else -> reconciliation
            }
            when (answer) {
                is LookupReconciliation.Answer -> {
                    unresolvedLookup = null
                    handleLookupResponse(answer.response)
                }
                is LookupReconciliation.Unresolved -> {
                    // A held match that still cannot be resolved stays held. Marking it LOST_POST
                    // would fail it as a provider error and hide that a match exists.
                    if (unresolvedLookup == UnresolvedLookup.HELD_MATCH) {
                        holdMatchedLookup()
                    } else {
                        // The answer is still unknown: the next submission reads it back first.
                        unresolvedLookup = UnresolvedLookup.LOST_POST
                        failLookup(LookupOutcome.PROVIDER_ERROR)
                    }
                }
                is LookupReconciliation.NotProcessed -> {
                    unresolvedLookup = null
                    // The status read showed the service never received it, so nothing is left to
                    // reconcile.
                    failLookup(LookupOutcome.PROVIDER_ERROR)
                }
            }
            // Reached only when the job was not cancelled. cancelLookup clears these flags itself
            // for a cancelled job.
            lookupJob = null
            submitInFlight = false
            _isSubmitting.value = false
        }
    }

    /** Stops every lookup operation. */
    private fun cancelLookup() {
        lookupJob?.cancel()
        lookupJob = null
        submitInFlight = false
        _isSubmitting.value = false
    }

    /** The attempt limit the service last reported, if any. */
    private val _reportedMaxAttempts = MutableStateFlow<Int?>(null)
    val reportedMaxAttempts: StateFlow<Int?> = _reportedMaxAttempts.asStateFlow()

    private fun failLookup(outcome: LookupOutcome) {
        _lookupFailure.value = outcome
        _lookupRetryAllowed.value = IdMethodsModel.canRetryLookup(
            methods = entry,
            attempt = _attemptsUsed.value,
            maxAttemptsOverride = _reportedMaxAttempts.value,
        )
        _screen.value = IdMethodsModel.screenAfterLookupFailure(
            methods = entry,
            documentTypes = documentTypes,
            attempt = _attemptsUsed.value,
            maxAttemptsOverride = _reportedMaxAttempts.value,
        )
    }

    /** What a lookup submission or a status read settled on. */
    private sealed class LookupReconciliation {
        data class Answer(val response: IdLookupResponse) : LookupReconciliation()
        object NotProcessed : LookupReconciliation()
        object Unresolved : LookupReconciliation()
    }

    /** What a read of the lookup status answered. */
    private sealed class LookupStatusAnswer {
        data class Advanced(val response: NextStepResponse) : LookupStatusAnswer()
        data class Answered(val result: IdLookupResult) : LookupStatusAnswer()
        object NoLookup : LookupStatusAnswer()
        object Refused : LookupStatusAnswer()
    }

    /** Why a lookup's answer is still unknown. */
    private enum class UnresolvedLookup { LOST_POST, HELD_MATCH }

    private suspend fun postLookup(sessionToken: String, selfie: String?): LookupReconciliation {
        val posted = transport.submitLookup(sessionToken, countryCode, _lookupValues.value, selfie)
        // fold is inline, so each return leaves postLookup directly.
        posted.fold(
            onSuccess = { response ->
                // A pending reply is settled by reading the lookup status.
                return if (response is IdLookupResponse.Pending) reconcileLookup(sessionToken)
                else LookupReconciliation.Answer(response)
            },
            onFailure = { error -> return recoverLookup(sessionToken, error) },
        )
    }

    /** Reads the lookup status until it answers.
     *
     * A 404 means no lookup was received; any other 4xx status except 429 is a
     * refusal. Unless `previousAttempt` is set, an answer for the last seen
     * verification that did not complete counts as not processed. */
    private suspend fun reconcileLookup(
        sessionToken: String,
        previousAttempt: Boolean = false,
    ): LookupReconciliation {
        val answer = StepRecovery.untilAnswered(
            reason = "id_lookup",
            pause = sleep,
        ) {
            transport.lookupStatus(sessionToken).fold(
                onSuccess = { response ->
                    when (response) {
                        is IdLookupResponse.StepAdvanced -> LookupStatusAnswer.Advanced(response.response)
                        is IdLookupResponse.Attempt -> LookupStatusAnswer.Answered(response.result)
                        is IdLookupResponse.Pending -> null
                    }
                },
                onFailure = { error ->
                    val statusCode = (error as? ApiException)?.statusCode
                    when {
                        statusCode == NO_LOOKUP_STATUS -> LookupStatusAnswer.NoLookup
                        // A 429 is left out of the refusals so a throttled read keeps waiting.
                        // Server errors and network failures also map to null, and that counts as
                        // no answer yet.
                        statusCode != null && statusCode != THROTTLED_STATUS && statusCode in 400..499 ->
                            LookupStatusAnswer.Refused
                        else -> null
                    }
                },
            )
        }
        return when (answer) {
            // A refusal and a read that never settled both leave the answer unknown, so
            // unresolvedLookup is kept and the next submission reads again. Only a 404 shows that
            // nothing was received.
            null, LookupStatusAnswer.Refused -> LookupReconciliation.Unresolved
            LookupStatusAnswer.NoLookup -> LookupReconciliation.NotProcessed
            is LookupStatusAnswer.Advanced -> LookupReconciliation.Answer(IdLookupResponse.StepAdvanced(answer.response))
            is LookupStatusAnswer.Answered -> when {
                // An answer carrying the verification id of the last lookup already handled, and
                // not COMPLETE, belongs to that earlier attempt and not to this submission. It
                // counts as not processed, so a fresh search is posted. A 409 sets
                // previousAttempt, which turns this off so the earlier answer is taken as final.
                !previousAttempt && answer.result.verificationId != null &&
                    answer.result.verificationId == lastLookupVerificationId &&
                    answer.result.nextAction != LookupNextAction.COMPLETE ->
                    LookupReconciliation.NotProcessed
                else -> LookupReconciliation.Answer(IdLookupResponse.Attempt(answer.result))
            }
        }
    }

    /** The verification id of the last lookup answer handled. */
    private var lastLookupVerificationId: String? = null

    private suspend fun recoverLookup(
        sessionToken: String,
        error: Throwable,
    ): LookupReconciliation {
        val outcome = StepRecovery.classify(error)
        // A 409 (attempts exhausted) is reconciled as well.
        val budgetGone = (error as? ApiException)?.statusCode == ATTEMPTS_EXHAUSTED_STATUS
        // Only a lost answer or a 409 is worth reading back. Any other failure means the lookup
        // never reached the service.
        if (outcome != StepRecovery.PostFailureOutcome.RECOVER_SESSION && !budgetGone) {
            if (SdkLogger.isEnabled) {
                Log.d("DiditSDK", "[IdMethodsCoordinator] Lookup never processed ($outcome): ${error.message}")
            }
            return LookupReconciliation.NotProcessed
        }
        if (SdkLogger.isEnabled) {
            Log.i("DiditSDK", "[IdMethodsCoordinator] Lookup answer lost, reconciling: ${error.message}")
        }
        // On a 409 the budget is gone, so no new attempt can exist. The status is read with
        // previousAttempt set, so even the last seen attempt's answer is accepted.
        return reconcileLookup(sessionToken, previousAttempt = budgetGone)
    }

    // ---- Provider sign-in (same-device redirect) ---------------------------

    /**
     * Opens a wallet sign-in: for ConnectID the bank picker first, for other
     * providers their own sign-in page.
     */
    fun startWalletSignIn(providerId: String) {
        resetWallet()
        _screen.value = IdMethodScreen.WalletLaunch(providerId = providerId)
        if (providerId == "connectid") {
            // ConnectID has many banks behind one provider: the user picks a bank
            // before its sign-in page is requested.
            _connectIdIntro.value = true
            loadConnectIdBanks()
            return
        }
        requestWalletStart(providerId, authorisationServerId = null)
    }

    /** Reopens the ConnectID sign-in so the user can choose another bank. */
    fun chooseAnotherConnectIdBank() {
        // startWalletSignIn resets the intro to true, so it is cleared after that call to go
        // straight to the bank list.
        startWalletSignIn("connectid")
        _connectIdIntro.value = false
    }

    /** Leaves the ConnectID explanation for the bank list. */
    fun continueToConnectIdBanks() {
        _connectIdIntro.value = false
    }

    /** The bank the user chose: requests its sign-in page. */
    fun chooseConnectIdBank(bankId: String) {
        val ready = _connectIdBanks.value as? ConnectIdBanks.Ready ?: return
        // Only a list the user is picking from takes a choice: a repeat tap after
        // the sign-in page was requested must not ask for it twice.
        if (ready.chosen != null) return
        _connectIdBanks.value = ready.copy(chosen = bankId)
        requestWalletStart("connectid", bankId)
    }

    /** Loads the ConnectID bank list from the provider's participants file. */
    fun loadConnectIdBanks() {
        _connectIdBanks.value = ConnectIdBanks.Loading
        // Captured before the launch so a reset during the load discards this list.
        val generation = walletStartGeneration
        walletStartJob = scope.launch {
            val provider = provider("connectid")
            val result = transport.connectIdBanks(provider.participantsUri, ConnectIdDirectory.bankClaims(provider))
            if (generation != walletStartGeneration) return@launch
            // Cleared only when this job is still the current one, so a newer job's reference is
            // not dropped.
            walletStartJob = null
            _connectIdBanks.value = result.fold(
                onSuccess = { ConnectIdBanks.Ready(it) },
                onFailure = { ConnectIdBanks.Failed },
            )
        }
    }

    private fun requestWalletStart(providerId: String, authorisationServerId: String?) {
        val sessionToken = sessionToken()
        if (sessionToken.isNullOrEmpty()) {
            if (SdkLogger.isEnabled) {
                Log.e("DiditSDK", "[IdMethodsCoordinator] Cannot start a wallet sign-in without a session token")
            }
            failWallet(providerId)
            return
        }
        val generation = walletStartGeneration
        walletStartJob = scope.launch {
            val result = transport.startWallet(
                sessionToken = sessionToken,
                providerKey = providerId,
                countryCode = countryCode,
                device = WalletDevice.SAME_DEVICE,
                returnUrl = returnUrl(),
                authorisationServerId = authorisationServerId,
            )
            // A reply that arrives after the sign-in was abandoned must not publish
            // a sign-in page the user has left behind.
            if (generation != walletStartGeneration) return@launch
            walletStartJob = null
            result.fold(
                onSuccess = { started ->
                    walletVerificationId = started.walletVerificationId
                    _authorizeUrl.value = started.authorizeUrl
                    _digitalCredentialsRequest.value = started.digitalCredentialsRequest
                    if (started.inApp) {
                        adoptInAppWallet(started.verificationCode)
                    }
                    // Polling starts only when there is no digital-credentials request to answer.
                    if (started.digitalCredentialsRequest == null) startPolling()
                },
                onFailure = { failWallet(providerId) },
            )
        }
    }

    /** Stops the wallet's work and shows the screen for a sign-in that could not start. */
    private fun failWallet(providerId: String) {
        stopPolling()
        _screen.value = IdMethodsModel.screenAfterWalletStartFailure(providerId)
    }

    /** Where the provider hands control back to the SDK after its own sign-in page. */
    private fun returnUrl(): String = ApiConfig.webUrl + "/sdk-result"

    /**
     * The user opened the wallet: the flow waits for the wallet verification's status.
     */
    fun didOpenWallet(providerId: String) {
        _screen.value = IdMethodScreen.WalletWaiting(providerId = providerId)
        startPolling()
    }

    /**
     * The device's digital-credential store finished: a credential is handed to the
     * service, a cancellation or a missing credential ends the wallet sign-in, and an
     * interruption changes nothing.
     */
    fun onDigitalCredentialResult(result: DigitalCredentialResult) {
        val screen = _screen.value
        val providerId = when (screen) {
            is IdMethodScreen.WalletLaunch -> screen.providerId
            else -> return
        }
        // A result is ignored unless a wallet launch with a started verification and a pending
        // credential request is on screen. A late result after a reset therefore changes nothing.
        if (providerId == null || walletVerificationId == null || digitalCredentialsRequest.value == null) return
        when (result) {
            is DigitalCredentialResult.Credential -> submitDigitalCredential(providerId, result.credentialJson)
            DigitalCredentialResult.Cancelled -> endDigitalCredentials(providerId, WalletFailure.CANCELLED)
            DigitalCredentialResult.NoCredential -> endDigitalCredentials(providerId, WalletFailure.FAILED)
            DigitalCredentialResult.Interrupted -> Unit
        }
    }

    /** Sends the credential returned by the device's digital-credential store. */
    private fun submitDigitalCredential(providerId: String, credentialJson: String) {
        val verificationId = walletVerificationId ?: return
        val sessionToken = sessionToken()
        // An answer that is not a JSON object yields null and ends the sign-in as FAILED.
        val credential = runCatching { JsonParser.parseString(credentialJson).asJsonObject }.getOrNull()
        if (sessionToken.isNullOrEmpty() || credential == null) {
            if (SdkLogger.isEnabled) {
                Log.e("DiditSDK", "[IdMethodsCoordinator] Cannot submit the credential: no session token or unreadable answer")
            }
            endDigitalCredentials(providerId, WalletFailure.FAILED)
            return
        }
        // The service validates the credential while this is shown.
        _screen.value = IdMethodScreen.WalletWaiting(providerId = providerId)
        val generation = walletStartGeneration
        scope.launch {
            val result = transport.walletAction(sessionToken, verificationId, WalletAction.SUBMIT, credential = credential)
            if (generation != walletStartGeneration) return@launch
            result.fold(
                onSuccess = { action ->
                    when (action) {
                        // Completed with nothing left to screen – the user is walked
                        // to the result.
                        is WalletActionResult.StepAdvanced ->
                            confirmThen(providerId, identity = null) { onResponse?.invoke(action.response) }
                        // The outcome arrives through the wallet status.
                        is WalletActionResult.Answer -> startPolling()
                    }
                },
                onFailure = { error ->
                    if (error is ApiException && error.statusCode in 400..499) {
                        // The service refused the credential.
                        _screen.value = IdMethodScreen.WalletFailed(providerId, WalletFailure.FAILED)
                    } else {
                        _screen.value = IdMethodScreen.WalletLaunch(providerId)
                    }
                },
            )
        }
    }

    /** Cancels the wallet verification on the service, if one was started, and
     * shows the failure. */
    private fun endDigitalCredentials(providerId: String, failure: WalletFailure) {
        val verificationId = walletVerificationId
        val sessionToken = sessionToken()
        if (verificationId != null && !sessionToken.isNullOrEmpty()) {
            scope.launch {
                // Fire and forget: the cancel's result is ignored, and the failure screen is shown
                // without waiting for it.
                transport.walletAction(sessionToken, verificationId, WalletAction.CANCEL)
            }
        }
        _screen.value = IdMethodScreen.WalletFailed(providerId, failure)
    }

    // ---- In-app wallets ---------------------------------------------------

    /** Sends what the user typed for the in-app wallet's prompt. */
    fun submitInAppWallet(personalCode: String, phoneNumber: String?) {
        val current = _inAppWallet.value ?: return
        val verificationId = walletVerificationId
        // A double tap must not start the same prompt twice, and a wallet that is
        // cancelling or already has a code is not started again.
        if (verificationId == null || actionInFlight || current.isCancelling || current.verificationCode != null) return
        val sessionToken = sessionToken()
        if (sessionToken == null) {
            _inAppWallet.value = current.copy(failed = true)
            return
        }
        actionInFlight = true
        lastPersonalCode = personalCode
        _inAppWallet.value = current.copy(isSubmitting = true, failed = false, personalCode = personalCode)
        val generation = walletStartGeneration
        scope.launch {
            val result = transport.walletAction(
                sessionToken = sessionToken,
                verificationId = verificationId,
                action = WalletAction.START,
                personalCode = personalCode,
                phoneNumber = phoneNumber,
            )
            // Cleared before the generation check so a wallet reset while the request was out
            // cannot leave the flag set.
            actionInFlight = false
            if (generation != walletStartGeneration) return@launch
            val latest = _inAppWallet.value ?: return@launch
            result.fold(
                onSuccess = { action -> handleWalletAction(action, latest.copy(isSubmitting = false)) },
                onFailure = { error ->
                    // A client error ends the attempt; anything else lets the user try again.
                    if (error is ApiException && error.statusCode in 400..499) {
                        stopPolling()
                        // The provider id is read from the screen and is "" when no wallet screen
                        // is showing.
                        _screen.value = IdMethodScreen.WalletFailed(activeWalletProviderId(), WalletFailure.NOT_STARTED)
                    } else {
                        _inAppWallet.value = latest.copy(isSubmitting = false, failed = true)
                    }
                },
            )
        }
    }

    /**
     * The user cancels the in-app wallet sign-in.
     */
    fun cancelInAppWallet() {
        val current = _inAppWallet.value ?: return
        if (current.isCancelling || current.isSubmitting) return
        _inAppWallet.value = current.copy(isCancelling = true)
        // An action in flight is not cancelled: its reply is awaited instead.
        if (!actionInFlight) {
            actionJob?.cancel()
            actionJob = null
        }
        // reportFailure makes a failed CANCEL mark the wallet failed and end the loop rather than
        // retry every 2 seconds.
        startActions(reportFailure = true)
    }

    private fun activeWalletProviderId(): String = when (val screen = _screen.value) {
        is IdMethodScreen.WalletLaunch -> screen.providerId
        is IdMethodScreen.WalletWaiting -> screen.providerId
        is IdMethodScreen.WalletFailed -> screen.providerId
        is IdMethodScreen.WalletConfirmed -> screen.providerId
        is IdMethodScreen.WalletVerified -> screen.providerId
        else -> ""
    }

    /** The last personal code the user submitted. */
    private var lastPersonalCode: String = ""

    /**
     * Takes over an in-app wallet the service started, keeping the verification code
     * it reported, and starts the actions once a code is known.
     */
    private fun adoptInAppWallet(verificationCode: String?) {
        // A wallet adopted from a status poll with none on screen keeps the last personal code the
        // user submitted.
        val current = _inAppWallet.value ?: InAppWallet(personalCode = lastPersonalCode)
        _inAppWallet.value = if (current.verificationCode == null && verificationCode != null) {
            current.copy(verificationCode = verificationCode)
        } else {
            current
        }
        // Actions start only once a verification code is known.
        if (_inAppWallet.value?.verificationCode != null) startActions()
    }

    /** Shows the success screen, then hands back what follows it. */
    private fun confirmThen(providerId: String, identity: VerifiedIdentity? = null, verifiedContinuation: () -> Unit) {
        // ConnectID waits on the verified screen until continueFromVerified runs the stored
        // continuation. No timer is used.
        if (providerId == "connectid") {
            // The user sees who signed in and continues from there.
            this.verifiedContinuation = verifiedContinuation
            _screen.value = IdMethodScreen.WalletVerified(providerId = providerId, identity = identity)
            return
        }
        if (!confirmsSignIn(providerId)) {
            verifiedContinuation()
            return
        }
        // Kept in completionJob so stop() can cancel the confirmation delay and the continuation
        // after it.
        completionJob = scope.launch {
            showConfirmation(providerId)
            verifiedContinuation()
        }
    }

    /** The wallet methods end on the screen that announces the sign-in. */
    private fun confirmsSignIn(providerId: String): Boolean =
        providerId != "connectid" && (UaePass.isWallet(providerId) || _inAppWallet.value != null)

    /** The user continues from the verified screen. */
    fun continueFromVerified() {
        // Cleared before running so a repeated tap cannot advance the workflow twice.
        val continuation = verifiedContinuation ?: return
        verifiedContinuation = null
        continuation()
    }

    private suspend fun handleLookupResponse(response: IdLookupResponse) {
        when (response) {
            is IdLookupResponse.StepAdvanced ->
                onResponse?.invoke(response.response)
            is IdLookupResponse.Attempt -> {
                handleLookupResult(response.result)
            }
            // A pending reply is settled by reading the lookup status before it gets here.
            is IdLookupResponse.Pending -> failLookup(LookupOutcome.PROVIDER_ERROR)
        }
    }

    private suspend fun handleLookupResult(result: IdLookupResult) {
        // Recorded so a later status read can tell this attempt's answer from a new one.
        result.verificationId?.let { lastLookupVerificationId = it }
        // Without a count from the service, the attempt is counted locally.
        val attempt = result.attemptsUsed ?: (_attemptsUsed.value + 1)
        _attemptsUsed.value = attempt
        result.maxAttempts?.let { _reportedMaxAttempts.value = it }
        _lookupRetryAllowed.value = IdMethodsModel.canRetryAfterAnswer(
            methods = entry,
            documentTypes = documentTypes,
            outcome = result.outcome,
            action = result.nextAction,
            attempt = attempt,
            maxAttemptsOverride = _reportedMaxAttempts.value,
        )
        // Every outcome other than PROVIDER_ERROR is shown as NO_MATCH on the failure screen.
        _lookupFailure.value = if (result.outcome != LookupOutcome.PROVIDER_ERROR) {
            LookupOutcome.NO_MATCH
        } else {
            LookupOutcome.PROVIDER_ERROR
        }
        when (val destination = IdMethodsModel.screenAfterLookup(
            methods = entry,
            documentTypes = documentTypes,
            action = result.nextAction,
            attempt = attempt,
            maxAttemptsOverride = _reportedMaxAttempts.value,
            outcome = result.outcome,
        )) {
            is IdMethodDestination.Complete -> completeLookup(result)
            is IdMethodDestination.Screen -> _screen.value = destination.screen
        }
    }

    /**
     * The lookup completed: the next step is taken from the response, from the
     * session, or from the step name the reply carried. While the workflow is still
     * on the ID step the match is held.
     */
    private suspend fun completeLookup(result: IdLookupResult) {
        // Order of sources: the reply's own next step, then a decline, then the refreshed session
        // step, and only then the step name the reply carried.
        val response = result.nextStep
        if (response != null) {
            onResponse?.invoke(response)
            return
        }
        if (result.nextAction == LookupNextAction.DECLINE) {
            completeFromSession(result.nextStepName, declined = true)
            return
        }
        val stepData = refreshCurrentStep()
        val currentStep = stepData?.currentStep ?: result.nextStepName?.let { SessionCurrentStep.from(it) }
        // OCR or OCR_BACK means the workflow is still on the ID step even though the lookup
        // matched, so the match is held rather than completed. A null step, from an unreadable
        // session with no step name in the reply, is held as well.
        if (currentStep != null && !isIdStep(currentStep)) {
            onComplete?.invoke(currentStep)
            return
        }
        holdMatchedLookup()
    }

    /**
     * Keeps the user on the lookup failure screen with a retry allowed while a
     * matched lookup has not advanced the workflow.
     */
    private fun holdMatchedLookup() {
        if (SdkLogger.isEnabled) {
            Log.w(
                "DiditSDK",
                "[IdMethodsCoordinator] Lookup matched but the workflow has not advanced; holding the match",
            )
        }
        // HELD_MATCH makes the next submitLookup read the lookup status before anything else
        // instead of posting a new search.
        unresolvedLookup = UnresolvedLookup.HELD_MATCH
        _lookupFailure.value = LookupOutcome.PROVIDER_ERROR
        // A retry is always offered here, whatever the attempt count, because retrying only reads
        // back the held match.
        _lookupRetryAllowed.value = true
        _screen.value = IdMethodScreen.LookupFailed
    }

    private fun isIdStep(step: SessionCurrentStep): Boolean =
        step == SessionCurrentStep.OCR || step == SessionCurrentStep.OCR_BACK

    /** The service finished the workflow: the outcome is read back from the session. */
    internal suspend fun completeFromSession(nextStepName: String?, declined: Boolean) {
        val stepData = refreshCurrentStep()
        // Only a final status shows that the decline was recorded.
        val declinedAndRecorded = stepData?.status?.isFinal == true
        if (declined && !declinedAndRecorded) {
            if (SdkLogger.isEnabled) {
                Log.w("DiditSDK", "[IdMethodsCoordinator] Declined session could not be re-read; recording the decline")
            }
            recordSessionOutcome(SessionCurrentStep.FINISHED, SessionStatus.DECLINED)
            onComplete?.invoke(SessionCurrentStep.FINISHED)
            return
        }
        // Unreadable and unnamed: the step is unknown.
        val currentStep = stepData?.currentStep
            ?: if (nextStepName != null) SessionCurrentStep.from(nextStepName) else SessionCurrentStep.UNKNOWN
        onComplete?.invoke(currentStep)
    }

    // ---- In-app wallet actions --------------------------------------------

    internal var actionInFlight: Boolean = false

    private fun startActions(reportFailure: Boolean = false) {
        val verificationId = walletVerificationId ?: return
        // No verification or no token: the loop is not started and nothing is reported.
        val sessionToken = sessionToken() ?: return
        // Only one loop runs at a time. A second call while one is active does nothing.
        if (actionJob?.isActive == true) return
        actionJob = scope.launch {
            while (isActive) {
                val current = _inAppWallet.value ?: break
                actionInFlight = true
                val result = try {
                    transport.walletAction(
                        sessionToken = sessionToken,
                        verificationId = verificationId,
                        action = if (current.isCancelling) WalletAction.CANCEL else WalletAction.START,
                        personalCode = current.personalCode,
                    )
                } finally {
                    // Cleared in finally so a cancellation during the request cannot leave
                    // actionInFlight stuck at true. A stuck flag would block submitInAppWallet and
                    // keep cancelInAppWallet from cancelling the loop.
                    actionInFlight = false
                }
                // A loop cancelled while its request was out drops the reply rather than folding
                // it into a wallet the user has left.
                if (!isActive) break
                val latest = _inAppWallet.value ?: break
                val finished = result.fold(
                    onSuccess = { handleWalletAction(it, latest) },
                    onFailure = {
                        // A failed CANCEL is always reported, even from a loop started without
                        // reportFailure, so the cancellation ends instead of retrying.
                        val report = reportFailure || current.isCancelling
                        if (report) _inAppWallet.value = latest.copy(isCancelling = false, failed = true)
                        report
                    },
                )
                if (finished) break
                // Two seconds between wallet actions. The status poll uses the same interval.
                delay(2_000)
            }
        }
    }

    /**
     * Folds the service's answer to a wallet action into the wallet screen.
     *
     * Returns whether the wallet finished.
     */
    internal fun handleWalletAction(result: WalletActionResult, wallet: InAppWallet): Boolean = when (result) {
        // Completed with nothing left: the user is walked to the screen that announces
        // the sign-in.
        is WalletActionResult.StepAdvanced -> {
            _inAppWallet.value = wallet.copy(isFinished = true)
            pollJob?.cancel()
            pollJob = null
            confirmThen(activeWalletProviderId(), identity = null) { onResponse?.invoke(result.response) }
            true
        }
        is WalletActionResult.Answer -> {
            val completed = result.completed
            // A reply without a code keeps the code already shown.
            _inAppWallet.value = wallet.copy(
                isFinished = completed,
                failed = false,
                verificationCode = result.verificationCode ?: wallet.verificationCode,
            )
            if (completed) {
                true
            } else {
                // Called from inside the running loop, startActions sees the active job and does
                // nothing, so the loop simply carries on. Called after submitInAppWallet, it
                // starts the loop once a code is known.
                if (_inAppWallet.value?.verificationCode != null) startActions()
                false
            }
        }
    }

    // ---- Polling & shared failure path -------------------------------------

    private fun startPolling() {
        val verificationId = walletVerificationId ?: return
        val sessionToken = sessionToken() ?: return
        // One poll at a time. didOpenWallet and a credential Answer may both ask for it.
        if (pollJob?.isActive == true) return
        pollJob = scope.launch {
            while (isActive) {
                val result = transport.walletStatus(sessionToken, verificationId)
                result.fold(
                    onSuccess = { outcome ->
                        if (handleWalletStatus(outcome)) return@launch
                    },
                    onFailure = { error ->
                        // Network or decode failure: keep polling rather than dropping the user.
                        if (SdkLogger.isEnabled) {
                            Log.d("DiditSDK", "[IdMethodsCoordinator] Wallet status poll failed: ${error.message}")
                        }
                    },
                )
                delay(2_000)
            }
        }
    }

    /** Stops the polling and the action check together. */
    private fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
        stopActions()
    }

    private fun stopActions() {
        actionJob?.cancel()
        actionJob = null
        actionInFlight = false
    }

    /** Folds a polled wallet status into the screen. Returns `true` when the poll can stop. */
    private fun handleWalletStatus(result: WalletStatusResult): Boolean {
        return when (result) {
            // Completed with nothing left to screen – the user is walked to the screen
            // that announces the sign-in.
            is WalletStatusResult.StepAdvanced -> {
                stopPolling()
                val providerId = activeWalletProviderId()
                confirmThen(providerId, result.identity) { onResponse?.invoke(result.response) }
                true
            }
            is WalletStatusResult.Status -> {
                if (result.outcome == WalletOutcome.PENDING) {
                    // An in-app wallet needs the user's answers on this screen.
                    if (result.inApp) adoptInAppWallet(result.verificationCode)
                    return false
                }
                // An empty provider id in the status falls back to the one on screen. That id is
                // itself "" when no wallet screen is showing.
                val providerId = result.provider.id.ifEmpty { activeWalletProviderId() }
                when (val destination = IdMethodsModel.screenAfterWallet(
                    methods = entry,
                    documentTypes = documentTypes,
                    action = result.nextAction,
                    providerId = providerId,
                    outcome = result.outcome,
                    message = result.failureReason,
                )) {
                    // Completed with nothing left to screen: the outcome is read from
                    // the session.
                    is IdMethodDestination.Complete -> {
                        // This runs inside the poll coroutine, and returning true below ends it,
                        // so only the reference is dropped. The action loop is stopped explicitly.
                        pollJob = null
                        stopActions()
                        val isDecline = result.nextAction == WalletNextAction.DECLINE
                        val complete = {
                            completionJob = scope.launch {
                                if (isDecline) completeFromSession(nextStepName = null, declined = true)
                                else completeFromSession(nextStepName = result.currentStep, declined = false)
                            }
                        }
                        // Declines and outcomes other than VERIFIED skip the confirmation and go
                        // straight to reading the session.
                        if (isDecline || result.outcome != WalletOutcome.VERIFIED) complete()
                        else confirmThen(providerId, result.identity, complete)
                        true
                    }
                    is IdMethodDestination.Screen -> when (val screen = destination.screen) {
                        is IdMethodScreen.WalletWaiting -> false
                        else -> {
                            stopPolling()
                            _screen.value = screen
                            true
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the success screen for [CONFIRMATION_MS] when the provider confirms its
     * sign-ins.
     */
    private suspend fun showConfirmation(providerId: String) {
        // The same check as in confirmThen, so a call for a provider without a confirmation
        // neither changes the screen nor waits.
        if (!confirmsSignIn(providerId)) return
        _screen.value = IdMethodScreen.WalletConfirmed(providerId = providerId)
        sleep(CONFIRMATION_MS)
    }

    /** Aborts every provider operation in flight so the screen is not left waiting on a server. */
    private fun resetWallet() {
        // The order matters: jobs are stopped and the generation bumped before the state is
        // cleared, so no late reply can publish into the cleared fields.
        stopPolling()
        cancelWalletStart()
        walletVerificationId = null
        _authorizeUrl.value = null
        _digitalCredentialsRequest.value = null
        _inAppWallet.value = null
        verifiedContinuation = null
        // Back to Loading so a later ConnectID sign-in never shows a stale bank list or choice.
        _connectIdBanks.value = ConnectIdBanks.Loading
    }

    /** Drops the in-flight wallet sign-in start so a late response cannot reopen the page. */
    private fun cancelWalletStart() {
        // Every late reply from a ConnectID bank load, a wallet start, a credential submit or an
        // in-app prompt compares its captured generation with this one. Bumping it here makes any
        // of them drop its result, even one whose job ignored the cancel.
        walletStartGeneration += 1
        walletStartJob?.cancel()
        walletStartJob = null
    }
}
