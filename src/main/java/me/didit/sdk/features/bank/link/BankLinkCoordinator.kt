/*
 * Drives one bank link from redemption to a single outcome. A link token, a resume code or a kept
 * hop credential is turned into a session through the transport. The session is then polled, and
 * each snapshot is folded into one MutableStateFlow of UI state that the screens read and that the
 * user actions write. present or resume must set the host callbacks before any work starts. Every
 * action goes through perform, which allows one action in flight and drops answers from an older
 * session through sessionEpoch; open and retireSession bump that epoch through cancelSessionWork.
 * The store keeps the token, the hop, the resume code and the final outcome. showExit and
 * showSuccess fix the outcome once, and deliver hands it to the host once, then wipes the store.
 */
package me.didit.sdk.features.bank.link

import android.content.Context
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
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.utils.CountryUtils
import me.didit.sdk.core.utils.SdkLogger
import java.util.Locale
import me.didit.sdk.features.bank.link.BankLinkCoordinatorKt.firstSyncFailed
import me.didit.sdk.features.bank.link.BankLinkCoordinatorKt.withListed
import kotlin.coroutines.cancellation.CancellationException

/**
 * THE BANK LINK FLOW.
 *
 * Redeems the link, polls its state and drives every step from one observable [ui] flow. It emits
 * the host events, sends the bank link analytics and hands the outcome to the host once.
 * All time is injected (`now()` / [BankLinkTiming]).
 */
internal class BankLinkCoordinator(
    private val transport: BankLinkTransport,
    private val store: BankLinkStore,
    private val analytics: BankLinkAnalyticsSink,
    private val scope: CoroutineScope,
    /** Injected clock in milliseconds. */
    private val now: () -> Long = System::currentTimeMillis,
    private val timing: BankLinkTiming = BankLinkTiming(),
    /** Brings the host app back to the front once the bank visit is over. */
    private val bringToFront: () -> Unit = {},
    /** The consent-language agent: set from the link, read from the summary when needed. */
    val language: BankLinkLanguage = BankLinkLanguage(null),
    /**
     * The device's alpha-2 region: preselects the country when the offered set contains it,
     * otherwise the picker opens.
     */
    private val deviceRegion: () -> String? = {
        Locale.getDefault().country.takeIf { it.isNotEmpty() }
    },
) {
    // PRESENTATION is both the default presentation sent to redeem and the value reported in every
    // analytics payload built here.
    companion object {
        const val PRESENTATION = "android"
        /**
         * Reported as sdk_version by track and by the three RESUMED analytics calls; the exit and
         * success analytics leave it out.
         */
        val SDK_VERSION: String = "4.16.2"

        /** Only these error codes reach the host's events; any other code is reported as unknown. */
        internal fun eventCode(error: BankLinkException): String = when (error.code) {
            "rate_limited",
            "sdk_outdated",
            "invalid_token",
            "session_expired",
            "network",
            -> error.code
            else -> "unknown"
        }

        /** Plain HTTPS only, whatever a returned launch hands us. */
        internal fun isSafeLaunchUrl(url: String): Boolean = url.startsWith("https://", ignoreCase = true)
    }

    // The live session handle, null before open and after retireSession. Most session work returns
    // early while it is null; restoreReviewConsent instead marks the review consent as failed.
    private var session: BankLinkSession? = null
    // One handle per kind of background work, so that starting a new run of a kind cancels the
    // previous one. bootJob covers redeem, resume-code exchange and credential reopen alike.
    private var bootJob: Job? = null
    private var pollJob: Job? = null
    private var searchJob: Job? = null
    private var institutionsJob: Job? = null
    private var moreJob: Job? = null
    private var restoreJob: Job? = null
    // No-ops until present or resume installs the host's callbacks; anything emitted before that
    // is lost.
    private var onEvent: (BankLinkEvent) -> Unit = {}
    private var onResult: (BankLinkResult) -> Unit = {}
    // Analytics names already sent through track, so each such name goes out at most once per
    // coordinator even across several opens. Only membership is used.
    private val trackedEvents = LinkedHashSet<String>()
    // True once the flow was picked up from kept state or a code. It is copied into every exit and
    // success, makes open mark the entry as seen, and makes a generic boot failure drop the stored
    // token.
    private var didResume = false
    // Lets the link's preset bank be chosen automatically only once per session; cancelSessionWork
    // resets it.
    private var didAutoStart = false

    // Set only by handOver, so the host can tell that the delivered result came from the store
    // rather than from a live run.
    var didHandOverKeptResult = false
        private set

    /** The bank hop read back on start or resume; cleared once the link is open again. */
    private var resumedHop: BankLinkHop? = null

    /** Advances per session credential so late answers of an abandoned session are dropped. */
    internal var sessionEpoch: Int = 0

    /** The link token the current start covered. */
    private var presentedToken: String? = null

    /** The resume code of the last exchange, for a retry. */
    private var lastResumeCode: String? = null

    /** The session credential of the open link. */
    private var credential = ""

    // The outcome chosen by showExit, showSuccess or close. Once non-null, both showExit and
    // showSuccess return at once, and finish delivers this value.
    private var pendingResult: BankLinkResult? = null
    // Makes deliver and finish run once; close also checks it so that a second close only stops
    // polling.
    private var resultDelivered = false
    // Lets appWillEnterForeground act only after a matching appDidEnterBackground.
    private var isBackgrounded = false
    // Set when endBankVisitIfOver reports BANK_RETURNED and reset by openBankSheet.
    // bankSheetClosed reports a cancelled return when it is still false.
    private var isBankReturnReported = false
    // apply ends the bank visit only while the sheet is open and this is true, that is, after
    // bankSheetOpened(true).
    private var isBankTabLaunched = false

    /** The query the in-flight or last institution list was loaded for. */
    private var institutionsQuery: String? = null
    // The institution a bank start was last requested for by startApprovedBank. Repeated
    // BANK_START snapshots from polling therefore do not start the same bank twice. chooseBank and
    // cancelSessionWork clear it.
    private var startRequestedFor: String? = null

    // Keeps the CONSENT_SHOWN event for the v2 review to one emission. open can restore it from a
    // kept hop, so a return after the app was killed does not repeat the event.
    private var hasShownReview = false
    // Reset by each boot, resume-code exchange or credential reopen. It is the origin for the
    // COLLECTING patience check and for duration_ms in the success analytics.
    private var startedAt = now()

    // The only writer of UI state; ui is the read-only view the screens collect. Every change goes
    // through update, so each write copies the latest value.
    internal val _ui = MutableStateFlow(BankLinkUiState())
    val ui: StateFlow<BankLinkUiState> = _ui.asStateFlow()

    // ----- entry -----

    /** The host presents the flow for a link token. */
    fun present(
        token: String,
        presentation: String = PRESENTATION,
        onEvent: (BankLinkEvent) -> Unit,
        onResult: (BankLinkResult) -> Unit,
    ) {
        // Callbacks are replaced first, because a kept result may be handed over within this call.
        this.onEvent = onEvent
        this.onResult = onResult
        // A fresh presentation is not a resume, even if the same token was resumed before.
        didResume = false
        presentedToken = token
        // A stale hop is dropped before the token comparison below. Its token is cleared with it
        // only when no outcome is kept.
        discardStaleHop()
        if (store.readToken() != token) {
            // A different token: the previous link's kept outcome must never answer it.
            store.clearResult()
            store.clearHop()
            store.clearResumeCode()
        }
        // Saved after any clearing, so that the store now belongs to this token.
        store.saveToken(token)
        // Read so that open can restore hasShownReview when the hop's linkRef matches the link it
        // opens.
        resumedHop = store.readHop()
        // A token that already has a kept outcome hands it over and starts nothing.
        val replay = store.readResult()
        if (replay != null) {
            // Same token with a kept outcome: deliver runs at once and wipes the store, so the
            // next present with this token starts fresh.
            handOver(replay)
            return
        }
        // Cancels any earlier boot so that two redeems never race to open.
        bootJob?.cancel()
        bootJob = scope.launch { boot(token, presentation) }
    }

    /** Picks the flow up again from what the store kept. */
    fun resume(
        onEvent: (BankLinkEvent) -> Unit,
        onResult: (BankLinkResult) -> Unit,
    ): Boolean {
        // Returns true when something was handed over or started. It returns false only when the
        // store holds no outcome, no resume code and no hop.
        this.onEvent = onEvent
        this.onResult = onResult
        // A kept outcome wins over every other kept state, just as in present.
        val replay = store.readResult()
        if (replay != null) {
            handOver(replay)
            return true
        }
        discardStaleHop()
        // Taken from the store, so that retryRedeem and showExit can still use the token after the
        // app was killed.
        presentedToken = store.readToken()
        // A stored resume code goes first.
        val hintCode = store.readResumeCode()
        if (!hintCode.isNullOrEmpty()) {
            // The hop is read before it is cleared so that open can still restore hasShownReview.
            // Clearing the code and the hop keeps a second resume from repeating this exchange.
            resumedHop = store.readHop()
            store.clearResumeCode()
            store.clearHop()
            didResume = true
            // Retiring bumps the epoch, so late answers of the old session are dropped.
            retireSession()
            bootJob?.cancel()
            bootJob = scope.launch { exchangeResumeCode(hintCode) }
            return true
        }
        // Without a resume code a hop is required; with no hop there is nothing to pick up, and
        // false tells the host so.
        val hop = store.readHop() ?: return false
        val token = store.readToken()
        resumedHop = hop
        retireSession()
        // The linkRef is shown before the redeem answers, so the UI and analytics have it during
        // the boot.
        _ui.update { it.copy(linkRef = hop.linkRef) }
        didResume = true
        bootJob?.cancel()
        // With a token, reresume redeems it again and the hop is no longer needed.
        if (token != null) {
            store.clearHop()
            bootJob = scope.launch { reresume(token, hop) }
            return true
        }
        // No token kept: re-open from the hop's session credential.
        bootJob = scope.launch { reopenFromCredential(hop) }
        return true
    }

    /** Resumes with a code handed back to the app. */
    fun resumeWithCode(code: String) {
        // An empty code is ignored, and the running flow is left as it is.
        if (code.isEmpty()) return
        didResume = true
        retireSession()
        // Treated as a bank return: the sheet closes and the UI is marked as having checked again.
        _ui.update { it.copy(isBankSheetOpen = false, hasCheckedAgain = true) }
        // This code supersedes any stored code or hop, so a later resume cannot repeat an older
        // exchange.
        store.clearResumeCode()
        store.clearHop()
        bootJob?.cancel()
        bootJob = scope.launch { exchangeResumeCode(code) }
    }

    // ----- app lifecycle -----

    fun appDidEnterBackground() {
        isBackgrounded = true
        // While the bank sheet is open, polling keeps running so the bank return is noticed.
        if (!_ui.value.isBankSheetOpen) {
            // Polling resumes on foreground.
            pollJob?.cancel()
        }
    }

    fun appWillEnterForeground() {
        // A foreground without a preceding background does nothing. Polling restarts only on
        // screens that want it.
        if (!isBackgrounded) return
        isBackgrounded = false
        if (pollingWanted()) pollNow()
    }

    // ----- choices -----

    fun changeCountry() {
        _ui.update { it.copy(isChoosingCountry = true) }
    }

    fun chooseAnotherBankFromReview() {
        // Only a v2 contract has this path. The list is loaded only if none is held yet.
        if (!_ui.value.isContractV2) return
        _ui.update { it.copy(isChoosingAnotherBank = true) }
        if (_ui.value.institutions.isEmpty()) loadInstitutions()
    }

    fun chooseCountry(code: String) {
        // Changing country drops the list and the search.
        _ui.update {
            it.copy(
                institutions = emptyList(),
                hasLoadedInstitutions = false,
                query = "",
                institutionsTotal = null,
                nextCursor = null,
                country = code,
                isChoosingCountry = false,
            )
        }
        // A pending debounced search would load again with the reset query; cancelling it leaves
        // the single load below.
        searchJob?.cancel()
        loadInstitutions()
    }

    fun chooseSegment(id: String) {
        // The choice is recorded before the request and stays even when perform drops the call
        // while busy or without a session.
        _ui.update { it.copy(segmentChoice = id) }
        perform(job = { current -> current.segment(id) })
    }

    fun closeCountryChooser() {
        // The picker only closes once a country is chosen.
        if (_ui.value.country != null) _ui.update { it.copy(isChoosingCountry = false) }
    }

    fun closeLocalView() {
        _ui.update { it.copy(isChoosingAnotherBank = false, isReviewingOneTime = false) }
        // Leaving a local view resumes polling if the current screen needs it.
        pollAfterWrite()
    }

    // apply gates the v2 preset-bank auto-start on entrySeen, so re-applying the held snapshot
    // here is what can start it.
    fun continueFromEntry() {
        _ui.update { it.copy(entrySeen = true) }
        // Re-apply the current snapshot now that the entry frame is gone.
        if (_ui.value.isContractV2) _ui.value.state?.let(::apply)
    }

    // Does nothing when the link has no preset institution.
    fun continueRenewal() {
        // Renewal goes straight to the link's preset bank.
        _ui.value.link?.institution?.let(::chooseBank)
    }

    fun openAnotherBank() {
        _ui.update { it.copy(isChoosingAnotherBank = true, isReviewingOneTime = false) }
        // Unlike chooseAnotherBankFromReview this always asks for the list. loadInstitutions still
        // skips a load already running for the same query.
        loadInstitutions()
    }

    fun reviewOneTime() {
        _ui.update { it.copy(isChoosingAnotherBank = false, isReviewingOneTime = true) }
    }

    fun retryBankStart() {
        // Retries with the institution chosen last; with none chosen the call does nothing.
        val institution = _ui.value.institution ?: return
        chooseBank(institution)
    }

    fun retryInstitutions() {
        loadInstitutions(refresh = true)
    }

    // moreError is RESTART only after a CONFLICT answer to a next-page request.
    fun retryMoreInstitutions() {
        // A RESTART error reloads from the first page.
        if (_ui.value.moreError == BankListMoreError.RESTART) loadInstitutions(refresh = true)
        else loadMoreInstitutions()
    }

    fun retryOrLoadMore() {
        if (_ui.value.moreError != null) retryMoreInstitutions() else loadMoreInstitutions()
    }

    fun retryRedeem() {
        // The token is preferred over the last resume code. For example, a flow resumed by code
        // whose token was cleared retries the code exchange.
        val token = presentedToken ?: store.readToken()
        val code = lastResumeCode
        // No retry while an action is in flight.
        if (_ui.value.isBusy) return
        bootJob?.cancel()
        if (token != null) {
            bootJob = scope.launch { boot(token, PRESENTATION) }
        } else if (code != null) {
            bootJob = scope.launch { exchangeResumeCode(code) }
        } else {
            // Nothing left to redeem with: close instead of a dead button.
            _ui.update { it.copy(ending = BankLinkEnding.FAILED, canRetryRedeem = false) }
            showExit()
        }
    }

    fun search(text: String) {
        // Repeating the same text is a no-op, so an unchanged field does not restart the debounce.
        if (_ui.value.query == text) return
        // A next-page load for the old query must not land, so its flag is dropped and its job is
        // cancelled.
        _ui.update { it.copy(query = text, isLoadingMore = false) }
        searchJob?.cancel()
        moreJob?.cancel()
        // Each call cancels the previous pending search, so only the last text is loaded after
        // searchDebounceMs. Three keystrokes inside one debounce window produce one load.
        searchJob = scope.launch {
            delay(timing.searchDebounceMs)
            loadInstitutions()
        }
    }

    fun setEmail(value: String) {
        _ui.update { it.copy(email = value) }
    }

    fun setCode(value: String) {
        _ui.update { it.copy(code = value) }
    }

    // A resend goes through the same check and the same email action as the first send.
    fun resendCode() = submitEmail()

    fun setConsentChecked(value: Boolean) {
        _ui.update { it.copy(consentChecked = value) }
    }

    fun setSegment(id: String) {
        _ui.update { it.copy(segmentChoice = id) }
    }

    fun toggleAccount(token: String) {
        _ui.update {
            val next = it.selectedAccounts.toMutableSet()
            // add returns false when the token is already there, so the same call either selects
            // or deselects it.
            if (!next.add(token)) next.remove(token)
            it.copy(selectedAccounts = next)
        }
    }

    fun checkAgain() = pollNow()

    /** The bank handoff finished: reconcile with one poll. */
    fun handleReturn() {
        // Marks the return so the UI can offer checking again, then reconciles with a poll.
        _ui.update { it.copy(isBankSheetOpen = false, hasCheckedAgain = true) }
        pollNow()
    }

    fun acceptConsent(wrote: Boolean) {
        val state = _ui.value
        // Needs an opened link and no action in flight.
        if (state.link == null || state.isBusy) return
        // Only approving (wrote) needs canApprove; declining through this path does not.
        if (wrote && !state.canApprove) return
        // Without consent rows the version is sent empty.
        val version = state.consent?.version ?: ""
        // Only v2 sends an institution: the one in the snapshot's detail first, else the one
        // chosen in the UI.
        val institutionId = if (state.isContractV2) {
            state.state?.detail?.institutionId ?: state.institution?.id
        } else null
        // CONSENT_ACCEPTED is emitted only after the server accepted an approval, with the link id
        // from the answer.
        perform(
            job = { current -> current.consent(version, wrote, institutionId) },
            onDone = { s ->
                if (wrote) emit(
                    BankLinkEventName.CONSENT_ACCEPTED,
                    mapOf("link_id" to s.linkId, "consent_version" to version),
                )
            },
        )
    }

    fun confirm(flowId: String, result: Boolean) {
        perform(job = { current -> current.confirm(flowId, result) })
    }

    fun decline() {
        perform(job = { current -> current.decline() })
    }

    fun reconfirm(skip: Boolean) {
        perform(job = { current -> current.reconfirm(skip) })
    }

    fun submitEmail() {
        val value = _ui.value.email.trim()
        // Device-side sanity only.
        if ("@" in value && "." in value) {
            perform(job = { current -> current.email(value) })
        } else {
            _ui.update {
                it.copy(
                    actionError = BankLinkException(0, "invalid_email", field = "email"),
                )
            }
        }
    }

    fun submitCode() {
        val value = _ui.value.code
        perform(job = { current -> current.verifyEmail(value) })
    }

    fun shareAccounts() {
        val offered = _ui.value.offeredAccounts ?: return
        // Keeps the offered order and drops any selected token that is no longer offered.
        val tokens = _ui.value.selectedAccounts
            .let { chosen -> (offered.items ?: emptyList()).map { it.selectionToken }.filter { it in chosen } }
        // The minimum is minSelected, never below 1. With minSelected null or 0, one account is
        // enough; with 2 and one account chosen, nothing is sent.
        if (tokens.size < maxOf(offered.minSelected ?: 1, 1)) return
        perform(
            job = { current -> current.selectAccounts(tokens) },
            onDone = {
                emit(BankLinkEventName.ACCOUNTS_SELECTED, mapOf("count" to tokens.size))
            },
        )
    }

    /** The bank sheet reports whether the bank tab really launched. */
    fun bankSheetOpened(opened: Boolean) {
        // Records whether the tab really launched; apply uses this before ending the visit.
        isBankTabLaunched = opened
        _ui.update {
            it.copy(
                actionError = if (opened) it.actionError else BankLinkException.NETWORK,
                isBankSheetOpen = opened,
                pendingBankUrl = null,
            )
        }
        // The link may already be past the hop when the tab launches; the visit then ends at once.
        if (opened) _ui.value.state?.let(::endBankVisitIfOver)
    }

    fun bankSheetClosed() {
        isBankTabLaunched = false
        _ui.update { it.copy(isBankSheetOpen = false) }
        // No finished return was reported for this visit, so it counts as cancelled.
        if (!isBankReturnReported) {
            // Closed before a finished return was reported: report the visit as cancelled.
            emit(BankLinkEventName.BANK_RETURNED, mapOf("result" to "cancelled"))
        }
        // Whatever the bank did, one poll reconciles the link state.
        _ui.update { it.copy(hasCheckedAgain = true) }
        pollNow()
    }

    // ----- polling -----

    fun pollNow() {
        // Only one poll loop runs at a time; each call restarts it and so resets its give-up
        // clock.
        pollJob?.cancel()
        pollJob = scope.launch { pollLoop() }
    }

    private suspend fun pollLoop() {
        // The start time drives the slow-down and give-up timing. The epoch lets the loop stop
        // once the session it polled is replaced.
        val started = now()
        val epoch = sessionEpoch
        while (scope.isActive) {
            // Retiring the session ends the loop at its next turn.
            val current = session ?: return
            var state: LinkSessionState? = null
            try {
                state = current.poll()
            } catch (error: CancellationException) {
                throw error
            } catch (error: BankLinkException) {
                if (epoch != sessionEpoch) return
                applyPollError(error)
                // A lost session, an ended link or a screen that no longer polls stops the loop.
                // Any other error is retried after the usual delay.
                if (error.isSessionLost || error.isLinkEnded || !pollingWanted()) return
            } catch (_: Exception) {
                if (epoch != sessionEpoch) return
                applyPollError(BankLinkException.NETWORK)
                if (!pollingWanted()) return
            }
            // A snapshot for a replaced session is never applied.
            if (epoch != sessionEpoch) return
            if (state != null) {
                apply(state)
                // apply may have moved the screen out of polling, for example to an outcome, and
                // the loop then ends.
                if (!pollingWanted()) return
            }
            // If slowAfterMs were 60000 and giveUpAfterMs 300000, a turn at 70 s waits slowMs, a
            // turn before 60 s waits pollMs, and at 300 s the loop stops.
            val elapsed = now() - started
            if (elapsed >= timing.giveUpAfterMs) {
                // Giving up closes the sheet and marks the UI as having checked, so the user can
                // ask for another check.
                _ui.update { it.copy(isBankSheetOpen = false, hasCheckedAgain = true) }
                return
            }
            delay(if (elapsed >= timing.slowAfterMs) timing.slowMs else timing.pollMs)
        }
    }

    // ----- close -----

    fun close() {
        // Polling stops first, so no snapshot can change the outcome while it is chosen.
        pollJob?.cancel()
        if (resultDelivered) return
        // An outcome already fixed by showExit or showSuccess is kept as it is.
        if (pendingResult == null) {
            val state = _ui.value.state
            if (state != null && state.statusValue == LinkStatus.COMPLETED) {
                // A completed link whose first sync failed closes as a failed exit.
                if (firstSyncFailed(state)) {
                    _ui.update { it.copy(ending = BankLinkEnding.FAILED) }
                    showExit()
                } else {
                    showSuccess()
                }
            } else if (_ui.value.screen != BankLinkScreen.ENDED) {
                // A final status other than completed exits with the ending apply already set.
                if (state?.statusValue?.isFinal == true) {
                    showExit()
                } else {
                    // A link still in progress closes as CLOSED at its current step. This records
                    // only the pending result and the event: nothing is saved to the store, and
                    // deliver then wipes it.
                    val reason = BankLinkExitReason.CLOSED
                    emit(
                        BankLinkEventName.EXIT,
                        mapOf("reason" to reason.wire, "step" to state?.stepValue?.wire),
                    )
                    pendingResult = BankLinkResult.Exit(BankLinkExit(reason, state?.stepValue, didResume))
                }
            } else {
                // The ENDED screen is shown without a pending result, so showExit fixes one now.
                showExit()
            }
        }
        // Delivers the pending result; a result delivered earlier makes this a no-op.
        finish()
    }

    // ----- provider list -----

    fun loadAccounts() {
        // Accounts are loaded once; an empty offer is still kept and not reloaded.
        if (_ui.value.offeredAccounts != null) return
        _ui.update { it.copy(accountsFailed = false) }
        val epoch = sessionEpoch
        scope.launch {
            val current = session ?: return@launch
            try {
                val accounts = current.accounts()
                if (epoch != sessionEpoch) return@launch
                _ui.update {
                    // The accounts the answer marks as selected start out selected.
                    val selected = (accounts.items ?: emptyList())
                        .filter { account -> account.selected == true }
                        .map { account -> account.selectionToken }
                        .toSet()
                    it.copy(offeredAccounts = accounts, selectedAccounts = selected)
                }
            } catch (error: CancellationException) {
                throw error
            } catch (_: Exception) {
                if (epoch != sessionEpoch) return@launch
                _ui.update { it.copy(accountsFailed = true) }
            }
        }
    }

    fun loadInstitutions(refresh: Boolean = false) {
        val query = _ui.value.query
        // A load already running for the same query is reused unless a refresh is asked for.
        if (_ui.value.isLoadingInstitutions && institutionsQuery == query && !refresh) return
        institutionsJob?.cancel()
        moreJob?.cancel()
        // Remembered so that loadMoreInstitutions only appends pages for the query the list was
        // loaded with.
        institutionsQuery = query
        val country = _ui.value.country
        // Any next-page load is cancelled above, so its flag is reset here.
        _ui.update { it.copy(isLoadingInstitutions = true, isRetryingInstitutions = refresh, isLoadingMore = false) }
        val epoch = sessionEpoch
        institutionsJob = scope.launch {
            val current = session ?: return@launch
            try {
                val page = current.institutions(country, query, null)
                // A list for a replaced session is dropped.
                if (epoch != sessionEpoch) return@launch
                val countries = page.countries ?: emptyList()
                _ui.update {
                    it.copy(
                        institutions = page.items ?: emptyList(),
                        isLoadingInstitutions = false,
                        institutionsFailed = false,
                        hasLoadedInstitutions = true,
                        isRetryingInstitutions = false,
                        institutionsTotal = page.total,
                        nextCursor = page.nextCursor,
                        hasLoadedMorePages = false,
                        moreError = null,
                        ineligibleBankIds = withListed(it.ineligibleBankIds, page.items),
                    )
                }
                // Without a chosen country the answer offers the countries to choose from.
                if (country == null) {
                    // More than one offered country goes through settleCountry; zero or one is
                    // only stored, and country stays unset.
                    if (countries.size > 1) settleCountry(countries)
                    else _ui.update { it.copy(knownCountries = countries) }
                }
            } catch (error: CancellationException) {
                throw error
            } catch (_: Exception) {
                if (epoch != sessionEpoch) return@launch
                // A failed load empties the list and its paging, so a stale cursor cannot be used.
                _ui.update {
                    it.copy(
                        institutions = emptyList(),
                        isLoadingInstitutions = false,
                        institutionsFailed = true,
                        isRetryingInstitutions = false,
                        institutionsTotal = null,
                        nextCursor = null,
                    )
                }
            }
        }
    }

    fun loadMoreInstitutions() {
        val state = _ui.value
        // No cursor means the last page is already shown.
        val cursor = state.nextCursor ?: return
        // No next page while any list load runs, or while the typed query differs from the one the
        // list came from, that is, while a search is pending.
        if (state.isLoadingMore || state.isLoadingInstitutions || institutionsQuery != state.query) return
        // The session is captured now, so a page is requested only from the session that served
        // the first page.
        val current = session ?: return
        _ui.update { it.copy(isLoadingMore = true, moreError = null) }
        val epoch = sessionEpoch
        val query = institutionsQuery ?: ""
        val country = state.country
        moreJob = scope.launch {
            try {
                val page = current.institutions(country, query, cursor)
                // A page landing after a search/country change must never be appended.
                if (epoch != sessionEpoch) return@launch
                _ui.update {
                    it.copy(
                        institutions = it.institutions + (page.items ?: emptyList()),
                        nextCursor = page.nextCursor,
                        isLoadingMore = false,
                        moreError = null,
                    )
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: BankLinkException) {
                if (epoch != sessionEpoch) return@launch
                _ui.update {
                    it.copy(
                        isLoadingMore = false,
                        moreError = if (error.failure == LinkFailure.CONFLICT) {
                            BankListMoreError.RESTART
                        } else {
                            BankListMoreError.RETRY
                        },
                    )
                }
            } catch (_: Exception) {
                if (epoch != sessionEpoch) return@launch
                _ui.update { it.copy(isLoadingMore = false, moreError = BankListMoreError.RETRY) }
            }
        }
    }

    // ----- boot -----

    private suspend fun boot(token: String, presentation: String) {
        // Durations are measured from this redeem.
        startedAt = now()
        // The retry option is hidden while a redeem runs; applyBootError shows it again for
        // retryable failures.
        _ui.update { it.copy(canRetryRedeem = false) }
        try {
            // Redeems with this install's instance id from the store.
            val redeemed = transport.redeem(token, store.instanceId(), presentation, null)
            open(redeemed)
        } catch (error: CancellationException) {
            throw error
        } catch (error: BankLinkException) {
            applyBootError(error)
        } catch (_: Exception) {
            // Any failure that is not an SDK error is treated as a network error.
            applyBootError(BankLinkException.NETWORK)
        }
    }

    private suspend fun exchangeResumeCode(code: String) {
        // Kept so that retryRedeem can repeat the exchange when no token is left.
        lastResumeCode = code
        startedAt = now()
        _ui.update { it.copy(canRetryRedeem = false) }
        try {
            val redeemed = transport.resume(code, store.instanceId())
            // The stored code is cleared only after a successful exchange.
            store.clearResumeCode()
            open(redeemed)
            // Sent after open, so the mode, access and step reflect the opened link. It does not
            // go through track, so it is not limited to once.
            analytics.track(
                BankLinkAnalyticsName.RESUMED.wire,
                BankLinkAnalytics.INSTANCE.sanitized(
                    mapOf(
                        "mode" to (_ui.value.link?.modeValue?.wire ?: ""),
                        "access" to _ui.value.effectiveAccess.wire,
                        "presentation" to PRESENTATION,
                        "step" to (_ui.value.state?.step ?: ""),
                        "link_ref" to (_ui.value.linkRef ?: ""),
                        "sdk_version" to SDK_VERSION,
                    ),
                ),
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: BankLinkException) {
            applyBootError(error)
        } catch (_: Exception) {
            applyBootError(BankLinkException.NETWORK)
        }
    }

    private suspend fun reopenFromCredential(hop: BankLinkHop) {
        startedAt = now()
        _ui.update { it.copy(canRetryRedeem = false) }
        try {
            // A summary is read with the kept session credential and wrapped, together with the
            // hop's linkRef and contract version, into the same answer open takes.
            val summary = transport.session(hop.session).summary()
            open(LinkRedeemed(hop.session, null, summary, hop.linkRef, hop.contractVersion))
            analytics.track(
                BankLinkAnalyticsName.RESUMED.wire,
                BankLinkAnalytics.INSTANCE.sanitized(
                    mapOf(
                        "mode" to (_ui.value.link?.modeValue?.wire ?: ""),
                        "access" to _ui.value.effectiveAccess.wire,
                        "presentation" to PRESENTATION,
                        "step" to (_ui.value.state?.step ?: ""),
                        "link_ref" to hop.linkRef,
                        "sdk_version" to SDK_VERSION,
                    ),
                ),
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: BankLinkException) {
            applyBootError(error)
        } catch (_: Exception) {
            applyBootError(BankLinkException.NETWORK)
        }
    }

    private suspend fun reresume(token: String, hop: BankLinkHop) {
        // boot catches its own failures, so this analytics call runs after both a successful and a
        // failed redeem.
        boot(token, PRESENTATION)
        analytics.track(
            BankLinkAnalyticsName.RESUMED.wire,
            BankLinkAnalytics.INSTANCE.sanitized(
                mapOf(
                    "mode" to (_ui.value.link?.modeValue?.wire ?: ""),
                    "access" to _ui.value.effectiveAccess.wire,
                    "presentation" to PRESENTATION,
                    "step" to (_ui.value.state?.step ?: ""),
                    "link_ref" to hop.linkRef,
                    "sdk_version" to SDK_VERSION,
                ),
            ),
        )
    }

    private suspend fun open(redeemed: LinkRedeemed) {
        // Bumps the epoch first, so every answer still in flight for the previous session is
        // dropped.
        cancelSessionWork()
        presentedToken?.let(store::saveToken)
        // A redeem answer without a session id leaves the credential empty.
        val sessionId = redeemed.session ?: ""
        credential = sessionId
        val current = transport.session(sessionId)
        session = current
        // The language agent must see the link's language before needsSummaryRead is checked.
        language.onLink(redeemed.link?.language)
        var link = redeemed.link
        // If the reread fails, the link keeps the consent rows it came with, and only a log line
        // records it.
        if (link != null && language.needsSummaryRead) {
            // The consent rows are read again in the flow's language.
            try {
                val summary = current.summary()
                link = link.copy(consent = summary.consent ?: link.consent)
            } catch (error: CancellationException) {
                throw error
            } catch (_: Exception) {
                if (SdkLogger.isEnabled) {
                    Log.e("DiditSDK", "[BankLink] the consent rows could not be read in the flow's language")
                }
            }
        }
        val hop = resumedHop
        // The review counts as shown only when the kept hop belongs to this same link.
        if (hop != null && hop.consentShown && hop.linkRef == redeemed.linkRef) {
            hasShownReview = true
        }
        // The hop is used once, by this open.
        resumedHop = null
        _ui.update {
            it.copy(
                link = link,
                linkRef = redeemed.linkRef,
                entrySeen = it.entrySeen || didResume,
                isContractV2 = link?.modeValue == BankLinkMode.CONNECT && redeemed.contractVersion == 2,
                isBusy = false,
                actionError = null,
                isSessionLost = false,
                canRetryRedeem = false,
                isNotFound = false,
                isEnded = false,
            )
        }
        // A second open in the same coordinator, such as a retry or a resume, sends neither this
        // analytics call nor the OPENED event again.
        track(
            BankLinkAnalyticsName.OPENED,
            BankLinkEventName.OPENED,
            mapOf(
                "link_id" to redeemed.link?.id,
                "mode" to redeemed.link?.modeValue?.wire,
                "access" to redeemed.link?.accessValue?.wire,
                "presentation" to PRESENTATION,
            ),
        )
        // Polling starts with a fresh clock for the new session.
        pollNow()
    }

    // ----- actions -----

    /**
     * Runs one session action: only one at a time, and its answer is dropped once the session
     * it was started for is gone.
     */
    private fun <T> perform(
        job: suspend (BankLinkSession) -> T,
        onDone: (T) -> Unit = {},
    ) {
        // Without a session, or with an action in flight, the call is dropped, so double taps send
        // one request.
        val current = session ?: return
        if (_ui.value.isBusy) return
        val epoch = sessionEpoch
        // Starting an action clears the previous error, so a new failure is reported again.
        _ui.update { it.copy(isBusy = true, actionError = null) }
        scope.launch {
            try {
                val result = job(current)
                // An answer for a replaced session is dropped without touching the busy flag,
                // since cancelSessionWork already reset it.
                if (epoch != sessionEpoch) return@launch
                _ui.update { it.copy(isBusy = false) }
                // Only a session snapshot is applied and followed by a poll. Any other result
                // reaches only onDone.
                if (result is LinkSessionState) {
                    apply(result)
                    pollAfterWrite()
                }
                // onDone runs after apply, so it sees the state the answer produced.
                onDone(result)
            } catch (error: CancellationException) {
                throw error
            } catch (error: BankLinkException) {
                if (epoch != sessionEpoch) return@launch
                _ui.update { it.copy(isBusy = false) }
                applyActionError(error)
            } catch (_: Exception) {
                if (epoch != sessionEpoch) return@launch
                _ui.update { it.copy(isBusy = false) }
                applyActionError(BankLinkException.NETWORK)
            }
        }
    }

    // Only these four screens keep polling. Elsewhere pollLoop ends after its next snapshot or
    // error, and pollAfterWrite does nothing.
    private fun pollingWanted(): Boolean = when (_ui.value.screen) {
        BankLinkScreen.BANK_HOP,
        BankLinkScreen.RETURNING,
        BankLinkScreen.COLLECTING,
        BankLinkScreen.FINISHING,
        -> true
        else -> false
    }

    internal fun pollAfterWrite() {
        if (pollingWanted()) pollNow()
    }

    /** Applies a fresh session snapshot and runs what its step asks for. */
    internal fun apply(state: LinkSessionState) {
        // Read before the update, to detect step changes below.
        val previousStep = _ui.value.state?.stepValue
        _ui.update {
            // Local views survive only while the step is unchanged. For example, choosing another
            // bank at REVIEW is closed by a snapshot at BANK_START.
            val sameStep = state.stepValue == previousStep
            it.copy(
                state = state,
                isChoosingAnotherBank = sameStep && it.isChoosingAnotherBank,
                isReviewingOneTime = sameStep && it.isReviewingOneTime,
                isFinishingInBackground = sameStep && it.isFinishingInBackground,
                actionError = null,
            )
        }
        // The bank visit can end only after the tab really launched.
        if (_ui.value.isBankSheetOpen && isBankTabLaunched) endBankVisitIfOver(state)
        when (state.stepValue) {
            // A preset bank is chosen once, and only when it has not failed and no recoverable
            // failure is shown. In v2 this also waits for the entry frame. Without a usable preset
            // bank the picker's list loads.
            BankLinkStep.INSTITUTION -> if (!state.statusValue.isFinal) {
                val institution = _ui.value.link?.institution
                if (institution != null && !_ui.value.presetBankFailed && _ui.value.recoverableFailure == null) {
                    // The link's preset bank is chosen once, without the picker.
                    if (!didAutoStart && (_ui.value.entrySeen || !_ui.value.isContractV2)) {
                        didAutoStart = true
                        chooseBank(institution)
                    }
                } else {
                    loadInstitutions()
                }
            }
            // v2 starts the approved bank once per institution; startApprovedBank decides.
            BankLinkStep.BANK_START -> if (!state.statusValue.isFinal) startApprovedBank()
            BankLinkStep.ACCOUNTS -> if (!state.statusValue.isFinal) loadAccounts()
            // If collectingPatienceMs were 30000 and the boot was 40 s ago, COLLECTING switches to
            // finishing in the background; later snapshots at this step keep the flag.
            BankLinkStep.COLLECTING -> if (
                !_ui.value.isFinishingInBackground && now() - startedAt > timing.collectingPatienceMs
            ) {
                _ui.update { it.copy(isFinishingInBackground = true) }
            }
            else -> Unit
        }
        // Sent on entering CONSENT, not on every poll that stays there.
        if (state.stepValue == BankLinkStep.CONSENT && previousStep != BankLinkStep.CONSENT) {
            emit(
                BankLinkEventName.CONSENT_SHOWN,
                mapOf(
                    "link_id" to state.linkId,
                    "consent_version" to (_ui.value.link?.consent?.version ?: ""),
                ),
            )
        }
        // The v2 review either announces approvable consent once or, without it, fetches the
        // consent rows again, unless the user is picking another bank.
        if (state.stepValue == BankLinkStep.REVIEW && _ui.value.isContractV2) {
            if (_ui.value.canApprove) {
                if (!hasShownReview) {
                    hasShownReview = true
                    emit(
                        BankLinkEventName.CONSENT_SHOWN,
                        mapOf(
                            "link_id" to state.linkId,
                            "consent_version" to (_ui.value.consent?.version ?: ""),
                        ),
                    )
                }
            } else if (!_ui.value.isChoosingAnotherBank) {
                restoreReviewConsent()
            }
        }
        // A completed link ends as a failed exit when its first sync failed. It ends as a success
        // when it is past COLLECTING. While it is still COLLECTING, no outcome is fixed yet.
        if (state.statusValue == LinkStatus.COMPLETED) {
            if (firstSyncFailed(state)) {
                _ui.update { it.copy(ending = BankLinkEnding.FAILED) }
                showExit()
                return
            }
            if (state.stepValue != BankLinkStep.COLLECTING) {
                showSuccess()
                return
            }
        } else if (state.statusValue.isFinal) {
            // Any other final status ends with an ending derived from the status and the error
            // code.
            _ui.update { it.copy(ending = BankLinkEnding.of(state.status, state.error?.code)) }
            showExit()
        }
    }

    private fun applyPollError(error: BankLinkException) {
        // A lost session only flags the UI and reports session_expired; no outcome is fixed here.
        if (error.isSessionLost) {
            _ui.update { it.copy(isSessionLost = true) }
            emit(BankLinkEventName.ERROR, mapOf("code" to "session_expired"))
            return
        }
        if (error.isLinkEnded) {
            _ui.update { it.copy(ending = BankLinkEnding.of(error.linkStatus, error.code)) }
            showExit()
            return
        }
        // The same error again is not reported twice.
        val alreadyShown = _ui.value.actionError?.code == error.code
        _ui.update { it.copy(actionError = error) }
        if (!alreadyShown) {
            emit(BankLinkEventName.ERROR, mapOf("code" to eventCode(error)))
        }
    }

    /**
     * A failed action: a lost session or an ended link close the flow; a refused bank start
     * and a failed preset bank bring the picker back; the error is shown either way.
     */
    internal fun applyActionError(error: BankLinkException) {
        if (error.isSessionLost) {
            _ui.update { it.copy(isSessionLost = true) }
            emit(BankLinkEventName.ERROR, mapOf("code" to "session_expired"))
            return
        }
        if (error.isLinkEnded) {
            _ui.update { it.copy(ending = BankLinkEnding.of(error.linkStatus, error.code)) }
            showExit()
            return
        }
        // A refused v2 bank start is recorded. That blocks startApprovedBank from retrying, and
        // the list is made available for another choice.
        if (_ui.value.isContractV2 && _ui.value.state?.stepValue == BankLinkStep.BANK_START) {
            _ui.update { it.copy(startRefusal = error.code) }
            if (_ui.value.institutions.isEmpty()) loadInstitutions()
        } else if (_ui.value.state?.stepValue == BankLinkStep.INSTITUTION) {
            // The preset bank failed: the picker takes over.
            _ui.update { it.copy(presetBankFailed = true) }
            loadInstitutions()
        }
        _ui.update { it.copy(actionError = error) }
        emit(BankLinkEventName.ERROR, mapOf("code" to eventCode(error)))
        // wrong_step: heal with a fresh poll now.
        if (error.code == "wrong_step") pollNow()
    }

    private fun applyBootError(error: BankLinkException) {
        // A failed redeem leaves no session behind.
        retireSession()
        // An unknown link is delivered at once as a failed exit. This bypasses showExit, so no
        // exit analytics is sent, and deliver wipes the store.
        if (error.isNotFound) {
            _ui.update { it.copy(ending = BankLinkEnding.FAILED, isNotFound = true) }
            val reason = BankLinkExitReason.FAILED
            emit(BankLinkEventName.EXIT, mapOf("reason" to reason.wire, "step" to null))
            deliver(BankLinkResult.Exit(BankLinkExit(reason, null, didResume)))
            return
        }
        if (error.isSessionLost) {
            _ui.update { it.copy(isSessionLost = true) }
            // Token and hop are cleared only when no outcome is kept, so a later present with this
            // token can still replay it.
            if (store.readResult() == null) {
                store.clearToken()
                store.clearHop()
            }
            return
        }
        if (error.isAppNotAllowed) {
            if (SdkLogger.isEnabled) {
                // The log names this app's package, so a refused app id can be matched against the
                // link settings.
                val context: Context? = DiditSdk.applicationContext
                Log.e(
                    "DiditSDK",
                    "[BankLink] The link was refused: this app's id (" + context?.packageName +
                        ") is not registered for this application's Bank Link settings (native apps).",
                )
            }
            _ui.update { it.copy(ending = BankLinkEnding.FAILED) }
            showExit()
            return
        }
        when (error.code) {
            "link_already_redeemed",
            "link_ended",
            "link_cancelled",
            "link_expired",
            -> {
                // A link that is redeemed, ended, cancelled or expired closes with an ending from
                // its status and code.
                _ui.update { it.copy(ending = BankLinkEnding.of(error.linkStatus, error.code)) }
                showExit()
            }
            else -> {
                // Any other code is retryable. On a resumed flow the stored token is dropped.
                if (didResume) store.clearToken()
                _ui.update {
                    it.copy(ending = BankLinkEnding.FAILED, actionError = error, canRetryRedeem = true)
                }
                emit(BankLinkEventName.ERROR, mapOf("code" to eventCode(error)))
            }
        }
    }

    /** Ends the bank visit once the link has moved past the bank hop. */
    private fun endBankVisitIfOver(state: LinkSessionState) {
        // A still-open hop keeps the visit going; a final status ends it even at this step.
        if (state.stepValue == BankLinkStep.BANK_HOP && !state.statusValue.isFinal) return // the visit is still open
        _ui.update { it.copy(isBankSheetOpen = false, hasCheckedAgain = true) }
        isBankTabLaunched = false
        // bank_cancelled reports cancelled. No error with a non-final or completed status reports
        // ok. Anything else, such as a final failed status without an error, reports failed.
        val result = when {
            state.error?.code == "bank_cancelled" -> "cancelled"
            state.error == null &&
                (!state.statusValue.isFinal || state.statusValue == LinkStatus.COMPLETED) -> "ok"
            else -> "failed"
        }
        emit(BankLinkEventName.BANK_RETURNED, mapOf("result" to result))
        isBankReturnReported = true
        // The visit is over, so the host app is brought back.
        bringToFront()
    }

    internal fun handleBankStarted(answer: LinkStartAnswer) {
        // The answer's snapshot is applied before the sheet, so the saved hop records the new
        // step.
        answer.state?.let(::apply)
        val url = answer.launch?.url
        // Only a redirect with a non-empty https URL opens the sheet; for example, an http URL or
        // another launch type only closes it.
        if (answer.launch?.type == "redirect" && !url.isNullOrEmpty() && isSafeLaunchUrl(url)) {
            openBankSheet(url)
        } else {
            _ui.update { it.copy(isBankSheetOpen = false) }
        }
        // Polling resumes if the new screen wants it.
        pollAfterWrite()
    }

    private fun openBankSheet(url: String) {
        val linkRef = _ui.value.linkRef
        val state = _ui.value.state
        // Without a linkRef and a snapshot no hop can be saved, and no sheet opens either.
        if (linkRef != null && state != null) {
            // The hop is kept so a return after the app was killed can pick the link up again.
            store.saveHop(
                BankLinkHop(
                    linkRef,
                    credential,
                    state.step ?: "",
                    now(),
                    hasShownReview,
                    if (_ui.value.isContractV2) 2 else null,
                ),
            )
            // Each visit starts unreported and not yet launched, until bankSheetOpened confirms
            // the launch.
            isBankReturnReported = false
            isBankTabLaunched = false
            emit(BankLinkEventName.BANK_REDIRECT, mapOf("via" to "popup"))
            // The UI launches pendingBankUrl; bankSheetOpened then clears it.
            _ui.update { it.copy(isBankSheetOpen = true, pendingBankUrl = url) }
        }
    }

    private fun startApprovedBank() {
        val value = _ui.value
        // Nothing to start until the snapshot names the approved institution.
        val institutionId = value.state?.detail?.institutionId ?: return
        // Only v2, idle, not refused, and not already requested for this institution.
        if (value.isContractV2 && !value.isBusy && value.startRefusal == null &&
            startRequestedFor != institutionId
        ) {
            startRequestedFor = institutionId
            perform(
                job = { current -> current.bankStart(institutionId) },
                onDone = ::handleBankStarted,
            )
        }
    }

    fun chooseBank(ref: LinkInstitutionRef) {
        // Banks listed as ineligible cannot be chosen.
        if (session == null || _ui.value.isBusy || ref.id in _ui.value.ineligibleBankIds) return
        // v2 away from the bank hop chooses the institution for review first; otherwise the bank
        // is started directly.
        val startsDirectly = _ui.value.isContractV2 &&
            _ui.value.state?.stepValue != BankLinkStep.BANK_HOP
        // A new choice makes any review consent still loading for the previous bank irrelevant.
        restoreJob?.cancel()
        _ui.update {
            it.copy(
                entrySeen = true,
                institution = ref,
                presetBankFailed = false,
                isChoosingAnotherBank = startsDirectly && it.isChoosingAnotherBank,
                startRefusal = if (startsDirectly) it.startRefusal else null,
                hasCheckedAgain = false,
            )
        }
        // Lets startApprovedBank start the newly chosen bank.
        startRequestedFor = null
        emit(
            BankLinkEventName.INSTITUTION_SELECTED,
            mapOf("institution_id" to ref.id, "country" to ref.country),
        )
        if (startsDirectly) {
            perform(
                job = { current -> current.chooseInstitution(ref.id) },
                onDone = { chosen: LinkChosen ->
                    _ui.update {
                        it.copy(
                            consentChecked = false,
                            isChoosingAnotherBank = false,
                            reviewConsent = chosen.consent,
                            reviewConsentFor = chosen.state?.detail?.institutionId ?: ref.id,
                            reviewConsentFailed = false,
                            startRefusal = null,
                        )
                    }
                    chosen.state?.let(::apply)
                },
            )
            return
        }
        perform(
            job = { current -> current.bankStart(ref.id) },
            onDone = ::handleBankStarted,
        )
    }

    private fun cancelSessionWork() {
        // Every fenced coroutine compares its captured epoch with this value. For example, an
        // action started at epoch 3 drops its answer once an open moves it to 4.
        sessionEpoch++
        pollJob?.cancel()
        restoreJob?.cancel()
        searchJob?.cancel()
        institutionsJob?.cancel()
        moreJob?.cancel()
        // Clears the query record so the next loadInstitutions is never skipped as a duplicate.
        institutionsQuery = null
        // The previous session's start request must never block this one's.
        startRequestedFor = null
        didAutoStart = false
        // Per-session UI leftovers go too; isBusy false lets the next session act at once.
        _ui.update {
            it.copy(
                consentChecked = false,
                isLoadingInstitutions = false,
                isRetryingInstitutions = false,
                isLoadingMore = false,
                reviewConsent = null,
                reviewConsentFor = null,
                reviewConsentFailed = false,
                isBusy = false,
                pendingBankUrl = null,
            )
        }
    }

    private fun retireSession() {
        cancelSessionWork()
        // An empty credential goes with the null session, so no hop saved later can carry the old
        // one.
        session = null
        credential = ""
    }

    private fun restoreReviewConsent() {
        val state = _ui.value
        val institutionId = state.state?.detail?.institutionId
        val current = session
        // A failed restore is not retried by polling, and a restore already running is not started
        // twice.
        if (state.reviewConsentFailed || restoreJob?.isActive == true) return
        // With no institution or no session there is nothing to restore from, and the failure path
        // is taken.
        if (institutionId == null || current == null) {
            failReviewConsent()
            return
        }
        // Single-flight; the epoch fence keeps the result off a successor session.
        val epoch = sessionEpoch
        restoreJob = scope.launch {
            try {
                // Choosing the approved institution again returns its consent rows.
                val consent = current.chooseInstitution(institutionId).consent
                if (epoch != sessionEpoch) return@launch
                _ui.update {
                    it.copy(reviewConsent = consent, reviewConsentFailed = false)
                }
                // The review counts as shown only once the restored consent makes approval
                // possible.
                if (_ui.value.canApprove && !hasShownReview) {
                    hasShownReview = true
                    emit(
                        BankLinkEventName.CONSENT_SHOWN,
                        mapOf("link_id" to _ui.value.state?.linkId, "consent_version" to (consent?.version ?: "")),
                    )
                }
            } catch (error: CancellationException) {
                throw error
            } catch (_: Exception) {
                if (epoch != sessionEpoch) return@launch
                failReviewConsent()
            }
        }
    }

    // A failed review consent offers the picker instead, loading the list if none is held.
    internal fun failReviewConsent() {
        _ui.update { it.copy(reviewConsentFailed = true) }
        // The list is loaded only when none is held.
        if (_ui.value.institutions.isEmpty()) loadInstitutions()
    }

    private fun settleCountry(available: List<String>) {
        _ui.update { it.copy(knownCountries = available) }
        // The device region is uppercased and converted by alpha2ToAlpha3, and it is used only
        // when it is among the offered codes.
        val candidate = deviceRegion()
            ?.uppercase()
            ?.let(CountryUtils.INSTANCE::alpha2ToAlpha3)
        val selected = candidate?.takeIf { it in available }
        // A matching region preselects its country; otherwise the picker opens.
        if (selected != null) chooseCountry(selected)
        else _ui.update { it.copy(isChoosingCountry = true) }
    }

    // ----- outcome -----

    private fun emit(name: BankLinkEventName, props: Map<String, Any?>) {
        var data = props
        // link_id is added from the snapshot or the link only when the caller left the key out; an
        // explicit null stays.
        if (!data.containsKey("link_id")) {
            val linkId = _ui.value.state?.linkId ?: _ui.value.link?.id
            data = data + ("link_id" to linkId)
        }
        onEvent(BankLinkEvent(name, data))
    }

    /** Sends an analytics name once per coordinator, then the matching event. */
    private fun track(name: BankLinkAnalyticsName, eventName: BankLinkEventName, props: Map<String, Any?>) {
        // Once a name was tracked, this call sends neither the analytics nor the event.
        if (trackedEvents.contains(name.wire)) return
        trackedEvents.add(name.wire)
        analytics.track(
            name.wire,
            BankLinkAnalytics.INSTANCE.sanitized(
                mapOf(
                    "mode" to (_ui.value.link?.modeValue?.wire ?: ""),
                    "access" to _ui.value.effectiveAccess.wire,
                    "presentation" to PRESENTATION,
                    "step" to (_ui.value.state?.step ?: ""),
                    "link_ref" to (_ui.value.linkRef ?: ""),
                    "sdk_version" to SDK_VERSION,
                    "locale" to (_ui.value.link?.language ?: ""),
                ),
            ),
        )
        emit(eventName, props)
    }

    private fun showExit() {
        // The outcome is fixed once; a later exit or success is ignored.
        if (pendingResult != null) return
        // The reason comes from the ending set just before this call.
        val exit = BankLinkExit(_ui.value.ending.exitReason, _ui.value.state?.stepValue, didResume)
        emit(BankLinkEventName.EXIT, mapOf("reason" to exit.reason.wire, "step" to exit.step?.wire))
        analytics.track(
            BankLinkAnalyticsName.EXIT.wire,
            BankLinkAnalytics.INSTANCE.sanitized(
                mapOf(
                    "mode" to (_ui.value.link?.modeValue?.wire ?: ""),
                    "access" to _ui.value.effectiveAccess.wire,
                    "presentation" to PRESENTATION,
                    "step" to (exit.step?.wire ?: ""),
                    "reason" to exit.reason.wire,
                    "link_ref" to (_ui.value.linkRef ?: ""),
                ),
            ),
        )
        // Stored before the screen ends, so close and finish find it.
        pendingResult = BankLinkResult.Exit(exit)
        _ui.update { it.copy(isEnded = true) }
        // The outcome is kept so a later start or resume hands it over.
        store.saveResult(
            BankLinkReplay.exit(
                exit,
                _ui.value.link?.id,
                _ui.value.link?.modeValue ?: BankLinkMode.CONNECT,
                _ui.value.effectiveAccess,
            ),
        )
        // The token is kept with the outcome, so present with the same token finds the result and
        // replays it.
        presentedToken?.let(store::saveToken)
        store.clearResumeCode()
        clearHop(keepToken = true)
    }

    private fun showSuccess() {
        // Single-shot across every caller of the outcome.
        if (pendingResult != null) return
        // Without an opened link there is nothing to report as success, so the flow exits instead.
        val link = _ui.value.link ?: run { showExit(); return }
        val success = BankLinkSuccess(
            link.id ?: "",
            null,
            null,
            didResume,
            link.modeValue,
            _ui.value.effectiveAccess,
        )
        emit(
            BankLinkEventName.SUCCESS,
            mapOf("link_id" to link.id, "connection_id" to null, "check_id" to null),
        )
        analytics.track(
            BankLinkAnalyticsName.SUCCESS.wire,
            BankLinkAnalytics.INSTANCE.sanitized(
                mapOf(
                    "mode" to link.modeValue.wire,
                    "access" to success.access.wire,
                    "presentation" to PRESENTATION,
                    "step" to "done",
                    "duration_ms" to (now() - startedAt).toInt(),
                    "link_ref" to (_ui.value.linkRef ?: ""),
                ),
            ),
        )
        pendingResult = BankLinkResult.Success(success)
        // The outcome is kept first, then the live-flow leftovers go.
        store.saveResult(BankLinkReplay.success(success))
        presentedToken?.let(store::saveToken)
        store.clearResumeCode()
        clearHop(keepToken = true)
    }

    // Both callers pass keepToken as true, so the token stays next to the kept outcome.
    private fun clearHop(keepToken: Boolean) {
        store.clearHop()
        if (!keepToken) store.clearToken()
    }

    private fun discardStaleHop() {
        val hop = store.readHop()
        // Staleness is judged by the hop itself against the injected clock. The token is dropped
        // only when no outcome depends on it.
        if (hop != null && hop.isStale(now())) {
            store.clearHop()
            if (store.readResult() == null) store.clearToken()
        }
    }

    private fun handOver(replay: BankLinkReplay) {
        // Lets the host see that this result was replayed from the store.
        didHandOverKeptResult = true
        deliver(replay.result)
    }

    private fun finish() {
        if (resultDelivered) return
        // With no outcome fixed, the host still gets a CLOSED exit at the current step.
        val result = pendingResult ?: run {
            val state = _ui.value.state
            BankLinkResult.Exit(
                BankLinkExit(BankLinkExitReason.CLOSED, state?.stepValue, didResume),
            )
        }
        deliver(result)
    }

    /** Hands the outcome to the host once and forgets everything the store kept for it. */
    private fun deliver(result: BankLinkResult) {
        if (resultDelivered) return
        // Set before onResult, so a re-entrant call from the host's callback delivers nothing
        // more.
        resultDelivered = true
        pollJob?.cancel()
        // After delivery the store holds nothing for this link, so the next present starts fresh.
        store.clearResult()
        store.clearToken()
        store.clearHop()
        onResult(result)
    }
}
