package me.didit.sdk.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import me.didit.sdk.Configuration
import me.didit.sdk.DiditSdk
import me.didit.sdk.VerificationError
import me.didit.sdk.VerificationResult
import me.didit.sdk.core.network.EventService
import me.didit.sdk.features.document.camera.LocalExitConfirmationShown
import me.didit.sdk.models.SessionStatus
import me.didit.sdk.models.session.CompletionDisplayMode
import me.didit.sdk.ui.components.ExitConfirmationDialog
import me.didit.sdk.ui.components.rememberAnimationsDisabled
import me.didit.sdk.ui.flow.ErrorConfig
import me.didit.sdk.ui.flow.FeatureType
import me.didit.sdk.ui.flow.FlowState
import me.didit.sdk.ui.flow.VerificationCoordinator
import me.didit.sdk.ui.flow.nodePosition
import me.didit.sdk.ui.screens.VerificationErrorScreen
import me.didit.sdk.ui.theme.DiditTheme

const val UNSUPPORTED_STEP_MESSAGE = "Unsupported verification step"

@Composable
private fun UnsupportedStepScreen(coordinator: VerificationCoordinator) {
    // Back and Cancel end the flow with the same Unknown error. Try again does nothing, because
    // the step cannot be shown.
    BackHandler { coordinator.finishWithError(VerificationError.Unknown(UNSUPPORTED_STEP_MESSAGE)) }
    VerificationErrorScreen(
        config = ErrorConfig.STEP_NOT_AVAILABLE,
        onTryAgain = {},
        onCancel = { coordinator.finishWithError(VerificationError.Unknown(UNSUPPORTED_STEP_MESSAGE)) },
    )
}

@Composable
fun VerificationFlow(onComplete: (VerificationResult) -> Unit) {
    // Scoped to the nearest ViewModelStoreOwner, so the flow state survives configuration changes.
    val coordinator = viewModel<VerificationCoordinator>()
    val flowState by coordinator.flowState.collectAsState()
    val features by coordinator.features.collectAsState()
    val currentFeatureIndex by coordinator.currentFeatureIndex.collectAsState()
    val sessionStatus by coordinator.sessionStatus.collectAsState()
    val completionDisplayMode by coordinator.completionDisplayMode.collectAsState()
    val errorConfig by coordinator.errorConfig.collectAsState()
    val isComplete by coordinator.isComplete.collectAsState()
    val result by coordinator.result.collectAsState()
    val isBackendProcessing by coordinator.isBackendProcessing.collectAsState()
    val isOffline by coordinator.isOffline.collectAsState()
    val isCheckingConnection by coordinator.isCheckingConnection.collectAsState()
    val hasNoNetwork by coordinator.hasNoNetwork.collectAsState()

    // Fall back to the default configuration when the SDK has none.
    val configuration = DiditSdk.configuration ?: Configuration.DEFAULT
    // Held with remember, not saved state, so an open dialog closes if the activity is recreated.
    var showExitConfirmation by remember { mutableStateOf(false) }
    // Back on the final screen finishes successfully; otherwise confirm or cancel.
    fun requestExitOrCancel() {
        if (configuration.showExitConfirmation) showExitConfirmation = true else coordinator.cancel()
    }
    // The remembered reference is rebuilt only when the configuration or the coordinator changes.
    val requestExit = remember(configuration, coordinator) { ::requestExitOrCancel }
    // Back on the Done state finishes successfully with no confirmation. Every other state goes
    // through the exit request.
    val onBack: () -> Unit = {
        if (flowState is FlowState.Done) coordinator.finishWithSuccess() else requestExit()
    }
    BackHandler(onBack = onBack)

    // Keyed only on isComplete, so onComplete runs once each time isComplete changes. If result is
    // still null when isComplete turns true, nothing is delivered until isComplete changes again.
    LaunchedEffect(isComplete) {
        if (isComplete && result != null) onComplete(result!!)
    }

    // Re-check the connection when the app returns to the foreground after being stopped.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        // Adding an observer replays events up to the current state, including ON_START. The flag
        // makes that first replayed start skip the check. Once set, it stays set, so every later
        // return from the background re-checks the connection.
        var wasStopped = false
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) wasStopped = true
            if (event == Lifecycle.Event.ON_START && wasStopped) {
                coordinator.checkConnection()
            }
        }
        lifecycle.addObserver(observer)
        // Removes the observer when the lifecycle owner changes or the flow leaves composition, so
        // no stale observer keeps calling the coordinator.
        onDispose { lifecycle.removeObserver(observer) }
    }

    if (showExitConfirmation) {
        ExitConfirmationDialog(
            onExit = {
                showExitConfirmation = false
                coordinator.cancel()
            },
            onDismiss = { showExitConfirmation = false },
        )
    }

    // May be null. The intro's onNext then reports index 0.
    val navPosition = features.nodePosition(currentFeatureIndex)

    // Logs once per distinct step state. For example, a step value of "SELFIE" is reported as
    // "step_selfie".
    LaunchedEffect(flowState) {
        (flowState as? FlowState.Step)?.let { step ->
            EventService.stepViewed("step_${step.step.value.lowercase()}", navPosition?.index, navPosition?.total)
        }
    }

    val reduceMotion = rememberAnimationsDisabled()
    val contentScale = LocalDensity.current.density

    DiditTheme {
    // Lets nested screens, such as the camera, know while the exit dialog is open.
    CompositionLocalProvider(LocalExitConfirmationShown provides showExitConfirmation) {
        when (val state = flowState) {
            is FlowState.Verifying -> showLoadingScreen(onBack = { requestExit() }, position = navPosition)

            is FlowState.Step -> {
                // getOrNull turns an out-of-range index into null, which falls to the unsupported
                // screen instead of throwing.
                when (features.getOrNull(currentFeatureIndex)) {
                    FeatureType.UpToTwoDocuments -> showUpToTwoDocumentsVerification(coordinator)
                    FeatureType.OneDocument -> showOneDocumentVerification(coordinator)
                    FeatureType.Selfie -> showSelfiePhase(coordinator)
                    FeatureType.PassiveSelfie -> showPassiveSelfieVerification(coordinator, state.step)
                    FeatureType.AMLScreening -> showAMLScreening(coordinator)
                    FeatureType.Email ->
                        showEmailVerification(
                            stepConfig = configuration.observedStepConfig(state.step),
                            onEmailVerified = { email -> coordinator.onEmailVerified(email) },
                            onCancel = { requestExit() },
                            reduceMotion = reduceMotion,
                            contentScale = contentScale,
                        )
                    FeatureType.Proof ->
                        showProofVerification(
                            stepConfig = configuration.observedStepConfig(state.step),
                            onCancel = { requestExit() },
                        )
                    else -> UnsupportedStepScreen(coordinator = coordinator)
                }
            }

            is FlowState.Transition ->
                AnimatedContent(
                    targetState = flowScreenKey(state),
                    transitionSpec = {
                        (slideInHorizontally { it } + fadeIn()) togetherWith (slideOutHorizontally { -it } + fadeOut())
                    },
                    modifier = Modifier.fillMaxSize(),
                ) { screenKey ->
                    showIdVerificationIntro(
                        title = "verification.title)",
                        description =
                            if (screenKey.toString().startsWith("transition-")) {
                                "verification.transition_instruction"
                            } else {
                                "verification.start_instruction"
                            },
                        featureType = state.step.featureType,
                        onNext = { coordinator.onDocumentIntroDismissed(navPosition?.index ?: 0) },
                        onCancel = { requestExit() },
                        position = navPosition,
                    )
                }

            is FlowState.Done -> {
                // Keep the loading screen while the backend processes the results;
                // the copy follows the session status.
                if (isBackendProcessing) {
                    // Only IN_REVIEW gets its own processing copy. Every other status uses the
                    // generic text.
                    val (processingTitle, processingDescription) = when(sessionStatus) {
                        SessionStatus.IN_REVIEW -> Pair("loading_screen.title_review", "loading_screen.description_review")
                        else -> Pair("loading_screen.title", "loading_screen.description")
                    }
                    showLoadingScreen(title = processingTitle, description = processingDescription, showBack = false, position = navPosition)
                } else {
                    val config =
                        when (sessionStatus) {
                            // Rejected and expired sessions share the failure screen. Any status
                            // not listed here is shown as complete.
                            SessionStatus.REJECTED, SessionStatus.EXPIRED -> ErrorConfig.VERIFICATION_FAILED
                            SessionStatus.IN_REVIEW -> ErrorConfig.VERIFICATION_IN_REVIEW
                            else -> ErrorConfig.VERIFICATION_COMPLETE
                        }
                    // Both buttons take the same action. A custom completion mode hands off to the
                    // host's screen instead of delivering the result.
                    VerificationErrorScreen(
                        config = config,
                        onTryAgain = {
                            if (completionDisplayMode == CompletionDisplayMode.CUSTOM) {
                                coordinator.presentCustomCompletionScreen()
                            } else {
                                coordinator.deliverResult()
                            }
                        },
                        onCancel = {
                            if (completionDisplayMode == CompletionDisplayMode.CUSTOM) {
                                coordinator.presentCustomCompletionScreen()
                            } else {
                                coordinator.deliverResult()
                            }
                        },
                        primaryButtonTitle = "common.continue",
                        secondaryButtonTitle = null,
                        position = navPosition,
                    )
                }
            }

            is FlowState.Error ->
                VerificationErrorScreen(
                    config =
                        errorConfig ?: when (state.error) {
                            is VerificationError.NoInternetConnection -> ErrorConfig.NO_INTERNET
                            is VerificationError.CameraPermissionDenied -> ErrorConfig.CAMERA_ERROR
                            else -> ErrorConfig.VERIFICATION_CANCELLED
                        },
                    onTryAgain = { coordinator.retryCancelScreen() },
                    // A failure ends the session, so finish directly without the exit confirmation.
                    onCancel = { coordinator.finishWithError(state.error) },
                    primaryButtonTitle = "common.try_again",
                    secondaryButtonTitle = null,
                    isOffline = isOffline || hasNoNetwork || isCheckingConnection,
                )
        }
    }
    }
}

/**
 * Transition keys carry the instance number, so two transitions for the same step count as
 * different targets and still animate. Other states act as their own key.
 */
private fun flowScreenKey(state: FlowState): Any =
    when (state) {
        is FlowState.Transition -> "transition-${state.step.value}-${state.instanceNumber}"
        is FlowState.Step -> "step-${state.step.value}"
        else -> state
    }
