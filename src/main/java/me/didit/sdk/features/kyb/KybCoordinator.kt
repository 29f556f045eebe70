package me.didit.sdk.features.kyb

import android.util.Log
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.network.KybApi
import me.didit.sdk.core.network.StepRecovery
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.SessionStatus
import me.didit.sdk.models.kyb.KybCheckResponse
import me.didit.sdk.models.kyb.KybCompanyData
import me.didit.sdk.models.kyb.KybCompanySearchResult
import me.didit.sdk.models.kyb.KybDocumentUploadResponse
import me.didit.sdk.models.kyb.KybFieldsConfig
import me.didit.sdk.models.kyb.KybKeyPeopleSubmitPayload
import me.didit.sdk.models.kyb.KybSearchPayload
import me.didit.sdk.models.kyb.KybSearchResponse
import me.didit.sdk.models.kyb.KybSubmitPayload
import me.didit.sdk.models.kyb.hasBlockingKeyPeople
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.models.session.SessionStepData
import me.didit.sdk.features.kyb.KybCoordinatorKt.kybSearchFailureFallsBackToManualEntry
import me.didit.sdk.features.kyb.KybRegistryCountriesKt.resolveKybCountryOptions

/**
 * Manages the KYB flow navigation, state, and API calls.
 *
 * Uses StateFlow for observable state.
 * Submit responses are handed to the host via callback (setOnResponse) when one is set.
 */
class KybCoordinator(private val requestScope: CoroutineScope? = null) {

    /**
     * With no requestScope, f runs in the caller's own context and is cancelled along with it.
     */
    private suspend fun <T> outlivingTheScreen(f: suspend () -> T): T {
        // Runs the work in the coordinator-owned scope when there is one, so it is not
        // cancelled together with the calling screen.
        val scope = requestScope ?: return f()
        // The caller's cancellation only cancels this await. The async job keeps running in
        // requestScope and still writes the state flows. Any exception thrown by f is rethrown
        // here.
        return scope.async { f() }.await()
    }

    // --- Navigation State ---
    private val _currentScreen = MutableStateFlow(KybScreen.SEARCH)
    val currentScreen: StateFlow<KybScreen> = _currentScreen.asStateFlow()

    // --- Data State ---
    private val _searchResponse = MutableStateFlow<KybSearchResponse?>(null)
    val searchResponse: StateFlow<KybSearchResponse?> = _searchResponse.asStateFlow()

    internal val _selectedCompany = MutableStateFlow<KybCompanySearchResult?>(null)
    val selectedCompany: StateFlow<KybCompanySearchResult?> = _selectedCompany.asStateFlow()

    internal val _kybCheck = MutableStateFlow<KybCheckResponse?>(null)
    val kybCheck: StateFlow<KybCheckResponse?> = _kybCheck.asStateFlow()

    private val _searchCountry = MutableStateFlow<String?>(null)
    val searchCountry: StateFlow<String?> = _searchCountry.asStateFlow()

    private val _searchCompanyName = MutableStateFlow("")
    val searchCompanyName: StateFlow<String> = _searchCompanyName.asStateFlow()

    private val _searchRegistrationNumber = MutableStateFlow("")
    val searchRegistrationNumber: StateFlow<String> = _searchRegistrationNumber.asStateFlow()

    // --- UI State ---
    internal val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    internal val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    // True when the registry search found no provider for the country and the flow fell back to manual entry.
    private val _registryProviderUnavailable = MutableStateFlow(false)
    val registryProviderUnavailable: StateFlow<Boolean> = _registryProviderUnavailable.asStateFlow()

    val drafts = KybDrafts()

    private val _documentUploadResponse = MutableStateFlow<KybDocumentUploadResponse?>(null)
    val documentUploadResponse: StateFlow<KybDocumentUploadResponse?> = _documentUploadResponse.asStateFlow()

    // Local copy of the step data, updated as KYB progresses
    private val _sessionData = MutableStateFlow<SessionStepData?>(null)
    val sessionData: StateFlow<SessionStepData?> = _sessionData.asStateFlow()

    // Track the current API step for callbacks
    private var currentApiStep: SessionCurrentStep = SessionCurrentStep.KYB_REGISTRY

    // Company types already loaded, keyed by upper-case country code
    private val companyTypeOptionsByCountry = LinkedHashMap<String, List<KybCompanyTypeOption>>()

    // --- Callbacks ---
    private var onComplete: ((SessionCurrentStep) -> Unit)? = null
    private var onResponse: ((NextStepResponse) -> Unit)? = null
    private var onStepChanged: ((SessionCurrentStep) -> Unit)? = null

    /**
     * An empty token is sent when the SDK has none.
     */
    internal val sessionToken: String
        get() = DiditSdk.sessionToken ?: ""

    // --- Public API ---

    fun setOnComplete(callback: (SessionCurrentStep) -> Unit) {
        onComplete = callback
    }

    /**
     * Set a callback for responses that complete the KYB flow.
     * When set, this is called INSTEAD of onComplete.
     */
    internal fun setOnResponse(callback: (NextStepResponse) -> Unit) {
        onResponse = callback
    }

    fun setOnStepChanged(callback: (SessionCurrentStep) -> Unit) {
        onStepChanged = callback
    }

    fun start(step: SessionCurrentStep, data: SessionStepData? = null) {
        // The step is recorded even when there is no step data and no screen is shown.
        currentApiStep = step
        // Prefer the passed-in step data over the SDK's stored copy.
        _sessionData.value = data ?: DiditSdk.sessionStepData
        // Without step data, the screen stays at its current value, which is SEARCH initially.
        val stepData = _sessionData.value ?: return

        if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[KybCoordinator] Starting: step=${step.value}, status=${stepData.status}")

        // If the backend is already waiting for the user on associated parties,
        // jump straight to that screen.
        if (isAwaitingAssociatedParties(stepData)) {
            if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[KybCoordinator] Resuming to ASSOCIATED_PARTIES (awaiting user)")
            showScreen(KybScreen.ASSOCIATED_PARTIES)
            return
        }

        when (step) {
            SessionCurrentStep.KYB_REGISTRY -> {
                // If the company is already resolved, go directly to confirmation instead of SEARCH
                val company = stepData.kybCompany
                val subStep = stepData.kybRegistrySubStep
                // The flow resumes at confirmation only when the sub-step is "confirmation" and a
                // company is present. Otherwise the search starts over.
                if (subStep == "confirmation" && company != null) {
                    _searchCountry.value = company.countryCode
                    if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[KybCoordinator] Resuming to CONFIRMATION (company already resolved)")
                    showScreen(KybScreen.CONFIRMATION)
                    return
                }
                showScreen(KybScreen.SEARCH)
            }
            SessionCurrentStep.KYB_DOCUMENTS -> showScreen(KybScreen.DOCUMENTS)
            SessionCurrentStep.KYB_KEY_PEOPLE -> showScreen(KybScreen.KEY_PEOPLE_CONFIRMATION)
            SessionCurrentStep.KYB_COMPANY_AML -> showScreen(KybScreen.PROCESSING)
            else -> showScreen(KybScreen.SEARCH)
        }
    }

    // --- Actions ---

    suspend fun searchCompany(country: String, companyName: String, registrationNumber: String) {
        _searchCountry.value = country
        _searchCompanyName.value = companyName
        _searchRegistrationNumber.value = registrationNumber

        // The company name is sent only when it has at least 3 characters after trimming, so "ab"
        // is sent as null. A blank registration number is sent as null. The untrimmed inputs stay
        // in the search state.
        val payload = KybSearchPayload(
            country = country,
            companyName = companyName.trim().takeIf { it.length >= 3 },
            registrationNumber = registrationNumber.trim().takeIf { it.isNotBlank() }
        )
        performSearch(payload)
    }

    /**
     * This reuses the saved registration number as the company name, without the 3-character
     * minimum. The country is sent as "" if no search ever set it.
     */
    suspend fun searchSavedRegistrationNumberAsCompanyName() {
        val payload = KybSearchPayload(
            country = _searchCountry.value ?: "",
            companyName = _searchRegistrationNumber.value.trim()
        )
        performSearch(payload)
    }

    fun enterCompanyManually(country: String, companyName: String, registrationNumber: String) {
        // Manual entry is ignored while a request is loading.
        if (_isLoading.value) return
        _searchCountry.value = country
        _searchCompanyName.value = companyName.trim()
        _searchRegistrationNumber.value = registrationNumber.trim()
        _searchResponse.value = null
        _selectedCompany.value = null
        _registryProviderUnavailable.value = false
        _errorMessage.value = null
        showScreen(KybScreen.MANUAL_ENTRY)
    }

    /** Back from the manual entry screen: returns to RESULTS if a search had already
     *  been done, otherwise to SEARCH. */
    fun goBackFromManualEntry() {
        // RESULTS is used only when a search response exists. goBackToSearch clears that response.
        if (_searchResponse.value != null) goBackToResults() else goBackToSearch()
    }

    /** Back to the search results screen. */
    fun goBackToResults() {
        showScreen(KybScreen.RESULTS)
    }

    /** Back to SearchScreen, clearing the search slice so the
     *  next search starts fresh. */
    fun goBackToSearch() {
        _searchResponse.value = null
        _selectedCompany.value = null
        _registryProviderUnavailable.value = false
        showScreen(KybScreen.SEARCH)
    }

    /** Returns the cached or freshly-fetched company types for [country]. Empty when
     *  [country] is blank. */
    suspend fun loadCompanyTypes(country: String): List<KybCompanyTypeOption> {
        // For example, " de " becomes "DE", so different spellings share one cache entry. Empty
        // lists are cached as well, for the lifetime of this coordinator.
        val normalized = country.trim().uppercase()
        if (normalized.isEmpty()) return emptyList()
        companyTypeOptionsByCountry[normalized]?.let { return it }
        val result = withContext(Dispatchers.IO) { KybApi.kybCompanyTypes(sessionToken, normalized) }
        companyTypeOptionsByCountry[normalized] = result
        return result
    }

    val acceptedCountries: List<String>
        get() = resolveKybCountryOptions(_sessionData.value ?: DiditSdk.sessionStepData)

    // Field config for the manual-entry form, resolved from the current step's data.
    val fieldsConfig: KybFieldsConfig
        get() = KybFieldsConfig.resolve((_sessionData.value ?: DiditSdk.sessionStepData)?.kybRegistryFieldsConfig)

    /**
     * Unlike the getters around it, this one does not fall back to DiditSdk.sessionStepData.
     */
    val requiredDocumentGroups: List<String>
        get() = _sessionData.value?.kybRequiredDocumentGroups ?: emptyList()

    val sessionStepData: SessionStepData?
        get() = _sessionData.value ?: DiditSdk.sessionStepData

    private suspend fun performSearch(payload: KybSearchPayload) {
        outlivingTheScreen {
            _isLoading.value = true
            _errorMessage.value = null
            _registryProviderUnavailable.value = false

            val result = withContext(Dispatchers.IO) { KybApi.kybSearch(sessionToken, payload) }
            _isLoading.value = false
            result.onSuccess {
                _searchResponse.value = it
                showScreen(KybScreen.RESULTS)
            }.onFailure {
                if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[KybCoordinator] Search failed: ${it.message}")
                // The fallback shows no error message. Only the flag and the manual entry screen
                // signal it.
                if (kybSearchFailureFallsBackToManualEntry(it)) {
                    // No registry provider for this search — skip the results screen
                    // and route the user straight to manual entry.
                    if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[KybCoordinator] Registry provider unavailable, falling back to manual entry")
                    _registryProviderUnavailable.value = true
                    showScreen(KybScreen.MANUAL_ENTRY)
                } else {
                    _errorMessage.value = it.message
                }
            }
        }
    }

    /** A failed submit may still have succeeded server-side. When recovery applies, re-read the current step:
     *  a step advance means the backend moved on → route there; otherwise surface the error. */
    private suspend fun recoverAfterAmbiguousFailure(error: Throwable, abruptClosePrefix: String) {
        // The checks run in this order. If recovery does not apply, the original error is shown.
        // If the refresh returns no data or no step, the original error is shown. A non-KYB step
        // completes the flow, a different KYB step navigates, and the same step shows the error so
        // the user can retry.
        if (!StepRecovery.shouldRecoverAfterPostFailure(error)) { _errorMessage.value = error.message; return }
        val data = StepRecovery.refreshCurrentStepUntilSuccess(abruptClosePrefix)
        // Refreshed data is stored even when the step has not moved.
        data?.let { _sessionData.value = it }
        val step = data?.currentStep
        if (step == null) { _errorMessage.value = error.message; return }
        if (!step.isKybStep()) { completeKyb(step); return }
        if (step != currentApiStep) { navigateToKybStep(step); return }
        // Still on the same step — surface the error for a manual retry.
        _errorMessage.value = error.message
    }

    suspend fun selectCompany(result: KybCompanySearchResult) {
        outlivingTheScreen {
            _selectedCompany.value = result
            showScreen(KybScreen.CONFIRMATION)
        }
    }

    fun clearError() {
        _errorMessage.value = null
    }

    /**
     * Re-fetch the session step data and store it when available.
     */
    suspend fun refreshSession(abruptClosePrefix: String) {
        // A null refresh keeps the previous step data.
        val data = StepRecovery.refreshCurrentStepUntilSuccess(abruptClosePrefix) ?: return
        _sessionData.value = data
    }

    suspend fun pollSearchStatus(): KybSearchResponse? {
        val result = withContext(Dispatchers.IO) { KybApi.kybSearchStatus(sessionToken) }
        return result.getOrNull()?.let { poll ->
            val response = poll.copy(searchedBy = poll.searchedBy ?: _searchResponse.value?.searchedBy)
            _searchResponse.value = response
            poll
        }
    }

    suspend fun uploadDocuments(
        files: List<File>,
        documentGroup: String? = null
    ): Result<KybDocumentUploadResponse> {
        return outlivingTheScreen {
            _isLoading.value = true
            _errorMessage.value = null

            try {
                val result = withContext(Dispatchers.IO) {
                    KybApi.kybUploadDocuments(
                        DiditSdk.sessionToken ?: "",
                        files,
                        documentGroup = documentGroup,
                        locale = DiditSdk.languageCode
                    )
                }
                result.onSuccess { docResponse ->
                    _documentUploadResponse.value = docResponse
                    // Only the fields present in the response replace the current ones. If no
                    // local step data exists yet, nothing is merged.
                    if (docResponse.documentGroups != null || docResponse.addedDocuments != null) {
                        val current = _sessionData.value
                        if (current != null) {
                            val updated = current.copy(
                                kybDocumentGroups = docResponse.documentGroups ?: current.kybDocumentGroups,
                                kybAddedDocuments = docResponse.addedDocuments ?: current.kybAddedDocuments
                            )
                            DiditSdk.updateSessionStepData(updated)
                            _sessionData.value = updated
                        }
                    }

                    // A document answer with no uploads left keeps the flow on this screen.
                    val answer = docResponse.documentAnswer
                    val nextStepValue = docResponse.nextStep
                    // return@onSuccess only leaves this lambda. The upload result is still
                    // returned, and the screen stays where it is.
                    if (answer != null && answer.noUploadsLeft) return@onSuccess
                    // A next step equal to KYB_DOCUMENTS, or no next step at all, keeps the user
                    // on the documents screen.
                    if (nextStepValue != null && nextStepValue != SessionCurrentStep.KYB_DOCUMENTS.value) {
                        val nextStep = SessionCurrentStep.from(nextStepValue)
                        if (nextStep.isKybStep()) {
                            navigateToKybStep(nextStep)
                        } else {
                            completeKyb(nextStep)
                        }
                    }
                }
                result.onFailure {
                    if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[KybCoordinator] Document upload failed: ${it.message}")
                    // The upload may still have been saved; recover only on a definite step landing.
                    recoverAfterAmbiguousFailure(it, "kyb_documents")
                }
                // The original result is returned even when recovery has already navigated, so a
                // caller can still see the failure.
                result
            } finally {
                // The finally block clears loading even if the call throws or is cancelled.
                _isLoading.value = false
            }
        }
    }

    /**
     * Re-read the latest step and leave the documents screen if the backend
     * already advanced, else stay on it for more uploads.
     */
    suspend fun refreshDocumentsStep() {
        val data = StepRecovery.fetchCurrentStep("kyb_documents_all_groups") ?: return
        _sessionData.value = data
        val step = data.currentStep
        if (step == SessionCurrentStep.KYB_DOCUMENTS) return // still here — user keeps uploading
        if (step.isKybStep()) navigateToKybStep(step) else completeKyb(step)
    }

    /**
     * Continue KYB after a document answer: move to the returned next step, or
     * refresh the documents step when there is none.
     */
    suspend fun continueAfterDocumentAnswer(response: KybDocumentUploadResponse) {
        val next = response.nextStep?.let { SessionCurrentStep.from(it) }
        if (next != null && next != SessionCurrentStep.KYB_DOCUMENTS) {
            if (next.isKybStep()) navigateToKybStep(next) else completeKyb(next)
            return
        }
        refreshDocumentsStep()
    }

    suspend fun submitKeyPeople(payload: KybKeyPeopleSubmitPayload) {
        outlivingTheScreen {
        _isLoading.value = true
        _errorMessage.value = null

        // The SDK language always replaces whatever languageCode the payload carried.
        val effectivePayload = payload.copy(locale = DiditSdk.languageCode)

        val result = withContext(Dispatchers.IO) { KybApi.kybSubmitKeyPeople(sessionToken, effectivePayload) }
        // Loading is cleared before the result is handled, so recovery after a failure runs with
        // loading off.
        _isLoading.value = false

        result.onSuccess { response ->
            // Still awaiting the user with pending key people: show the associated parties screen.
            if (response.status?.let { SessionStatus.fromJsonValue(it) } == SessionStatus.AWAITING_USER && response.keyPeoplePending != null) {
                updateSessionFromResponse(response)
                showScreen(KybScreen.ASSOCIATED_PARTIES)
            } else {
                handleNextStepResponse(response)
            }
        }

        result.onFailure {
            if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[KybCoordinator] Key people submit failed: ${it.message}")
            recoverAfterAmbiguousFailure(it, "kyb_key_people")
        }
        }
    }

    // --- Associated Parties Screen ---

    private fun isAwaitingAssociatedParties(data: SessionStepData): Boolean =
        data.currentStep == SessionCurrentStep.FINISHED &&
            (data.status == SessionStatus.AWAITING_USER || hasBlockingKeyPeople(data.keyPeoplePending))

    /**
     * Only these two steps count as moving forward from company AML.
     */
    private fun isForwardOfCompanyAml(step: SessionCurrentStep): Boolean =
        step == SessionCurrentStep.KYB_DOCUMENTS || step == SessionCurrentStep.KYB_KEY_PEOPLE

    /**
     * currentApiStep is updated before onStepChanged fires, so the callback already sees the new
     * step. A non-KYB step completes the flow instead.
     */
    private fun navigateToKybStep(step: SessionCurrentStep) {
        currentApiStep = step
        onStepChanged?.invoke(step)
        when (step) {
            SessionCurrentStep.KYB_DOCUMENTS -> showScreen(KybScreen.DOCUMENTS)
            SessionCurrentStep.KYB_KEY_PEOPLE -> showScreen(KybScreen.KEY_PEOPLE_CONFIRMATION)
            SessionCurrentStep.KYB_COMPANY_AML -> showScreen(KybScreen.PROCESSING)
            SessionCurrentStep.KYB_REGISTRY -> showScreen(KybScreen.SEARCH)
            else -> completeKyb(step)
        }
    }

    /** Poll the current step once while on company AML and move on once it advanced. */
    suspend fun pollCompanyAmlAdvance() {
        // Polling only happens while the API step is company AML.
        if (currentApiStep != SessionCurrentStep.KYB_COMPANY_AML) return
        val data = StepRecovery.fetchCurrentStep("kyb_company_aml_poll") ?: return
        val step = data.currentStep
        // Still on company AML — nothing to do yet.
        if (step == SessionCurrentStep.KYB_COMPANY_AML) return

        // Data is stored only once the step has moved. A KYB step that is not forward, such as
        // KYB_REGISTRY, leaves the screen unchanged.
        _sessionData.value = data
        if (isAwaitingAssociatedParties(data)) {
            showScreen(KybScreen.ASSOCIATED_PARTIES)
        } else if (isForwardOfCompanyAml(step)) {
            navigateToKybStep(step)
        } else if (!step.isKybStep()) {
            completeKyb(step)
        }
    }

    suspend fun pollAwaitingPartiesAdvance() {
        val data = StepRecovery.fetchCurrentStep("kyb_awaiting_parties_poll") ?: return
        _sessionData.value = data
        val step = data.currentStep

        // The flow stays on the associated parties screen while the user is awaited or the step is
        // backend-only. The fetched data is stored either way.
        if (data.status == SessionStatus.AWAITING_USER || isAwaitingAssociatedParties(data) || step.isBackendOnly()) {
            return
        }

        if (step.isKybStep()) {
            navigateToKybStep(step)
        } else {
            completeKyb(step)
        }
    }

    // --- Navigation ---

    fun navigateTo(screen: KybScreen) {
        if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[KybCoordinator] Navigating to $screen")
        showScreen(screen)
    }

    // --- Generic Submit ---

    suspend fun submitCompany(data: KybCompanyData) {
        outlivingTheScreen {
        _isLoading.value = true
        _errorMessage.value = null

        val payload = KybSubmitPayload(
            data = data,
            languageCode = DiditSdk.languageCode
        )

        val result = withContext(Dispatchers.IO) { KybApi.kybSubmit(sessionToken, payload) }
        _isLoading.value = false

        result.onSuccess { response ->
            handleNextStepResponse(response)
        }

        result.onFailure {
            if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[KybCoordinator] Submit failed: ${it.message}")
            recoverAfterAmbiguousFailure(it, "kyb_submit")
        }
        }
    }

    // --- Response Handling ---

    private fun handleNextStepResponse(response: NextStepResponse) {
        updateSessionFromResponse(response)

        val nextStep = response.nextStepEnum

        if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[KybCoordinator] Next step: ${nextStep.value}")

        // A FINISHED response that is still awaiting the user goes to the
        // associated parties screen instead of completing the flow.
        if (nextStep == SessionCurrentStep.FINISHED &&
            response.status?.let { SessionStatus.fromJsonValue(it) } == SessionStatus.AWAITING_USER
        ) {
            showScreen(KybScreen.ASSOCIATED_PARTIES)
            return
        }

        if (nextStep.isKybStep()) {
            navigateToKybStep(nextStep)
            return
        }

        // This overload prefers onResponse over onComplete.
        completeKyb(response)
    }

    private fun updateSessionFromResponse(response: NextStepResponse) {
        // If the SDK holds no step data, neither store is updated, even when _sessionData has a
        // value.
        val current = DiditSdk.sessionStepData ?: return
        val updated = response.applyTo(current)
        DiditSdk.updateSessionStepData(updated)
        _sessionData.value = updated
    }

    internal fun showScreen(screen: KybScreen) {
        val previous = _currentScreen.value
        // drafts.leave runs only on a real screen change, and it runs before the new screen is
        // published.
        if (previous != screen) drafts.leave(previous)
        _currentScreen.value = screen
    }

    private fun completeKyb(response: NextStepResponse) {
        if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[KybCoordinator] KYB flow complete, next step: ${response.nextStepEnum.value}")
        // When an onResponse handler is set, use it instead of onComplete.
        onResponse?.invoke(response)
            ?: onComplete?.invoke(response.nextStepEnum)
    }

    /**
     * This overload only calls onComplete and never calls onResponse, even when an onResponse
     * handler is set.
     */
    private fun completeKyb(nextStep: SessionCurrentStep) {
        if (SdkLogger.isEnabled()) Log.i("DiditSDK", "[KybCoordinator] KYB flow complete, next step: ${nextStep.value}")
        onComplete?.invoke(nextStep)
    }
}
