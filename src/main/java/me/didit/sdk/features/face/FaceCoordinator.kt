package me.didit.sdk.features.face

import android.os.SystemClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.appcheck.AppCheckProvider
import me.didit.sdk.core.appcheck.livenessCaptureIntegrity
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.network.StepRecovery
import me.didit.sdk.features.face.flow.CaptureRetakes
import me.didit.sdk.features.face.flow.PassiveCaptureFlowKt
import me.didit.sdk.features.face.models.ActiveLivenessErrorCode
import me.didit.sdk.features.face.models.FaceUploadState
import me.didit.sdk.features.face.ui.SelfieIntroMode
import me.didit.sdk.models.session.LivenessMethod
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.models.session.SessionStepData
import me.didit.sdk.ui.flow.ErrorConfig

/**
 * Drives one face step (FACE, LIVENESS, AGE_ESTIMATION or FACE_MATCH): consent, intro, then the
 * passive capture with its upload, or the active liveness web page. Results go to the flow through
 * [onComplete], [onResponse] and [onError].
 */
internal class FaceCoordinator {
    private val _currentScreen = MutableStateFlow(FaceScreen.INTRO)
    val currentScreen: StateFlow<FaceScreen> = _currentScreen.asStateFlow()

    private val _isActiveLivenessInProgress = MutableStateFlow(false)
    val isActiveLivenessInProgress: StateFlow<Boolean> = _isActiveLivenessInProgress.asStateFlow()

    private val _activeLivenessUrl = MutableStateFlow<String?>(null)
    val activeLivenessUrl: StateFlow<String?> = _activeLivenessUrl.asStateFlow()

    /** Outlives the screens' compositions; cancelled by [dispose]. */
    val operationScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val uploadManager: FaceUploadManager by lazy {
        FaceUploadManager(checkNotNull(DiditSdk.getApplicationContext()) { "DiditSdk.setContext was not called" })
    }

    /** Retakes of this step, reported with every upload. */
    val retakes = CaptureRetakes()

    /** When this step started (elapsed realtime). */
    var stepStartedAtMs: Long = SystemClock.elapsedRealtime()
        private set

    var onComplete: ((SessionCurrentStep) -> Unit)? = null
    var onResponse: ((NextStepResponse) -> Unit)? = null
    var onActiveLivenessReset: (() -> Unit)? = null
    var onError: ((ErrorConfig) -> Unit)? = null
    private var onCancelled: (() -> Unit)? = null

    // Snapshot state: the intro reads its mode while composing, before the flow announces the step.
    private var step: SessionCurrentStep by mutableStateOf(SessionCurrentStep.FACE)
    private var stepData: SessionStepData? by mutableStateOf(null)
    var userCallbackScreenDisplayUuid: String? = null
        private set

    /** The step runs the web page's active liveness instead of the passive selfie. */
    val isActiveLiveness: Boolean
        get() = PassiveCaptureFlowKt.isActiveLivenessStep(step, stepData?.faceLivenessMethod)

    /** Which intro the step shows: age estimation, face match, the flashing liveness, else the selfie. */
    val introMode: SelfieIntroMode
        get() = when {
            step == SessionCurrentStep.AGE_ESTIMATION -> SelfieIntroMode.AGE
            step == SessionCurrentStep.FACE_MATCH -> SelfieIntroMode.MATCH
            stepData?.faceLivenessMethod == LivenessMethod.FLASHING -> SelfieIntroMode.FLASHING
            else -> SelfieIntroMode.SELFIE
        }

    /** The workflow also checks an ID document (face match compares against it). */
    val workflowHasDocument: Boolean
        get() = stepData?.features.orEmpty().any { it == "OCR" || it.startsWith("OCR+") || it.contains("+OCR") }

    /** Starts the step with the session's [data]: the consent gate while it is pending, else the intro. */
    fun start(data: SessionStepData?) {
        stepData = data
        data?.currentStep?.takeIf { it.isFaceStep() }?.let { step = it }
        stepStartedAtMs = SystemClock.elapsedRealtime()
        retakes.reset()
        uploadManager.reset()
        _activeLivenessUrl.value = null
        _isActiveLivenessInProgress.value = false
        _currentScreen.value = if (DiditSdk.sessionStepData?.biometricConsent?.isPending == true) FaceScreen.CONSENT else FaceScreen.INTRO
    }

    /** The flow shows this face step; a new step starts over. */
    fun onFaceStepAppeared(
        step: SessionCurrentStep,
        userCallbackScreenDisplayUuid: String?,
        onComplete: () -> Unit,
        onCancelled: () -> Unit,
    ) {
        this.userCallbackScreenDisplayUuid = userCallbackScreenDisplayUuid
        this.onCancelled = onCancelled
        if (this.onComplete == null) this.onComplete = { onComplete() }
        this.step = step
        start(DiditSdk.sessionStepData)
    }

    fun consentGiven() {
        _currentScreen.value = FaceScreen.INTRO
    }

    /** The consent was declined; the session goes where the server sends it. */
    fun consentEnded(response: NextStepResponse) {
        onResponse?.invoke(response)
    }

    /** The server asked for the biometric consent before taking the selfie. */
    fun requireConsent() {
        uploadManager.reset()
        _currentScreen.value = FaceScreen.CONSENT
    }

    fun proceedFromIntro() {
        stepStartedAtMs = SystemClock.elapsedRealtime()
        if (isActiveLiveness) {
            startActiveLiveness()
        } else {
            _currentScreen.value = FaceScreen.CAPTURE
        }
    }

    fun goBack() {
        _currentScreen.value = FaceScreen.INTRO
    }

    /**
     * Opens the liveness page of the web app for this session, handing over an App Check handoff
     * id when the server issues one.
     */
    fun startActiveLiveness() {
        val token = DiditSdk.sessionToken ?: run {
            onError?.invoke(ErrorConfig.SESSION_EXPIRED)
            return
        }
        _isActiveLivenessInProgress.value = true
        operationScope.launch {
            val context = DiditSdk.getApplicationContext()
            val handoffId = context?.let {
                AppCheckProvider.INSTANCE.livenessHandoff(it).requestHandoffId(token, livenessCaptureIntegrity("liveness"))
            }
            val base = "${ApiConfig.webUrl}/session/$token?sdk=android&mode=liveness"
            _activeLivenessUrl.value = if (handoffId != null) "$base&handoff_id=$handoffId" else base
        }
    }

    fun onWebViewReady() {
        onActiveLivenessReset?.invoke()
    }

    /**
     * The liveness page reported success: the page submitted the check itself, so the session's
     * current step says where the flow goes next.
     */
    fun handleActiveLivenessComplete() {
        _isActiveLivenessInProgress.value = false
        _activeLivenessUrl.value = null
        operationScope.launch {
            val next = StepRecovery.fetchCurrentStep("active_liveness_complete")?.currentStep
            if (next != null) onComplete?.invoke(next) else onError?.invoke(ErrorConfig.DEFAULT)
        }
    }

    /** The liveness page failed with [code]: the step shows the error, retryable as the code allows. */
    fun handleActiveLivenessError(code: String, details: String?) {
        _isActiveLivenessInProgress.value = false
        _activeLivenessUrl.value = null
        val error = ActiveLivenessErrorCode.values().firstOrNull { it.code == code } ?: ActiveLivenessErrorCode.UNKNOWN
        // A token shows as the string it names; the page's readable text shows as it is.
        val message = error.userMessageToken(details)
        val text = livenessMessages[message]?.let { DiditSdk.localizedContext?.getString(it) } ?: message
        onError?.invoke(ErrorConfig(description = text, isRetryable = error.canRetry))
    }

    private val livenessMessages = mapOf(
        ActiveLivenessErrorCode.GENERIC_FAILURE_TOKEN to R.string.didit_face_upload_error,
        ActiveLivenessErrorCode.LIVENESS_TIMEOUT_TOKEN to R.string.didit_face_liveness_timeout,
        ActiveLivenessErrorCode.VERIFICATION_CANCELLED_TOKEN to R.string.didit_face_verification_cancelled,
    )

    fun handleUploadFailure(error: ErrorConfig) {
        onError?.invoke(error)
    }

    /** The camera could not start: the step fails with a retryable error. */
    fun handleCameraStartFailure() {
        onError?.invoke(ErrorConfig.DEFAULT)
    }

    /** The selfie was accepted: the flow goes on with the server's next step. */
    fun handleUploadSuccess(response: NextStepResponse) {
        onResponse?.invoke(response)
    }

    /** The session moved on while the selfie was being checked. */
    fun handleUploadContinue(nextStep: SessionCurrentStep) {
        onComplete?.invoke(nextStep)
    }

    fun cancel() {
        onCancelled?.invoke()
    }

    fun dispose() {
        operationScope.cancel()
        if (uploadManager.state.value !is FaceUploadState.Uploading) uploadManager.reset()
    }
}
