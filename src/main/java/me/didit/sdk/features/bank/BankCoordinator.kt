/*
 * Runs the bank verification step as a state machine whose one output is a `BankState` flow that
 * the UI renders. UI actions arrive through `BankActions` and either change that state directly or
 * launch a `BankTransport` call on the injected scope, tracked in one of several jobs. Every
 * status answer goes through `handle` and `apply`, which update the state and report whether the
 * flow left the waiting screen; when it did not, callers fall back to a loop that reads the status
 * every two seconds. The verification id is saved in the redirect store before the browser opens,
 * so `start` can check the session and resume polling after a restart. `isBusy` blocks most
 * actions while a start, action, cancel or recovery is running, and `forgetConnection` drops
 * everything tied to one verification.
 */
package me.didit.sdk.features.bank

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.UUID
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.network.ApiException
import me.didit.sdk.core.utils.GeolocationManager
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.features.bank.ui.BankActions
import me.didit.sdk.models.Country
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.models.session.SessionStepData

/**
 * Drives the bank verification step and publishes the screen to show through [state].
 */
internal class BankCoordinator(
    private val scope: CoroutineScope,
    internal val transport: BankTransport = BankApi,
    private val sessionToken: () -> String? = { DiditSdk.sessionToken },
    internal val sleep: suspend (Long) -> Unit = { delay(it) },
    private val refreshCurrentStep: suspend () -> SessionStepData? = { bankCoordinatorStepRefresh() },
    private val redirectStore: BankRedirectStore? = null,
    private val countryCandidates: () -> List<String?> = { sessionCountryCandidates() },
) : BankActions {

    // The only store of UI state. Every change goes through `update`, which copies the current
    // value, so concurrent coroutines do not overwrite each other's fields.
    internal val _state = MutableStateFlow(BankState())
    val state: StateFlow<BankState> = _state.asStateFlow()

    // Host callbacks. `onComplete` receives the session's current step when a recovered
    // verification finds the session has moved off the bank step, and `onResponse` receives each
    // next-step answer.
    var onComplete: ((SessionCurrentStep?) -> Unit)? = null
    var onResponse: ((NextStepResponse) -> Unit)? = null
    // Called for failures with no screen of their own. `onUnsupported` is called only when loading
    // the config returns `FEATURE_OFF_STATUS`.
    var onError: (() -> Unit)? = null
    var onUnsupported: (() -> Unit)? = null
    // Returns false when no browser took the URL. A null callback is treated the same way by
    // `open`.
    var openBrowser: ((String) -> Boolean)? = null

    // A fresh random id for each browser opened by `open`. A dismiss is acted on only when it
    // carries the current id, so a late dismiss from an earlier browser is ignored. While this is
    // set, `continueToBank` does nothing.
    var browserGeneration: String? = null
        private set

    // `searchJob` and `suggestionsJob` are cancelled before each relaunch, so only the newest
    // request writes results.
    private var configJob: Job? = null
    private var suggestionsJob: Job? = null
    private var searchJob: Job? = null
    // At most one status loop runs at a time, because `startPolling` returns while this job is
    // active.
    internal var pollJob: Job? = null
    internal var startJob: Job? = null
    // `startJob` and `actionJob` make `isBusy` true while they run. Coroutines set `actionJob` to
    // null themselves once their work no longer needs to block other actions.
    internal var actionJob: Job? = null

    // Identifies the verification that the status, cancel and submit calls act on. `apply`
    // replaces it only with a non-blank id.
    internal var verificationId: String? = null
    internal var authorizeUrl: String? = null
    // The last connection status read. `CONNECTION_PENDING` here means the consent was not
    // answered yet, which decides whether a dismissed browser gets cancelled.
    private var connectionStatus: String? = null
    // The next-step answer delivered by `continueAfterResult`. Each status replaces it, and
    // `forgetConnection` clears it.
    private var completion: NextStepResponse? = null
    // True from `restoreSession` until a status with a known connection status arrives, so
    // `isBusy` holds the UI during recovery.
    private var recovering = false

    // Recomputed on each read from `ApiConfig.webUrl`, with "/sdk-result" appended.
    internal val returnUrl: String
        get() = ApiConfig.webUrl + "/sdk-result"

    /**
     * Loads the bank configuration. A verification remembered from an earlier
     * browser hand-off is checked against the session first and then polled again.
     */
    fun start() {
        // Does nothing when the config is already loaded or a load is still running, so repeated
        // calls start at most one load.
        if (_state.value.config != null || configJob?.isActive == true) return
        val token = sessionToken()
        // An empty token is treated the same as a missing one.
        if (token == null || token.isEmpty()) {
            if (SdkLogger.isEnabled) {
                Log.e("DiditSDK", "[BankCoordinator] Cannot load the bank step without a session token")
            }
            onError?.invoke()
            return
        }
        configJob = scope.launch {
            // Read before the config, so a remembered verification is checked against the session
            // before any screen is shown.
            val recovered = redirectStore?.read(token)
            // When `restoreSession` fails, it has already reported an error or the new step, so
            // the launch ends without loading the config.
            if (recovered != null && !restoreSession(token)) return@launch
            val outcome = transport.config(token)
            // After `stop()` cancels this job, a late answer must not change state.
            if (!isActive) return@launch
            // Cleared so that a failed load can be retried by calling `start` again. A successful
            // load sets the config, and that alone blocks later calls.
            configJob = null
            outcome.fold(
                onSuccess = {
                    when (it) {
                        is BankAnswer.StepAdvanced -> complete(it.response)
                        is BankAnswer.Value -> {
                            // The screen moves only from `LOADING` to `INTRO`, so a screen reached
                            // while the config was loading is kept. A country already chosen also
                            // wins over the computed default.
                            _state.update { state ->
                                state.copy(
                                    screen = if (state.screen == BankScreen.LOADING) BankScreen.INTRO else state.screen,
                                    config = it.value,
                                    country = state.country ?: initialCountry(it.value),
                                )
                            }
                            // A recovered verification goes straight to `WAITING`. `recovering`
                            // stays set until the first read that does not move the flow, when
                            // `offerConsentAfterRecovery` runs.
                            if (recovered != null) {
                                verificationId = recovered
                                _state.update { state -> state.copy(screen = BankScreen.WAITING) }
                                startPolling { offerConsentAfterRecovery() }
                            }
                        }
                    }
                },
                onFailure = {
                    if (it is ApiException && it.statusCode == FEATURE_OFF_STATUS) ({ onUnsupported?.invoke() })() else ({ onError?.invoke() })()
                },
            )
        }
    }

    // Cancels work but leaves state untouched. Because the cancelled `configJob` is no longer
    // active, a later `start` can load again when no config arrived.
    fun stop() {
        configJob?.cancel()
        suggestionsJob?.cancel()
        searchJob?.cancel()
        startJob?.cancel()
        actionJob?.cancel()
        stopPolling()
    }

    // Each candidate is mapped to a country code through `Country.fromAny`. Unknown or null
    // candidates stay null, and `BankModel` chooses among the config's countries.
    private fun initialCountry(config: BankConfig): String? =
        BankModel.initialCountry(config.countries, countryCandidates().map { it?.let { Country.fromAny(it)?.code } })

    // Clearing `otherWaysFrom` and `waysCountry` ends any other-ways detour, so later back
    // navigation starts fresh.
    override fun goToIntro() {
        if (isBusy()) return
        _state.update { it.copy(screen = BankScreen.INTRO, otherWaysFrom = null, waysCountry = null) }
    }

    // Cancels the verification from the accounts screen. It needs a verification id and a token,
    // and it stops polling first so a status read cannot race the cancel.
    override fun goBackFromAccounts() {
        val id = verificationId ?: return
        val token = sessionToken() ?: return
        if (isBusy()) return
        stopPolling()
        _state.update { it.copy(isCancelling = true, cancelFailed = false) }
        actionJob = scope.launch {
            val cancelResult = transport.cancel(token, id)
            if (!isActive) return@launch
            // Without an answer from the cancel, the status tells where the session stands.
            val answer = cancelResult.getOrNull() ?: transport.status(token, id).getOrNull()
            if (!isActive) return@launch
            // Runs before the branches below, so that `isBusy` is false again when `handle` or
            // `goToPicker` run; otherwise `goToPicker` would return without doing anything.
            finishCancellation()
            // Order matters. An answer that ends the node is handled first. A successful cancel
            // goes to the picker. An answer that no longer holds an account choice is handled,
            // with polling when it did not move the flow. Anything else keeps the screen and flags
            // `cancelFailed`.
            when {
                answer != null && BankModel.releaseEndedNode(answer) -> handle(answer)
                cancelResult.isSuccess -> goToPicker()
                answer != null && !BankModel.holdsAccountChoice(answer) ->
                    if (!handle(answer)) startPolling()
                else -> _state.update { it.copy(cancelFailed = true) }
            }
        }
    }

    // Setting `actionJob` to null from inside its own coroutine ends the busy state while the
    // coroutine is still finishing.
    private fun finishCancellation() {
        actionJob = null
        _state.update { it.copy(isCancelling = false) }
    }

    // Only when the state allows changing the country.
    override fun openCountries() {
        if (!_state.value.canChangeCountry) return
        _state.update { it.copy(screen = BankScreen.COUNTRY) }
    }

    // A microdeposit verification that can still be resumed is kept: polling stops but the
    // connection stays, so `openFallback("microdeposits")` can return to it. Otherwise the
    // connection is dropped.
    override fun goToPicker() {
        if (isBusy()) return
        if (_state.value.canResumeDeposits) {
            stopPolling()
        } else {
            forgetConnection()
        }
        cancelSearch()
        // Without a config only the reset above happens, and the screen stays.
        val config = _state.value.config ?: return
        _state.update {
            val country = it.country ?: initialCountry(config)
            // A country without a route shows `NO_ROUTE`. `otherWaysFrom` is set to `INTRO` so
            // that leaving that page goes back to the intro.
            val noRoute = hasNoRoute(config, country)
            it.copy(
                screen = if (noRoute) BankScreen.NO_ROUTE else BankScreen.PICKER,
                country = country,
                query = "",
                searchResults = null,
                institution = null,
                accountLookupCountry = null,
                otherWaysFrom = if (noRoute) BankScreen.INTRO else null,
                waysCountry = null,
            )
        }
        // Suggestions load only on the picker, when none are held and none are loading. Returning
        // to the same country reuses the list it already has.
        if (_state.value.screen == BankScreen.PICKER &&
            _state.value.suggestions.isEmpty() &&
            !_state.value.isLoadingSuggestions
        ) {
            loadSuggestions()
        }
    }

    // A country without a route is not stored in `country`. It goes to `waysCountry`, with
    // `otherWaysFrom` set to `COUNTRY`, so leaving the page reopens the country list.
    override fun selectCountry(code: String) {
        val config = _state.value.config
        if (config != null && hasNoRoute(config, code)) {
            _state.update {
                it.copy(
                    screen = BankScreen.NO_ROUTE,
                    otherWaysFrom = BankScreen.COUNTRY,
                    waysCountry = code,
                )
            }
            return
        }
        // Picking the current country again keeps the suggestions and does not reload them.
        val changed = code != _state.value.country
        // A resumable microdeposit verification belongs to the old country, so a change of country
        // drops it.
        if (changed && _state.value.canResumeDeposits) forgetConnection()
        _state.update {
            it.copy(
                screen = BankScreen.PICKER,
                country = code,
                suggestions = if (changed) emptyList() else it.suggestions,
                otherWaysFrom = null,
                waysCountry = null,
            )
        }
        // Reloads only for a real change; for example, picking "X" while "X" is selected just
        // returns to the picker.
        if (changed) loadSuggestions()
    }

    // Ignoring unchanged text keeps the running debounce from restarting.
    override fun updateQuery(text: String) {
        if (text == _state.value.query) return
        _state.update { it.copy(query = text) }
        search()
    }

    // Does nothing without a token or a selected country. The previous job is cancelled, so only
    // the latest country's answer lands.
    override fun loadSuggestions() {
        val token = sessionToken() ?: return
        val country = _state.value.country ?: return
        suggestionsJob?.cancel()
        _state.update { it.copy(isLoadingSuggestions = true, suggestionsFailed = false) }
        suggestionsJob = scope.launch {
            // Asks with the country and no query text.
            val outcome = transport.institutions(token, country, null)
            if (!isActive) return@launch
            suggestionsJob = null
            _state.update { it.copy(isLoadingSuggestions = false) }
            outcome
                .onSuccess {
                    // The server can answer with the next step instead of a list, which ends the
                    // bank step.
                    when (it) {
                        is BankAnswer.StepAdvanced -> complete(it.response)
                        is BankAnswer.Value -> _state.update { state ->
                            state.copy(suggestions = BankModel.suggestions(it.value))
                        }
                    }
                }
                .onFailure {
                    _state.update { state -> state.copy(suggestionsFailed = true) }
                }
        }
    }

    // Does nothing when the state does not allow this institution or an action is running. A
    // resumable deposit check is dropped, because the user chose a bank again.
    override fun select(institution: BankInstitution) {
        if (!_state.value.canChoose(institution) || isBusy()) return
        if (_state.value.canResumeDeposits) forgetConnection()
        _state.update {
            it.copy(
                screen = BankScreen.CONSENT,
                institution = institution,
                accountLookupCountry = null,
            )
        }
    }

    // Stored locally without guards. `confirmAccount` sends it.
    override fun selectAccount(id: String) {
        _state.update { it.copy(selectedAccountId = id) }
    }

    // Returns to the page recorded in `otherWaysFrom`; null or any other value leads to the
    // picker.
    override fun leaveOtherWays() {
        if (isBusy()) return
        when (_state.value.otherWaysFrom) {
            BankScreen.INTRO -> goToIntro()
            BankScreen.COUNTRY -> _state.update {
                it.copy(screen = BankScreen.COUNTRY, otherWaysFrom = null, waysCountry = null)
            }
            else -> goToPicker()
        }
    }

    override fun leaveAccountForm() {
        if (isBusy()) return
        // A form not opened by an account-check start goes back to the picker. One that was opened
        // that way drops its verification and returns to the intro.
        if (_state.value.accountLookupCountry == null || !_state.value.startsWithAccountCheck) {
            goToPicker()
            return
        }
        forgetConnection()
        _state.update {
            it.copy(
                screen = BankScreen.INTRO,
                accountLookupCountry = null,
                otherWaysFrom = null,
                waysCountry = null,
            )
        }
    }

    // Records the current screen so that `leaveOtherWays` can return to it.
    override fun openOtherWays() {
        if (isBusy()) return
        _state.update { it.copy(screen = waysScreen(it), otherWaysFrom = it.screen) }
    }

    // A fallback reached straight from the picker (no `otherWaysFrom`) goes back there. Otherwise
    // it goes back to the ways page, or to no-route if the country has no route.
    override fun leaveFallback() {
        if (isBusy()) return
        if (_state.value.otherWaysFrom == null) {
            goToPicker()
            return
        }
        _state.update { it.copy(screen = waysScreen(it)) }
    }

    // Has no busy guard. Order: an active detour returns to `NO_ROUTE`, a country without a route
    // starts one from `INTRO`, and anything else shows the picker.
    override fun backToPicker() {
        _state.update {
            val config = it.config
            when {
                it.otherWaysFrom != null -> it.copy(screen = BankScreen.NO_ROUTE)
                config != null && hasNoRoute(config, it.country) ->
                    it.copy(screen = BankScreen.NO_ROUTE, otherWaysFrom = BankScreen.INTRO)
                else -> it.copy(screen = BankScreen.PICKER)
            }
        }
    }

    /** The page offering other ways, or the no-route page when the country has none. */
    private fun waysScreen(state: BankState): BankScreen {
        val config = state.config
        // `waysCountry`, a route-less country picked on the country list, takes precedence over
        // the selected country.
        if (config != null && hasNoRoute(config, state.waysCountry ?: state.country)) {
            return BankScreen.NO_ROUTE
        }
        return BankScreen.OTHER_WAYS
    }

    override fun openAccountLookup() {
        val country = _state.value.lookupCountry
        // Needs a lookup country and permission from the state.
        if (isBusy() || !_state.value.canOpenAccountLookup || country == null) return
        startAccountLookup(country)
    }

    private fun startAccountLookup(country: String, values: Map<String, String> = emptyMap()) {
        // Drops any earlier verification so that `continueToBank` starts a new one rather than
        // reopening an old URL.
        forgetConnection()
        _state.update {
            it.copy(
                screen = BankScreen.ACCOUNT_FORM,
                institution = null,
                accountLookupCountry = country,
                accountValues = values,
            )
        }
        // Starts at once, with no institution and the lookup country set. `retrySameBank` passes
        // the earlier values so the form opens filled.
        continueToBank()
    }

    override fun openFallback(method: String) {
        if (isBusy()) return
        // A resumable microdeposit check goes back to entering amounts and keeps polling the same
        // verification. That is the only case that skips `availableFallbacks` and keeps the
        // connection.
        if (method == "microdeposits" && _state.value.canResumeDeposits) {
            _state.update { it.copy(screen = BankScreen.AMOUNTS) }
            startPolling()
            return
        }
        if (method !in _state.value.availableFallbacks) return
        // The chosen bank's country wins over the selected country.
        val country = _state.value.institution?.country ?: _state.value.country
        forgetConnection()
        _state.update {
            it.copy(
                screen = if (method == "microdeposits") BankScreen.MICRODEPOSIT else BankScreen.STATEMENT,
                country = country,
                institution = null,
                fallbackError = null,
                usedFallback = true,
            )
        }
    }

    override fun retrySameBank() {
        // A result reached through another way is retried on that way.
        _state.value.fallbackMethod?.let {
            // A fallback method no longer available sends the user to the picker. Both
            // `openFallback` and `goToPicker` check `isBusy` themselves.
            if (it in _state.value.availableFallbacks) {
                openFallback(it)
            } else {
                goToPicker()
            }
            return
        }
        if (isBusy()) return
        val lookupCountry = _state.value.accountLookupCountry
        // An account-lookup attempt is restarted with the values the user typed before.
        if (lookupCountry != null) {
            startAccountLookup(lookupCountry, _state.value.accountValues)
            return
        }
        // Dropping the connection first means `continueToBank` from consent starts a new
        // verification.
        forgetConnection()
        _state.update { it.copy(screen = BankScreen.CONSENT) }
    }

    override fun continueToBank() {
        // Does nothing while a browser hand-off is open.
        if (isBusy() || browserGeneration != null) return
        // A known URL for a live verification is reopened without a new start.
        authorizeUrl?.let {
            if (verificationId != null) {
                open(it)
                return
            }
        }
        val institution = _state.value.institution
        val lookupCountry = _state.value.accountLookupCountry
        // Needs something to start from: a chosen bank or a lookup country.
        if (institution == null && lookupCountry == null) return
        val token = sessionToken() ?: return
        // No status loop may run for the verification that is being replaced. `isStarting` is
        // raised here for the UI.
        stopPolling()
        connectionStatus = null
        _state.update { it.copy(isStarting = true) }
        // The start and the launcher it answers with are handled in BankCoordinatorContinueToBank.kt.
        bankCoordinatorContinueToBank(scope, token, lookupCountry, institution)
    }

    // Restarting the loop reads the status at once instead of waiting out the two-second sleep.
    // This applies only on the waiting screen.
    fun didReturnFromBrowser() {
        if (_state.value.screen != BankScreen.WAITING || isBusy()) return
        stopPolling()
        startPolling()
    }

    /**
     * The browser was closed without returning. The status is read first; a
     * consent still pending is cancelled, and the status is read once more when
     * the cancel fails for any reason but a conflict.
     */
    fun didDismissBrowser(generation: String) {
        // A dismiss from an older browser, or one during another action, is ignored.
        if (browserGeneration != generation || isBusy()) return
        val token = sessionToken() ?: return
        val id = verificationId ?: return
        // Cleared first, so a second dismiss for the same browser is ignored and `continueToBank`
        // can run again later.
        browserGeneration = null
        stopPolling()
        // `isCancelling` makes `isBusy` true for the whole sequence below.
        _state.update { it.copy(isCancelling = true) }
        actionJob = scope.launch {
            val firstStatus = transport.status(token, id)
            if (!isActive) return@launch
            val firstAnswer = firstStatus.getOrNull()
            // `handle` also stores `connectionStatus`, which the next check reads.
            if (firstAnswer != null && handle(firstAnswer)) {
                finishCancellation()
                return@launch
            }
            // A known status that is not pending needs no cancel; polling carries on. A pending
            // status, or a failed read, goes on to the cancel.
            if (firstAnswer != null && connectionStatus != CONNECTION_PENDING) {
                finishCancellation()
                startPolling()
                return@launch
            }
            val cancelResult = transport.cancel(token, id)
            if (!isActive) return@launch
            val cancelAnswer = cancelResult.getOrNull()
            if (cancelAnswer != null && handle(cancelAnswer)) {
                finishCancellation()
                return@launch
            }
            // A cancel that succeeded but did not move the flow is followed by polling, which
            // picks up the new state.
            if (cancelResult.isSuccess) {
                finishCancellation()
                startPolling()
                return@launch
            }
            val failure = cancelResult.exceptionOrNull() as? ApiException
            // A 409 is answered by polling rather than an error, in the same way as a successful
            // cancel.
            if (failure != null && failure.statusCode == 409) {
                finishCancellation()
                startPolling()
                return@launch
            }
            // Any other cancel failure re-reads the status once to decide.
            val lastStatus = transport.status(token, id)
            if (!isActive) return@launch
            finishCancellation()
            val lastAnswer = lastStatus.getOrNull()
            if (lastAnswer != null) {
                if (handle(lastAnswer)) return@launch
                // A consent that is still pending, or no answer at all, falls through to
                // `onError`.
                if (connectionStatus != CONNECTION_PENDING) {
                    startPolling()
                    return@launch
                }
            }
            onError?.invoke()
        }
    }

    /** Returns true when the answer moved the flow off the waiting screen. */
    internal fun handle(answer: BankAnswer<BankStatus>): Boolean =
        when (answer) {
            is BankAnswer.StepAdvanced -> {
                // Passes the response to the host and drops the connection.
                complete(answer.response)
                true
            }
            is BankAnswer.Value -> apply(answer.value)
        }

    private fun apply(status: BankStatus): Boolean {
        // A status without an id keeps the id already known.
        if (!status.verificationId.isNullOrBlank()) verificationId = status.verificationId
        connectionStatus = status.connectionStatus
        // Any known status other than pending ends the browser hand-off and the recovery hold. A
        // null status changes neither.
        if (connectionStatus != null && connectionStatus != CONNECTION_PENDING) {
            browserGeneration = null
            recovering = false
        }
        // Replaced on every status, so a later status without a completion clears it.
        completion = status.completion

        // `canResumeDeposits` is reset here and set again only by the `EnterAmounts` step below.
        // `typedLaunch` stays true once any status reports account_lookup. `fallbackError` keeps
        // its old value when the status has no refusal.
        _state.update {
            val linked = it.copy(
                institution = BankModel.linkedInstitution(it.institution, status),
                typedLaunch = it.typedLaunch || status.method == "account_lookup",
                attemptsUsed = status.sameWayAttempts.first,
                maxAttempts = status.sameWayAttempts.second,
                microdeposits = status.microdeposits,
                canResumeDeposits = false,
                holderCount = status.holderCount,
                fallbackError = status.refusalCode ?: it.fallbackError,
            )
            // Fallbacks are keyed by the country of the state just updated.
            val fallbackCountry = linked.fallbackCountry
            // The offered fallbacks replace that country's entry. Refused methods build up only on
            // a retry answer; for example, {X: {statement}} plus a retry offering microdeposits
            // becomes {X: {statement, microdeposits}}.
            linked.copy(
                statusFallbacks = linked.statusFallbacks +
                    (fallbackCountry to status.fallbacks.toSet()),
                refusedMethods = if (status.nextAction != "retry") {
                    linked.refusedMethods
                } else {
                    linked.refusedMethods + (
                        fallbackCountry to
                            (linked.refusedMethods[fallbackCountry].orEmpty() + status.fallbacks.toSet())
                    )
                },
            )
        }

        // `BankModel` decides the next step from the status and whether the flow is a typed
        // account or a credential login.
        val step = BankModel.stepAfter(status, _state.value.isTypedAccount, _state.value.isCredentialLogin)
        return when (step) {
            // Returns false so callers keep polling. A fallback page is swapped for `WAITING`
            // while the status is still open, and other screens stay as they are.
            BankStatusStep.KeepWaiting -> {
                val fallbackScreens = setOf(
                    BankScreen.CLOSE_MATCH,
                    BankScreen.MICRODEPOSIT,
                    BankScreen.AMOUNTS,
                    BankScreen.STATEMENT,
                )
                if (_state.value.screen in fallbackScreens) _state.update { it.copy(screen = BankScreen.WAITING) }
                false
            }
            is BankStatusStep.ConfirmHolder -> {
                // `true` tells callers to stop polling; `leaveWaiting` has already stopped it.
                _state.update { it.copy(closeMatch = step.names) }
                leaveWaiting(BankScreen.CLOSE_MATCH)
                true
            }
            is BankStatusStep.EnterAccount -> {
                _state.update {
                    // An empty field list keeps the fields already known.
                    it.copy(accountFields = step.fields.ifEmpty { it.accountFields })
                }
                leaveWaiting(BankScreen.ACCOUNT_FORM)
                true
            }
            is BankStatusStep.EnterCredentials -> {
                _state.update {
                    it.copy(
                        credentialLaunch = true,
                        credentialFields = step.fields.ifEmpty { it.credentialFields },
                    )
                }
                leaveWaiting(BankScreen.CREDENTIAL_FORM)
                true
            }
            is BankStatusStep.EnterAmounts -> {
                // Shows the amounts page but returns false, so polling goes on while the user
                // waits for the deposits.
                _state.update {
                    it.copy(
                        screen = BankScreen.AMOUNTS,
                        microdeposits = step.deposits,
                        canResumeDeposits = true,
                    )
                }
                false
            }
            is BankStatusStep.Complete -> {
                complete(step.response)
                true
            }
            is BankStatusStep.ChooseAccount -> {
                _state.update {
                    // A selection survives only if that account is still listed. Otherwise the
                    // first listed account is preselected.
                    val keepSelection = it.selectedAccountId?.takeIf { id ->
                        step.accounts.any { account -> account.id == id }
                    }
                    it.copy(
                        accounts = step.accounts,
                        selectedAccountId = keepSelection ?: step.accounts.first().id,
                    )
                }
                leaveWaiting(BankScreen.ACCOUNTS)
                true
            }
            is BankStatusStep.Show -> {
                _state.update { it.copy(accountMask = BankModel.displayMask(status.accountMask)) }
                // A retryable refusal opens the statement upload when that fallback is offered.
                // Wrong microdeposit amounts are excluded and go to the result page instead.
                if (status.refusalCode != null &&
                    status.nextAction == "retry" &&
                    "statement" in _state.value.availableFallbacks &&
                    status.refusalCode != "microdeposit_amounts_incorrect"
                ) {
                    leaveWaiting(BankScreen.STATEMENT)
                } else {
                    // `sameWayExhausted` is the inverse of whether same-way attempts are left.
                    show(
                        step.kind,
                        step.canRetry,
                        !status.sameWayAttemptsLeft,
                        status.continueOffered,
                        status.bankAttemptsLeft,
                    )
                }
                true
            }
        }
    }

    // Runs the search again with the current query.
    override fun retrySearch() {
        search()
    }

    // Shared path for fallback submissions. It does nothing when the outcome of an earlier
    // submission is uncertain. If the request fails or its answer does not move the flow, polling
    // resumes.
    private fun submitFallback(
        method: String? = null,
        request: suspend (String) -> Result<BankAnswer<BankStatus>>,
    ) {
        val token = sessionToken() ?: return
        if (isBusy() || _state.value.submissionUncertain) return
        stopPolling()
        _state.update { it.copy(isSubmitting = true, fallbackError = null) }
        actionJob = scope.launch {
            val answer = request(token).getOrNull()
            actionJob = null
            _state.update { it.copy(isSubmitting = false) }
            if (answer == null || !handle(answer)) startPolling()
        }
    }

    override fun confirmHolder(confirmed: Boolean) {
        val id = verificationId ?: return
        // Only from the close-match screen, with a verification id.
        if (_state.value.screen != BankScreen.CLOSE_MATCH) return
        submitFallback(null) { token ->
            transport.confirmHolder(token, id, confirmed)
        }
    }

    override fun sendDeposits(input: BankDepositInput) {
        val current = _state.value
        // Needs a country for the fallback and valid input. The call is keyed by country, not by a
        // verification id.
        val country = current.fallbackCountry ?: return
        if (current.screen != BankScreen.MICRODEPOSIT || !input.isValid) return
        if ("microdeposits" !in current.availableFallbacks) return
        submitFallback("microdeposits") { token ->
            transport.sendDeposits(token, country, input)
        }
    }

    override fun uploadStatement(statement: BankStatement) {
        // Only on the statement page, and only while statement upload is offered.
        if (_state.value.screen != BankScreen.STATEMENT) return
        if ("statement" !in _state.value.availableFallbacks) return
        submitFallback("statement") { token ->
            transport.uploadStatement(token, _state.value.fallbackCountry, statement)
        }
    }

    override fun confirmAmounts(first: String, second: String) {
        val id = verificationId ?: return
        // Both amounts must convert through `bankAmount`; if either gives null, nothing is sent.
        val amounts = listOf(first.bankAmount() ?: return, second.bankAmount() ?: return)
        if (_state.value.screen != BankScreen.AMOUNTS) return
        // A null `microdeposits` blocks the submit just as a false flag does.
        if (_state.value.microdeposits?.canSubmitAmounts != true) return
        submitFallback(null) { token ->
            transport.verifyDeposits(token, id, amounts)
        }
    }

    // Local only: stores the typed values and shows the confirm page. A live verification is
    // required so that `submitAccount` can follow.
    override fun reviewAccount(values: Map<String, String>) {
        if (isBusy() || verificationId == null || _state.value.screen != BankScreen.ACCOUNT_FORM) return
        _state.update {
            it.copy(
                screen = BankScreen.ACCOUNT_CONFIRM,
                accountValues = values,
                accountError = null,
            )
        }
    }

    // Back to the form; `accountValues` are kept so the fields stay filled.
    override fun editAccount() {
        if (isBusy() || _state.value.screen != BankScreen.ACCOUNT_CONFIRM) return
        _state.update { it.copy(screen = BankScreen.ACCOUNT_FORM, accountError = null) }
    }

    // The values are read before the guard, and the guard requires the confirm page.
    override fun submitAccount() {
        val id = verificationId ?: return
        val token = sessionToken() ?: return
        val values = _state.value.accountValues
        if (isBusy() || _state.value.screen != BankScreen.ACCOUNT_CONFIRM) return
        _state.update { it.copy(cancelFailed = false, isSubmitting = true, accountError = null) }
        actionJob = scope.launch {
            val outcome = transport.submitAccount(token, id, values)
            if (!isActive) return@launch
            actionJob = null
            _state.update { it.copy(isSubmitting = false) }
            outcome.fold(
                onSuccess = {
                    _state.update { state -> state.copy(screen = BankScreen.WAITING) }
                    if (!handle(it)) startPolling()
                },
                onFailure = {
                    val rejected = BankAccountFields.INSTANCE.submitError(
                        it,
                        _state.value.accountFields.map { field -> field.key },
                    )
                    when (rejected) {
                        // A conflict leads to waiting and polling, the same path as a success that
                        // did not move the flow.
                        BankAccountSubmitError.Conflict -> {
                            _state.update { state -> state.copy(screen = BankScreen.WAITING) }
                            startPolling()
                        }
                        is BankAccountSubmitError.Invalid -> _state.update { state ->
                            state.copy(
                                screen = BankScreen.ACCOUNT_FORM,
                                accountError = rejected,
                            )
                        }
                        is BankAccountSubmitError.Failed -> _state.update { state ->
                            state.copy(accountError = rejected)
                        }
                    }
                },
            )
        }
    }

    // Clears both form errors and raises `isCancelling` so the form is locked while the cancel
    // runs.
    override fun cancelAccountCheck() {
        val id = verificationId ?: return
        val token = sessionToken() ?: return
        if (isBusy()) return
        _state.update {
            it.copy(
                isCancelling = true,
                cancelFailed = false,
                accountError = null,
                credentialError = null,
            )
        }
        actionJob = scope.launch {
            // Without an answer from the cancel, the status tells where the session stands.
            val answer = transport.cancel(token, id).getOrNull()
                ?: transport.status(token, id).getOrNull()
            if (!isActive) return@launch
            finishCancellation()
            // A cancel counts as failed with no answer, with an answer that did not move the flow,
            // or when the flow stays on a form screen.
            if (answer == null || !handle(answer) || _state.value.screen in FORM_SCREENS) {
                _state.update { it.copy(cancelFailed = true) }
            }
        }
    }

    // The waiting screen shows at once. The answer to the selection is handled, and polling covers
    // a failure or an answer that left the flow waiting.
    override fun confirmAccount() {
        val id = verificationId ?: return
        val chosen = _state.value.selectedAccountId ?: return
        val token = sessionToken() ?: return
        if (isBusy()) return
        _state.update { it.copy(screen = BankScreen.WAITING, cancelFailed = false) }
        actionJob = scope.launch {
            val confirmed = transport.selectAccount(token, id, chosen).getOrNull()
            actionJob = null
            if (confirmed != null && handle(confirmed)) return@launch
            startPolling()
        }
    }

    // Only from the credential form, with a verification id and token.
    override fun submitCredentials(values: Map<String, String>) {
        val id = verificationId ?: return
        val token = sessionToken() ?: return
        if (isBusy() || _state.value.screen != BankScreen.CREDENTIAL_FORM) return
        _state.update { it.copy(cancelFailed = false, isSubmitting = true, credentialError = null) }
        actionJob = scope.launch {
            val outcome = transport.submitCredentials(token, id, values)
            if (!isActive) return@launch
            val failure = outcome.exceptionOrNull()
            if (failure == null) {
                actionJob = null
                _state.update { it.copy(screen = BankScreen.WAITING, isSubmitting = false) }
                // `getOrThrow` returns the value here, because the failure is null.
                if (!handle(outcome.getOrThrow())) startPolling()
                return@launch
            }
            val fault = BankCredentialFields.submitError(failure)
            // A conflict leads to waiting and polling instead of an error on the form.
            if (fault == BankCredentialSubmitError.Conflict) {
                actionJob = null
                _state.update { it.copy(screen = BankScreen.WAITING, isSubmitting = false) }
                startPolling()
                return@launch
            }
            var fields: List<BankCredentialField> = emptyList()
            // Only an invalid submission re-reads the status; other faults keep the current
            // fields.
            if (fault is BankCredentialSubmitError.Invalid) {
                // A rejected login reads the fields the bank asks for now.
                val refreshed = transport.status(token, id).getOrNull()
                val credentialFields = (refreshed as? BankAnswer.Value)?.value?.credentialFields
                if (credentialFields != null) fields = credentialFields
            }
            // Checked after the extra status read so a cancelled job leaves the form alone.
            if (!isActive) return@launch
            actionJob = null
            _state.update { state ->
                state.copy(
                    isSubmitting = false,
                    credentialFields = fields.ifEmpty { state.credentialFields },
                    credentialError = fault,
                )
            }
        }
    }

    // Needs a config and must not be busy.
    override fun skip() {
        val current = _state.value
        if (current.config == null || isBusy()) return
        val token = sessionToken() ?: return
        // The bank id is sent only when the result page shows an unsupported-bank failure.
        val refusedBank = current.institution?.id?.takeIf {
            current.screen == BankScreen.RESULT &&
                current.resultKind == BankResultKind.Failure(BankFailure.UNSUPPORTED)
        }
        stopPolling()
        _state.update { it.copy(isSkipping = true) }
        actionJob = scope.launch {
            // On success, `forgetConnection` runs before `completion` is stored, because it clears
            // `completion`. `continueAfterResult` then delivers the answer from the `CONTINUED`
            // screen.
            transport.skip(token, current.fallbackCountry, refusedBank).fold(
                onSuccess = {
                    if (it == null) {
                        if (SdkLogger.isEnabled) {
                            Log.e("DiditSDK", "[BankCoordinator] Continue without a bank answered with no next step")
                        }
                        failSkip()
                        return@launch
                    }
                    actionJob = null
                    forgetConnection()
                    completion = it
                    _state.update { state -> state.copy(isSkipping = false, screen = BankScreen.CONTINUED) }
                },
                onFailure = {
                    if (SdkLogger.isEnabled) {
                        Log.e("DiditSDK", "[BankCoordinator] Continue without a bank failed: ${it.message}")
                    }
                    failSkip()
                },
            )
        }
    }

    // Unlocks the skip and reports the failure to the host.
    private fun failSkip() {
        actionJob = null
        _state.update { it.copy(isSkipping = false) }
        onError?.invoke()
    }

    // Does nothing until a status or a skip has stored a completion.
    override fun continueAfterResult() {
        val answer = completion ?: return
        complete(answer)
    }

    // Drops the connection first, so the redirect store and polling are cleared before the host
    // acts on the response.
    internal fun complete(answer: NextStepResponse) {
        forgetConnection()
        onResponse?.invoke(answer)
    }

    // The earlier search is cancelled first, including one still sleeping. Blank text or a missing
    // token clears the results without a request.
    private fun search() {
        searchJob?.cancel()
        val text = _state.value.query.trim()
        val token = sessionToken()
        if (text.isEmpty() || token == null) {
            searchJob = null
            _state.update { it.copy(searchResults = null, isSearching = false, searchFailed = false) }
            return
        }
        _state.update { it.copy(isSearching = true, searchFailed = false) }
        searchJob = scope.launch {
            // Waits for typing to settle before searching.
            sleep(300L)
            // Sends the text with no country.
            val outcome = transport.institutions(token, null, text)
            searchJob = null
            _state.update { it.copy(isSearching = false) }
            outcome
                .onSuccess {
                    when (it) {
                        is BankAnswer.StepAdvanced -> complete(it.response)
                        is BankAnswer.Value -> _state.update { state ->
                            state.copy(searchResults = it.value.institutions)
                        }
                    }
                }
                .onFailure {
                    _state.update { state -> state.copy(searchFailed = true) }
                }
        }
    }

    // Reaching a result clears the remembered verification, so a restart does not resume it.
    internal fun show(
        kind: BankResultKind,
        canRetry: Boolean,
        sameWayExhausted: Boolean = false,
        continueOffered: Boolean = false,
        bankAttemptsLeft: Boolean = true,
    ) {
        val token = sessionToken()
        if (token != null) redirectStore?.clear(token)
        _state.update { current ->
            val refusedId = current.institution?.id?.takeIf { kind.retryNeedsAnotherBank }
            // Skipping is offered when the status offers to continue or the config allows skip.
            val resultActions = BankModel.actions(
                kind,
                canRetry,
                completion != null,
                continueOffered || current.config?.allowSkip == true,
                current.isTypedAccount,
                current.accountCheckOnly,
                bankAttemptsLeft,
            )
            current.copy(
                resultKind = kind,
                resultActions = resultActions.copy(
                    retrySameBank = resultActions.retrySameBank && !sameWayExhausted &&
                        (current.fallbackMethod == null || current.fallbackMethod in current.availableFallbacks),
                ),
                refusedInstitutionIds =
                current.refusedInstitutionIds + setOfNotNull(refusedId),
            )
        }
        leaveWaiting(BankScreen.RESULT)
    }

    // Every exit from waiting ends the browser hand-off and the recovery hold, and stops polling,
    // before the screen changes.
    private fun leaveWaiting(destination: BankScreen) {
        browserGeneration = null
        recovering = false
        stopPolling()
        _state.update { it.copy(screen = destination) }
    }

    /** After a recovered verification is polled, a consent still pending is offered again. */
    private fun offerConsentAfterRecovery() {
        // With no status read yet, recovering stays set and the flow stays busy. This runs once
        // per poll loop, after the first successful read that did not move the flow.
        val current = connectionStatus
        if (current == null) return
        recovering = false
        // A recovered consent that is still pending, with a known bank, goes back to the consent
        // page so the user can open it again.
        if (current == CONNECTION_PENDING && _state.value.institution != null) {
            _state.update { it.copy(screen = BankScreen.CONSENT) }
        }
    }

    /**
     * Checks that the session is still on the bank step before a remembered
     * verification is resumed.
     */
    private suspend fun restoreSession(token: String): Boolean {
        // Set before the refresh so that `isBusy` holds all actions during it.
        recovering = true
        val step = refreshCurrentStep()
        // A failed refresh ends the load with an error. Clearing `configJob` lets `start` be
        // called again.
        if (step == null) {
            configJob = null
            onError?.invoke()
            return false
        }
        // The session moved past the bank step: the remembered verification is dropped and the
        // host gets the new step.
        if (step.currentStep != SessionCurrentStep.BANK_VERIFICATION) {
            redirectStore?.clear(token)
            configJob = null
            onComplete?.invoke(step.currentStep)
            return false
        }
        return true
    }

    internal fun open(url: String) {
        val token = sessionToken() ?: return
        val id = verificationId ?: return
        // The verification is remembered so that it can be resumed after the browser.
        if (redirectStore?.save(token, id) == false) {
            onError?.invoke()
            return
        }
        browserGeneration = UUID.randomUUID().toString()
        // When no browser opened, the generation is cleared and the screen stays, so
        // `continueToBank` can try again.
        if (openBrowser?.invoke(url) != true) {
            if (SdkLogger.isEnabled) {
                Log.e("DiditSDK", "[BankCoordinator] No browser could open the bank's approval page")
            }
            browserGeneration = null
            return
        }
        _state.update { it.copy(screen = BankScreen.WAITING) }
        startPolling()
    }

    // Needs a verification and a token. The `onCompletion` hook of a second call is ignored while
    // a loop is running.
    internal fun startPolling(onCompletion: (() -> Unit)? = null) {
        val id = verificationId ?: return
        val token = sessionToken() ?: return
        if (pollJob?.isActive == true) return
        pollJob = scope.launch {
            var reported = false
            while (isActive) {
                // A failed read counts as still waiting, and the loop goes on.
                val answer = transport.status(token, id).getOrNull()
                if (!isActive) return@launch
                // Ends the loop once the flow has moved.
                if (answer != null && handle(answer)) return@launch
                // onCompletion runs once, after the first successful read that did not move the
                // flow.
                if (!reported && answer != null) {
                    reported = true
                    onCompletion?.invoke()
                }
                // The first read is immediate and later reads follow two seconds apart, for
                // example at 0 s, about 2 s and about 4 s plus request time.
                sleep(2_000L)
            }
        }
    }

    private fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
    }

    // Clears everything tied to one verification, including the remembered id and any running
    // start. The config, country, bank choice and screen are kept.
    internal fun forgetConnection() {
        sessionToken()?.let { redirectStore?.clear(it) }
        browserGeneration = null
        recovering = false
        stopPolling()
        startJob?.cancel()
        startJob = null
        verificationId = null
        authorizeUrl = null
        connectionStatus = null
        completion = null
        _state.update {
            it.copy(
                isStarting = false,
                accounts = emptyList(),
                selectedAccountId = null,
                resultActions = BankResultActions(),
                accountMask = null,
                cancelFailed = false,
                closeMatch = null,
                microdeposits = null,
                canResumeDeposits = false,
                holderCount = null,
                fallbackError = null,
                usedFallback = false,
                typedLaunch = false,
                accountFields = emptyList(),
                accountValues = emptyMap(),
                accountError = null,
                credentialLaunch = false,
                credentialFields = emptyList(),
                credentialError = null,
            )
        }
    }

    // Cancels the search and clears its flags; the query and results stay.
    private fun cancelSearch() {
        searchJob?.cancel()
        searchJob = null
        _state.update { it.copy(isSearching = false, searchFailed = false) }
    }

    // Running polls, searches and config loads do not count as busy.
    private fun isBusy(): Boolean = recovering ||
        _state.value.isCancelling ||
        startJob?.isActive == true ||
        actionJob?.isActive == true

    internal companion object {
        /** Screens that ask for input and so are not left by a failed cancel. */
        val FORM_SCREENS = setOf(BankScreen.ACCOUNT_FORM, BankScreen.CREDENTIAL_FORM)

        /** HTTP status that marks the bank step as unsupported. */
        const val FEATURE_OFF_STATUS = 404

        /** Connection status of a consent that is not answered yet. */
        const val CONNECTION_PENDING = "pending"

        /** True for a 4xx answer other than a timeout or a rate limit. */
        fun isRefusal(failure: Throwable): Boolean =
            (failure as? ApiException)?.statusCode?.let { it in 400..499 && it != 408 && it != 429 } == true

        /**
         * Order is the preference: the session's expected country, else its country, then the
         * detected location. Nulls are kept and later mapped to null.
         */
        private fun sessionCountryCandidates(): List<String?> {
            val step = DiditSdk.getSessionStepData()
            return listOf(
                step?.countryExpected ?: step?.country,
                GeolocationManager.detectedCountry.value,
            )
        }
    }
}
