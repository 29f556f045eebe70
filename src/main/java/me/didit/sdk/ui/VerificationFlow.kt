/*
 * Hosts the verification flow in Compose, driven by a VerificationCoordinator view model whose
 * state flows are collected as Compose state. The flow state picks the screen that AnimatedContent
 * shows. Around it sit back handling, an exit-confirmation dialog and an offline overlay. The
 * caller's onComplete receives the result once the coordinator marks the flow complete, and a
 * lifecycle observer asks the coordinator to recheck connectivity when the app returns from the
 * background.
 */
package me.didit.sdk.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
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
import me.didit.sdk.ui.screens.OfflineNoticeScreen
import me.didit.sdk.ui.components.FlowLanguageHost
import me.didit.sdk.ui.flow.ErrorConfig
import me.didit.sdk.ui.flow.FeatureType
import me.didit.sdk.ui.flow.FlowState
import me.didit.sdk.ui.flow.VerificationCoordinator
import me.didit.sdk.ui.flow.nodePosition
import me.didit.sdk.ui.screens.VerificationErrorScreen
import me.didit.sdk.ui.theme.DiditThemeKt

/**
 * Shared message for every Unknown error raised when a step cannot be shown, so all three exit
 * paths report the same text.
 */
const val UNSUPPORTED_STEP_MESSAGE = "Unsupported verification step"

/** Ends the flow for a step this SDK cannot show, with the Unknown error. */
internal fun finishUnsupportedStep(coordinator: VerificationCoordinator) =
    coordinator.finishWithError(VerificationError.Unknown(UNSUPPORTED_STEP_MESSAGE))

/**
 * Fallback screen for an unsupported step: system back and the exit button both end the flow with
 * the Unknown error, and retry is a no-op, so the user can only leave.
 */
@Composable
internal fun UnsupportedStepScreen(coordinator: VerificationCoordinator) {
    BackHandler { coordinator.finishWithError(VerificationError.Unknown(UNSUPPORTED_STEP_MESSAGE)) }
    VerificationErrorScreen(
        errorConfig = ErrorConfig.STEP_NOT_AVAILABLE,
        onRetry = {},
        onExit = { coordinator.finishWithError(VerificationError.Unknown(UNSUPPORTED_STEP_MESSAGE)) },
    )
}

@Composable
fun VerificationFlow(onComplete: (VerificationResult) -> Unit) {
    // viewModel() returns the coordinator scoped to the nearest ViewModelStoreOwner, so flow state
    // survives recomposition and configuration changes.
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
    // Held in remember so the dialog's visibility persists across recompositions; both the dialog
    // callbacks and requestExitOrCancel write this same state.
    var showExitConfirmation by remember { mutableStateOf(false) }
    // Back on the final screen finishes successfully; otherwise confirm or cancel.
    fun requestExitOrCancel() {
        if (configuration.showExitConfirmation) showExitConfirmation = true else coordinator.cancel()
    }
    // Remembering the reference hands child screens a stable callback, recreated only when the
    // configuration or coordinator changes.
    val requestExit = remember(configuration, coordinator) { ::requestExitOrCancel }
    val onBack: () -> Unit = {
        if (flowState is FlowState.Done) coordinator.finishWithSuccess() else requestExit()
    }
    BackHandler(onBack = onBack)

    // Keyed only on isComplete, so this runs when that flag changes, and onComplete fires only if
    // a result is already present at that moment.
    LaunchedEffect(isComplete) {
        if (isComplete && result != null) onComplete(result!!)
    }

    // Re-check the connection when the app returns to the foreground after being stopped.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // wasStopped starts false, so the ON_START that follows attaching the observer triggers no
    // check. Once an ON_STOP has been seen the flag is never reset, so every later ON_START calls
    // checkConnection.
    DisposableEffect(lifecycle) {
        var wasStopped = false
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) wasStopped = true
            if (event == Lifecycle.Event.ON_START && wasStopped) {
                coordinator.checkConnection()
            }
        }
        lifecycle.addObserver(observer)
        // Removing the observer on dispose keeps a replaced or finished lifecycle from calling
        // into this coordinator.
        onDispose { lifecycle.removeObserver(observer) }
    }

    // Drawn outside the themed content tree, and only while showExitConfirmation is true. Exit
    // cancels the flow, while dismiss just hides the dialog.
    if (showExitConfirmation) {
        ExitConfirmationDialog(
            onExit = {
                showExitConfirmation = false
                coordinator.cancel()
            },
            onDismiss = { showExitConfirmation = false },
        )
    }

    // Either field may be null, so the step event below can be logged without an index or total.
    val navPosition = features.nodePosition(currentFeatureIndex)

    // Runs once per flow state change and logs only Step states. A step whose value is "Abc" is
    // logged as "step_abc".
    LaunchedEffect(flowState) {
        (flowState as? FlowState.Step)?.let { step ->
            EventService.stepViewed("step_${step.step.value.lowercase()}", navPosition?.index, navPosition?.total)
        }
    }

    DiditThemeKt.DiditTheme(rememberComposableLambda(-1062318047, true) @Composable {
    // Gives descendants such as the camera screens the dialog's visibility through
    // LocalExitConfirmationShown.
    CompositionLocalProvider(LocalExitConfirmationShown provides showExitConfirmation) {
        // The language host offers the language selector in the flow's top bar.
        FlowLanguageHost {
        // The Box stacks its children, so the offline notice, declared after the flow content, is
        // drawn on top of it.
        Box(Modifier.fillMaxSize()) {
            // Each flow state is drawn by VerificationFlowStepContent.
            AnimatedContent(targetState = flowState, modifier = Modifier.fillMaxSize(), label = "flow") { state ->
                VerificationFlowStepContent(
                    coordinator, configuration, requestExit, navPosition,
                    { features }, { currentFeatureIndex }, { isBackendProcessing }, { sessionStatus },
                    { completionDisplayMode }, { errorConfig },
                )(this, state)
            }
            // The offline notice covers the flow while the connection is down or being checked.
            OfflineNoticeScreen(
                visible = isOffline || hasNoNetwork || isCheckingConnection,
                onPrimary = { coordinator.tryConnectionAgain() },
                onSecondary = { coordinator.exitOffline() },
            )
        }
        }
    }
    }, currentComposer, 0)
}
