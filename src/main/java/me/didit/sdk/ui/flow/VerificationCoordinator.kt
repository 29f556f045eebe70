package me.didit.sdk.ui.flow

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import me.didit.sdk.DiditSdk
import me.didit.sdk.SessionData
import me.didit.sdk.VerificationError
import me.didit.sdk.VerificationResult
import me.didit.sdk.VerificationStatus
import me.didit.sdk.core.localization.CopyOverrides
import me.didit.sdk.core.localization.SupportedLanguage
import me.didit.sdk.core.network.ConnectionTrouble
import me.didit.sdk.core.network.ConnectivityMonitor
import me.didit.sdk.core.network.EventService
import me.didit.sdk.core.network.InsufficientCredits
import me.didit.sdk.core.network.SessionStatusMonitor
import me.didit.sdk.core.network.StepRecovery
import me.didit.sdk.core.network.ConnectivityMonitorKt
import me.didit.sdk.core.state.FeatureTrackingState
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.core.utils.SessionCaptureFiles
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.SessionEventComponent
import me.didit.sdk.models.SessionEventStep
import me.didit.sdk.models.SessionEventType
import me.didit.sdk.models.SessionStatus
import me.didit.sdk.models.kyb.hasBlockingKeyPeople
import me.didit.sdk.models.session.CompletionDisplayMode
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.models.session.SessionStepData
import me.didit.sdk.ui.theme.ThemeManager

/**
 * ViewModel coordinator for the verification flow
 * Manages session state, navigation, and verification state
 */
class VerificationCoordinator : ViewModel() {

    // Flow State (single source of truth for navigation)
    private val _flowState = MutableStateFlow<FlowState>(FlowState.Start)
    val flowState: StateFlow<FlowState> = _flowState.asStateFlow()

    // Session State
    private val _currentApiStep = MutableStateFlow(SessionCurrentStep.OCR)
    val currentApiStep: StateFlow<SessionCurrentStep> = _currentApiStep.asStateFlow()

    private val _features = MutableStateFlow<List<FeatureType>>(emptyList())
    val features: StateFlow<List<FeatureType>> = _features.asStateFlow()

    private val _currentFeatureIndex = MutableStateFlow(0)
    val currentFeatureIndex: StateFlow<Int> = _currentFeatureIndex.asStateFlow()

    /** Id of the host's callback screen display, handed to each step's coordinator; null until one is shown. */
    var userCallbackScreenDisplayUuid: String? = null

    private val _sessionStatus = MutableStateFlow(SessionStatus.IN_PROGRESS)
    val sessionStatus: StateFlow<SessionStatus> = _sessionStatus.asStateFlow()

    private val _completionDisplayMode = MutableStateFlow(CompletionDisplayMode.DECISION)
    val completionDisplayMode: StateFlow<CompletionDisplayMode> = _completionDisplayMode.asStateFlow()

    // Error State
    private val _errorConfig = MutableStateFlow<ErrorConfig?>(null)
    val errorConfig: StateFlow<ErrorConfig?> = _errorConfig.asStateFlow()

    // Completion State
    private val _isComplete = MutableStateFlow(false)
    val isComplete: StateFlow<Boolean> = _isComplete.asStateFlow()

    private val _result = MutableStateFlow<VerificationResult?>(null)
    val result: StateFlow<VerificationResult?> = _result.asStateFlow()

    // Start Screen State
    private val _startScreenShown = MutableStateFlow(false)
    val startScreenShown: StateFlow<Boolean> = _startScreenShown.asStateFlow()

    // Backend Processing State
    private val _isBackendProcessing = MutableStateFlow(false)
    val isBackendProcessing: StateFlow<Boolean> = _isBackendProcessing.asStateFlow()
    private var backendProcessingStep: String? = null
    private var backendProcessingFlowState: FlowState? = null
    private var backendProcessingWatchdog: Job? = null

    // Step-change poll services
    private val sessionStatusMonitor = SessionStatusMonitor()
    private var backendDecisionPoll: Job? = null

    // Answer step the decision poll is parked on, and whether the first read after parking is still due
    private var parkedAnswerStep: SessionCurrentStep? = null
    /**
     * True until the first successful read after parking; that read may still show the answered
     * step.
     */
    private var isFirstReadAfterPark = false

    private val connectivity = ConnectivityMonitor(
        scope = viewModelScope,
        onRestored = ::restoreAfterOffline,
    )
    private var connectionHints: Job? = null
    private var stopNetworkWatch: (() -> Unit)? = null

    // Connectivity state, exposed to the error and offline screens
    val isOffline = connectivity.isOffline
    val isCheckingConnection = connectivity.isChecking
    val hasNoNetwork = connectivity.noNetwork

    // Internal state
    private var pendingApiStep: SessionCurrentStep? = null
    private var featureNames: List<String> = emptyList()
    private var stepCounter = 0
    /**
     * Feature index the flow restarts from; retry also updates it.
     */
    var resumedAt = 0
        private set
    /**
     * Feature indices whose transition screen has already been passed.
     */
    private val acknowledgedTransitions = mutableSetOf<Int>()

    // Set once the backend refuses the session for lack of credits; later errors are not shown
    private var outOfCredits = false

    init {
        initializeFromSessionState()
        // Leaving the screen that started backend processing clears the processing state
        viewModelScope.launch {
            _flowState.collect { state ->
                if (_isBackendProcessing.value && state != backendProcessingFlowState) {
                    resetBackendProcessing()
                }
            }
        }
        viewModelScope.launch {
            InsufficientCredits.INSTANCE.refusals.collect {
                // The error is shown before the flag is set. Once set, showError ignores every
                // later error, so the credits screen stays up.
                showError(ErrorConfig.NOT_AVAILABLE)
                outOfCredits = true
            }
        }
    }

    /**
     * Session data for result purposes
     */
    private fun buildSessionData(): SessionData {
        // Every status other than approved or declined is reported as pending.
        val verificationStatus = when (_sessionStatus.value) {
            SessionStatus.APPROVED -> VerificationStatus.APPROVED
            SessionStatus.DECLINED -> VerificationStatus.DECLINED
            else -> VerificationStatus.PENDING
        }
        // With no stored session the result carries an empty session id.
        return SessionData(
            sessionId = DiditSdk.getSessionStepData()?.sessionId ?: "",
            status = verificationStatus
        )
    }

    // ===== Initialization =====

    private fun initializeFromSessionState() {
        val sessionData = DiditSdk.getSessionStepData()
        if (sessionData == null) {
            if (SdkLogger.isEnabled) {
                Log.w("DiditSDK", "[Coordinator] No session data available")
            }
            _flowState.value = FlowState.Start
            return
        }

        if (SdkLogger.isEnabled) {
            Log.i("DiditSDK", "[Coordinator] Initializing from session: step=${sessionData.currentStep}, status=${sessionData.status}")
        }

        // Start the step-status and connectivity monitors
        startBackendMonitor()
        startConnectivityMonitor()

        // Parse features
        val parsedFeatures = FeatureType.parseFeatures(sessionData.features)
        _features.value = parsedFeatures.map { it.second }
        featureNames = parsedFeatures.map { it.first }
        if (SdkLogger.isEnabled) {
            Log.d("DiditSDK", "[Coordinator] Parsed features: ${_features.value.map { it.label }}")
        }

        // Set current step
        _currentApiStep.value = sessionData.currentStep
        updateFeatureIndex(sessionData.currentStep)

        // An in-progress session resumes at its current feature
        val floor = _currentFeatureIndex.value
        // Sessions that are not in progress resume from the first feature.
        resumedAt = if (sessionData.status != SessionStatus.IN_PROGRESS) 0 else floor

        // Apply the session's white-label appearance
        me.didit.sdk.ui.theme.ThemeManager.applyWhiteLabel(whiteLabel = sessionData.whiteLabel)

        _completionDisplayMode.value = sessionData.whiteLabel?.completionDisplayMode
            ?: CompletionDisplayMode.DECISION

        CopyOverrides.apply(
            overrides = sessionData.whiteLabel?.copyOverrides,
            language = DiditSdk.getConfiguration()?.languageLocale ?: SupportedLanguage.fromDeviceLocale(),
            appName = sessionData.whiteLabel?.appName,
            activeSteps = sessionData.features
        )

        // Check for expired session
        if (sessionData.status.isExpired) {
            if (SdkLogger.isEnabled) {
                Log.w("DiditSDK", "[Coordinator] Session is expired")
            }
            _errorConfig.value = ErrorConfig.SESSION_EXPIRED
            _flowState.value = FlowState.Error
            return
        }

        // Sessions without a user step are routed directly
        if (routeSessionWithoutUserStep(sessionData)) return

        // Check for resubmitted session
        if (sessionData.status == SessionStatus.RESUBMITTED && !sessionData.resubmitReasons.isNullOrEmpty()) {
            if (SdkLogger.isEnabled) {
                Log.i("DiditSDK", "[Coordinator] Session is resubmitted, showing resubmit info")
            }
            pendingApiStep = sessionData.currentStep
            _flowState.value = FlowState.ResubmitInfo
            return
        }

        // Determine initial state
        if (ThemeManager.skipWelcomeScreen) {
            if (SdkLogger.isEnabled) {
                Log.i("DiditSDK", "[Coordinator] Skipping start screen, going to ${sessionData.currentStep}")
            }
            // stepCounter grows on every Step, so each visit gets its own value, even a repeat of
            // the same step.
            _flowState.value = FlowState.Step(sessionData.currentStep, stepCounter++)
            _startScreenShown.value = true
        } else {
            _flowState.value = FlowState.Start
            pendingApiStep = sessionData.currentStep
        }
    }

    /**
     * Routes a session that has no user step to show: KYB key people, the backend decision wait,
     * or the final screen. Returns false when the session has a user step.
     */
    private fun routeSessionWithoutUserStep(data: SessionStepData): Boolean {
        val currentStep = data.currentStep
        when {
            // FINISHED still needs the user while key people are blocking or the status is
            // AWAITING_USER.
            currentStep == SessionCurrentStep.FINISHED &&
                (data.status == SessionStatus.AWAITING_USER || hasBlockingKeyPeople(data.keyPeoplePending)) -> {
                if (SdkLogger.isEnabled) {
                    Log.i("DiditSDK", "[Coordinator] Session is awaiting users, routing to KYB")
                }
                _flowState.value = FlowState.Step(SessionCurrentStep.KYB_KEY_PEOPLE, stepCounter++)
                _startScreenShown.value = true
            }
            currentStep.isPendingBackendAnalysis(data.status) -> {
                awaitBackendDecision()
            }
            else -> {
                // Only a non-final session on a user-facing or KYB step, other than FINISHED, goes
                // on to the normal start or step screens. Everything else shows the final screen.
                if (!data.status.isFinal && currentStep != SessionCurrentStep.FINISHED &&
                    (!currentStep.isBackendOnly || currentStep.isKybStep)
                ) {
                    return false
                }
                if (SdkLogger.isEnabled) {
                    Log.i("DiditSDK", "[Coordinator] Session is in final state: ${data.status}")
                }
                _sessionStatus.value = data.status
                showDone()
            }
        }
        return true
    }

    // ===== Navigation =====

    /**
     * Navigates to a step, showing a transition screen when starting a new feature.
     * The first node starts without a transition.
     */
    private fun navigateToStepWithTransitionCheck(step: SessionCurrentStep) {
        val newFeatureIndex = _currentFeatureIndex.value
        val node = _features.value.nodePosition(newFeatureIndex)

        // Only nodes from the second on get a transition, and only when the step belongs to that
        // node's feature. Each feature index is shown at most once; see proceedFromTransition.
        if (node != null && node.index >= 2 && FeatureType.forStep(step, _features.value) == node.feature &&
            !acknowledgedTransitions.contains(newFeatureIndex)
        ) {
            if (SdkLogger.isEnabled) {
                Log.i("DiditSDK", "[Coordinator] Showing transition screen for $step (node ${node.index} of ${node.total})")
            }
            _flowState.value = FlowState.Transition(step = step, instanceNumber = node.index)
        } else {
            _flowState.value = FlowState.Step(step, stepCounter++)
        }
    }

    // ===== Flow Control =====

    /**
     * Proceed from start screen to first step
     */
    fun proceedFromStart() {
        _startScreenShown.value = true
        // After retry or a skipped start, pendingApiStep is null and the flow resumes at the
        // current step.
        val targetStep = pendingApiStep ?: _currentApiStep.value
        pendingApiStep = null
        _currentApiStep.value = targetStep
        if (SdkLogger.isEnabled) {
            Log.i("DiditSDK", "[Coordinator] Proceeding from start to step: $targetStep")
        }
        navigateToStepWithTransitionCheck(targetStep)
    }

    /**
     * Proceed from transition screen to the target step
     */
    fun proceedFromTransition(targetStep: SessionCurrentStep) {
        // The acknowledged index stops the same feature from showing its transition again on a
        // later navigation.
        acknowledgedTransitions.add(_currentFeatureIndex.value)
        if (SdkLogger.isEnabled) {
            Log.i("DiditSDK", "[Coordinator] Proceeding from transition to step: $targetStep")
        }
        _flowState.value = FlowState.Step(targetStep, stepCounter++)
    }

    /**
     * Proceed from resubmit info screen to the first step to redo
     */
    fun proceedFromResubmitInfo() {
        if (SdkLogger.isEnabled) {
            Log.i("DiditSDK", "[Coordinator] Proceeding from resubmit info to the step to redo")
        }
        proceedFromStart()
    }

    /**
     * Retry from error screen
     */
    fun retry() {
        if (SdkLogger.isEnabled) {
            Log.i("DiditSDK", "[Coordinator] Retrying from error")
        }
        // The next start resumes from the feature where the error happened.
        resumedAt = _currentFeatureIndex.value
        _errorConfig.value = null
        _flowState.value = FlowState.Start
    }

    /**
     * Called when a step completes (camera-based, navigates to next step)
     */
    fun handleStepComplete(nextStep: SessionCurrentStep) {
        val completedStep = _currentApiStep.value

        // A face step moving into face-family processing waits for the backend to settle
        if (nextStep.isFaceFamilyProcessing && completedStep.isFaceStep) {
            handleFaceFamilyProcessing(nextStep)
            return
        }

        // This must run before updateFeatureIndex, which reads the completed count to choose among
        // repeated features.
        FeatureTrackingState.INSTANCE.incrementCompleted(completedStep)

        if (nextStep != completedStep) {
            EventService.sendEvent(
                eventType = SessionEventType.STEP_RENDERED,
                component = SessionEventComponent.PRIMARY_BUTTON,
                step = SessionEventStep.START_KYC,
                metadata = mapOf("step" to nextStep.value, "previousStep" to completedStep.value, "sessionId" to (DiditSdk.getSessionStepData()?.sessionId ?: ""))
            )
        }

        _currentApiStep.value = nextStep
        updateFeatureIndex(nextStep)
        if (SdkLogger.isEnabled) {
            Log.i("DiditSDK", "[Coordinator] Step complete, next step: $nextStep")
        }

        // Check if backend returned a status that indicates we need to wait
        val backendStatus = DiditSdk.getSessionStepData()?.status
        // AWAITING_USER routes to KYB key people whatever step comes next.
        if (backendStatus == SessionStatus.AWAITING_USER) {
            if (SdkLogger.isEnabled) {
                Log.i("DiditSDK", "[Coordinator] Awaiting users after step completion, routing to KYB")
            }
            _flowState.value = FlowState.Step(SessionCurrentStep.KYB_KEY_PEOPLE, stepCounter++)
            return
        }

        if (nextStep.isPendingBackendAnalysis(backendStatus)) {
            // The answered step is parked so that the backend's not yet advanced copy of it is not
            // taken as the decision.
            awaitBackendDecision(readNow = true, parkedAnswerStep = completedStep)
            return
        }

        if (nextStep in listOf(SessionCurrentStep.FINISHED) || nextStep.isBackendOnly) {
            backendStatus?.let { _sessionStatus.value = it }
            showDone()
        } else {
            navigateToStepWithTransitionCheck(nextStep)
        }
    }

    /**
     * Moves to the face-family processing step, marks the backend as processing and, once the
     * backend has settled, continues with the step it reports.
     */
    private fun handleFaceFamilyProcessing(nextStep: SessionCurrentStep) {
        val previousStep = _currentApiStep.value
        // The step is counted only when face-family processing belongs to another feature, so a
        // step inside the same feature is not counted twice.
        if (FeatureType.forStep(nextStep, _features.value) != FeatureType.forStep(previousStep, _features.value)) {
            FeatureTrackingState.INSTANCE.incrementCompleted(previousStep)
        }
        _currentApiStep.value = nextStep
        updateFeatureIndex(nextStep)
        // beginBackendTransition does nothing while processing is already set, so clearing first
        // makes it capture the current screen afresh.
        if (_isBackendProcessing.value) {
            resetBackendProcessing()
        }
        beginBackendTransition()
        if (SdkLogger.isEnabled) {
            Log.i("DiditSDK", "[Coordinator] Face-family processing (${nextStep.value}), riding backend settle")
        }
        viewModelScope.launch {
            // The settled step goes back through handleStepComplete. FINISHED there shows the
            // final screen.
            handleStepComplete(awaitSettledStep())
        }
    }

    /**
     * Polls the current step, up to 30 times a second apart, until face-family processing is over.
     * Gives FINISHED when the session reaches a final status or the polls run out.
     */
    private suspend fun awaitSettledStep(): SessionCurrentStep {
        // At most 30 fetches a second apart, about 30 s. Failed fetches use up attempts too.
        repeat(30) {
            val fetched = StepRecovery.fetchCurrentStep("face_family_backend_settle")
            if (fetched != null) {
                if (fetched.status.isFinal) return SessionCurrentStep.FINISHED
                if (!fetched.currentStep.isFaceFamilyProcessing) return fetched.currentStep
            }
            kotlinx.coroutines.delay(1_000)
        }
        return SessionCurrentStep.FINISHED
    }

    /**
     * Shows the waiting screen and polls the current step until the backend has decided.
     * [parkedAnswerStep] is the step just answered; reads still reporting it are not taken as a decision.
     */
    private fun awaitBackendDecision(readNow: Boolean = false, parkedAnswerStep: SessionCurrentStep? = null) {
        if (SdkLogger.isEnabled) {
            Log.i("DiditSDK", "[Coordinator] Waiting for the backend decision")
        }
        _flowState.value = FlowState.AwaitingDecision
        if (parkedAnswerStep != null) {
            this.parkedAnswerStep = parkedAnswerStep
            isFirstReadAfterPark = true
        }
        // Only one decision poll runs at a time; a new request replaces the running one instead of
        // adding a second loop.
        backendDecisionPoll?.cancel()
        backendDecisionPoll = viewModelScope.launch {
            // readNow skips the first 5 s wait, for callers that expect the backend may already
            // have decided.
            delay(if (readNow) 0L else BACKEND_DECISION_POLL_MS)
            while (true) {
                val data = StepRecovery.fetchCurrentStep("backend_decision")
                if (data != null) {
                    // A read still reporting the step just answered is not taken as a decision: on
                    // the first read after parking it is always ignored, and afterwards only while
                    // the status is NOT_STARTED. Any other read on that step counts as the backend
                    // having moved on.
                    val stillParked = data.currentStep == this@VerificationCoordinator.parkedAnswerStep &&
                        (isFirstReadAfterPark || data.status == SessionStatus.NOT_STARTED)
                    // The first-read grace is used up by any successful read, whether or not it
                    // was parked, so it covers exactly one fetch.
                    isFirstReadAfterPark = false
                    if (!stillParked) {
                        this@VerificationCoordinator.parkedAnswerStep = null
                    }
                    // The poll ends only on a read that is neither parked nor pending analysis.
                    // Failed fetches and pending reads wait one more interval.
                    if (!stillParked && !data.currentStep.isPendingBackendAnalysis(data.status)) {
                        _currentApiStep.value = data.currentStep
                        updateFeatureIndex(data.currentStep)
                        // A decided session without a user step is routed to KYB key people or the
                        // final screen. Otherwise the reported step is shown.
                        if (!routeSessionWithoutUserStep(data)) {
                            navigateToStepWithTransitionCheck(data.currentStep)
                        }
                        return@launch
                    }
                }
                delay(BACKEND_DECISION_POLL_MS)
            }
        }
    }

    /**
     * Handles one changed step-status report from the SessionStatusMonitor.
     */
    private fun handleBackendProcessing(isProcessing: Boolean, step: String?) {
        // While waiting for the decision, an idle backend means the step can be read now
        if (_flowState.value == FlowState.AwaitingDecision) {
            if (!isProcessing) awaitBackendDecision(readNow = true)
            return
        }

        if (isProcessing) {
            if (!_isBackendProcessing.value) {
                backendProcessingStep = step
                backendProcessingFlowState = _flowState.value
                _isBackendProcessing.value = true
                startBackendProcessingWatchdog()
            }
        } else {
            // Only an idle report without a step, or for the current step, clears the processing state
            if (_isBackendProcessing.value && backendProcessingStep != null &&
                (step == null || step == _currentApiStep.value.value)
            ) {
                resetBackendProcessing()
            }
        }
    }

    private fun startBackendMonitor() {
        sessionStatusMonitor.start { isProcessing, step -> handleBackendProcessing(isProcessing, step) }
    }

    private fun stopBackendMonitor() {
        sessionStatusMonitor.stop()
        resetBackendProcessing()
    }

    /**
     * Re-reads the current step every 3 seconds while the backend is processing.
     */
    private fun startBackendProcessingWatchdog() {
        backendProcessingWatchdog?.cancel()
        backendProcessingWatchdog = viewModelScope.launch {
            // The loop stops on its own once resetBackendProcessing clears the flag. It also
            // cancels this job.
            while (_isBackendProcessing.value) {
                delay(3_000)
                readBackendProcessing("backend_processing_watchdog")
            }
        }
    }

    /**
     * Fetches the current step and clears the processing state once the backend is back on the
     * current step or has finished.
     */
    private suspend fun readBackendProcessing(reason: String) {
        val fetched = StepRecovery.fetchCurrentStep(reason) ?: return
        val step = fetched.currentStep
        // Backend-only steps neither confirm nor clear processing.
        if (step.isBackendOnly) return
        // The backend is back on the shown step or done, so processing is over.
        if (step == _currentApiStep.value || step == SessionCurrentStep.FINISHED) {
            resetBackendProcessing()
        }
    }

    fun resetBackendProcessing() {
        backendProcessingWatchdog?.cancel()
        backendProcessingWatchdog = null
        backendProcessingStep = null
        backendProcessingFlowState = null
        _isBackendProcessing.value = false
    }

    // ===== Progress & Feature Management =====

    private fun updateFeatureIndex(step: SessionCurrentStep) {
        val targetFeature = FeatureType.forStep(step, _features.value)
        if (targetFeature == null) {
            // FINISHED moves the index past the last feature, so every feature reads as completed
            // and none as current. Other steps with no feature leave the index alone.
            if (step == SessionCurrentStep.FINISHED) {
                _currentFeatureIndex.value = _features.value.size
            }
            return
        }

        val rawStep = DiditSdk.getSessionStepData()
            ?.takeIf { it.currentStep == step }
            ?.currentStepName

        val matchingIndices = _features.value.indices.filter { _features.value[it] == targetFeature }
        // UNKNOWN features are found by their raw step name when the stored session is on this
        // step. Otherwise it is the first UNKNOWN at or after the current index.
        val targetIndex = if (targetFeature == FeatureType.UNKNOWN) {
            if (rawStep != null && featureNames.contains(rawStep)) {
                featureNames.indexOf(rawStep)
            } else {
                matchingIndices.firstOrNull { it >= _currentFeatureIndex.value } ?: -1
            }
        } else {
            // Repeated features are told apart by how many of that step are already done. With
            // features [ID, FACE, ID] and one ID completed, matchingIndices is [0, 2] and the
            // result is index 2. Counts past the last occurrence stay on it. An empty match list
            // gives -1, which leaves the index unchanged.
            val completedCount = FeatureTrackingState.INSTANCE.getCompletedCount(step).coerceAtMost(matchingIndices.size - 1)
            matchingIndices.getOrNull(completedCount) ?: -1
        }

        if (targetIndex >= 0) {
            _currentFeatureIndex.value = targetIndex
            if (SdkLogger.isEnabled) {
                Log.d("DiditSDK", "[Coordinator] Feature index updated to $targetIndex (${targetFeature.label})")
            }
        }
    }

    fun getProgressPercentage(): Float {
        // An empty feature list shows no progress instead of dividing by zero.
        if (_features.value.isEmpty()) return 0f
        val featureWeight = 1f / _features.value.size
        // The progress bar sits at the middle of the current feature. With 4 features and index 1
        // it shows 0.25 + 0.125 = 0.375.
        return _currentFeatureIndex.value * featureWeight + (featureWeight / 2f)
    }

    fun isFeatureCompleted(feature: FeatureType): Boolean {
        val index = _features.value.indexOf(feature)
        // indexOf finds the first occurrence, so a repeated feature counts as completed once its
        // first occurrence is passed.
        return index >= 0 && index < _currentFeatureIndex.value
    }

    fun isCurrentFeature(feature: FeatureType): Boolean {
        val index = _currentFeatureIndex.value
        // The bounds check covers the index set to features.size after FINISHED.
        return index < _features.value.size && _features.value[index] == feature
    }

    // ===== Error Handling =====

    fun showError(errorConfig: ErrorConfig) {
        if (outOfCredits) return
        if (SdkLogger.isEnabled) {
            Log.e("DiditSDK", "[Coordinator] Showing error: ${errorConfig.kind} ${errorConfig.title ?: ""}")
        }
        _errorConfig.value = errorConfig
        _flowState.value = FlowState.Error
    }

    /**
     * Leaves the flow with a network error result.
     */
    fun exitOffline() {
        finishWithError(VerificationError.NetworkError)
    }

    fun finishWithError(error: VerificationError) {
        val session = buildSessionData()
        if (SdkLogger.isEnabled) {
            Log.i("DiditSDK", "[Coordinator] Finishing with error: ${error.message}")
        }
        finish(VerificationResult.Failed(cause = error, session = session))
    }

    // ===== Completion =====

    fun finishWithSuccess() {
        val session = buildSessionData()
        if (SdkLogger.isEnabled) {
            Log.i("DiditSDK", "[Coordinator] Finishing with success: ${session.status}")
        }
        finish(VerificationResult.Completed(session))
    }

    /**
     * Cancel the verification
     */
    fun cancel() {
        val session = buildSessionData()
        if (SdkLogger.isEnabled) {
            Log.i("DiditSDK", "[Coordinator] Verification cancelled")
        }
        finish(VerificationResult.Cancelled(session))
    }

    private fun finish(result: VerificationResult) {
        // The decision poll and connectivity monitor are stopped before the result is published,
        // so none of them can move the flow afterwards.
        backendDecisionPoll?.cancel()
        stopConnectivityMonitor()
        SessionCaptureFiles.end()
        _result.value = result
        _isComplete.value = true
    }

    fun completeVerification(status: SessionStatus = SessionStatus.APPROVED) {
        _sessionStatus.value = status
        showDone()
    }

    /**
     * Park the flow on its final screen, ending the capture files and the connectivity monitor.
     */
    private fun showDone() {
        // The step-status monitor keeps running here; it stops in onCleared.
        SessionCaptureFiles.end()
        stopConnectivityMonitor()
        _flowState.value = FlowState.Done
    }

    // ===== Connectivity =====

    /** Re-runs the connectivity check. */
    fun checkConnection() = connectivity.check()

    /** Tries the connection again. */
    fun tryConnectionAgain() = connectivity.tryAgain()

    /**
     * Called when the connection is back: reconnects the step-status monitor and re-reads the
     * backend state.
     */
    private fun restoreAfterOffline() {
        sessionStatusMonitor.reconnectIfDown()
        // On the waiting screen, a restored connection triggers an immediate decision read instead
        // of a processing check.
        if (_flowState.value == FlowState.AwaitingDecision) {
            awaitBackendDecision(readNow = true)
            return
        }
        viewModelScope.launch {
            readBackendProcessing("back_online")
        }
    }

    /**
     * Forwards connection answers and trouble hints to the connectivity monitor and watches the
     * device network.
     */
    private fun startConnectivityMonitor() {
        connectionHints = viewModelScope.launch {
            // The answers are collected in a child coroutine because each collect suspends until
            // cancelled. Cancelling connectionHints stops both.
            launch { ConnectionTrouble.answers.collect { connectivity.reportAnswer() } }
            ConnectionTrouble.hints.collect { trouble -> connectivity.reportConnectionTrouble(trouble) }
        }
        // Without an application context the device network is not watched, and
        // stopConnectivityMonitor has nothing to stop there.
        stopNetworkWatch = DiditSdk.getApplicationContext()?.let { ConnectivityMonitorKt.watchNetwork(it, connectivity) }?.let { stop -> { stop.invoke(); Unit } }
    }

    private fun stopConnectivityMonitor() {
        connectionHints?.cancel()
        connectionHints = null
        stopNetworkWatch?.invoke()
        stopNetworkWatch = null
        connectivity.stop()
    }

    // ===== Session Status Updates =====

    fun updateSessionStatus(status: SessionStatus) {
        _sessionStatus.value = status
    }

    /**
     * Handle step response from callback
     */
    fun handleStepResponse(response: NextStepResponse) {
        // Keep the stored session snapshot current
        DiditSdk.getSessionStepData()?.let { stored -> DiditSdk.updateSessionStepData(response.applyTo(stored)) }

        val nextStep = response.nextStepEnum
        val current = _currentApiStep.value

        // Same face-family handling as in handleStepComplete
        if (nextStep.isFaceFamilyProcessing && current.isFaceStep) {
            handleFaceFamilyProcessing(nextStep)
            return
        }

        // A completed step is counted when the same step comes back, or when the next step belongs
        // to another feature. A move inside one feature is not counted. As in handleStepComplete,
        // it is counted before the index update.
        if (nextStep == current || FeatureType.forStep(nextStep, _features.value) != FeatureType.forStep(current, _features.value)) {
            FeatureTrackingState.INSTANCE.incrementCompleted(current)
        }

        _currentApiStep.value = nextStep
        updateFeatureIndex(nextStep)

        val nextStatus = response.status?.let { SessionStatus.fromJsonValue(it) }
        if (SdkLogger.isEnabled) {
            Log.i("DiditSDK", "[Coordinator] Step response, next step: $nextStep, status: $nextStatus")
        }

        // Check if backend returned a status that indicates we need to wait
        if (nextStep == SessionCurrentStep.FINISHED && nextStatus == SessionStatus.AWAITING_USER) {
            _flowState.value = FlowState.Step(SessionCurrentStep.KYB_KEY_PEOPLE, stepCounter++)
            return
        }

        // Prefer the status from the stored session-step data
        val effectiveStatus = DiditSdk.getSessionStepData()?.status ?: nextStatus
        if (nextStep.isPendingBackendAnalysis(effectiveStatus)) {
            awaitBackendDecision(readNow = true, parkedAnswerStep = current)
            return
        }

        if (nextStep in listOf(SessionCurrentStep.FINISHED) || nextStep.isBackendOnly) {
            val settled = DiditSdk.getSessionStepData()?.status
            // Fallback order: stored status, then response status, then the status already held.
            _sessionStatus.value = settled ?: nextStatus ?: _sessionStatus.value
            showDone()
        } else {
            navigateToStepWithTransitionCheck(nextStep)
        }
    }

    /**
     * Called when the KYB flow moves to another step.
     */
    fun handleKybStepChanged(step: SessionCurrentStep) {
        _currentApiStep.value = step
        updateFeatureIndex(step)
        if (_isBackendProcessing.value) resetBackendProcessing()
        if (SdkLogger.isEnabled) {
            Log.i("DiditSDK", "[Coordinator] KYB step changed to: ${step.value}")
        }
    }

    /**
     * Marks the backend as processing for the current screen, unless it already is.
     */
    fun beginBackendTransition() {
        if (_isBackendProcessing.value) return
        backendProcessingStep = null
        // A null step keeps the monitor's idle reports from clearing this state. See
        // handleBackendProcessing.
        backendProcessingFlowState = _flowState.value
        _isBackendProcessing.value = true
    }

    public override fun onCleared() {
        super.onCleared()
        if (SdkLogger.isEnabled) {
            Log.d("DiditSDK", "[Coordinator] ViewModel cleared")
        }
        // Stopping the monitor also clears the processing state and its watchdog.
        stopBackendMonitor()
        stopConnectivityMonitor()
        // Completed-step counts are reset so a later coordinator starts from zero.
        FeatureTrackingState.INSTANCE.reset()
    }

    private companion object {
        /** Backend decision poll interval (ms) while the waiting screen is shown. */
        const val BACKEND_DECISION_POLL_MS = 5_000L
    }

}
