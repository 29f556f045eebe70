/*
 * Maps each state of the verification flow to the Compose screen that shows it, and connects that
 * screen's callbacks back to the shared VerificationCoordinator. invoke switches on FlowState and
 * hands the Step case to renderStep, which picks a feature view from the ordinal of the current
 * SessionCurrentStep. Views that need a helper object get one through rememberRetained, then
 * prepare it in a LaunchedEffect keyed on the state: the matching setUp function runs first, then
 * the helper's appeared hook. The feature list, current index and session status are read through
 * the constructor's function parameters each time the content is composed. User actions reach the
 * coordinator through small private wrapper methods.
 */
package me.didit.sdk.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import java.util.UUID
import me.didit.sdk.Configuration
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.nfc.NfcStepRegistry
import me.didit.sdk.features.document.DocumentCoordinator
import me.didit.sdk.features.document.ui.DocumentStepView
import me.didit.sdk.features.bank.ui.BankStepView
import me.didit.sdk.features.documentai.DocumentAiUploadManager
import me.didit.sdk.features.documentai.ui.DocumentAiStepView
import me.didit.sdk.features.email.EmailStepView
import me.didit.sdk.features.face.FaceCoordinator
import me.didit.sdk.features.face.ui.FaceStepViewKt
import me.didit.sdk.features.kyb.KybCoordinator
import me.didit.sdk.features.kyb.ui.KybStepView
import me.didit.sdk.features.location.ui.LocationStepView
import me.didit.sdk.features.phone.PhoneStepView
import me.didit.sdk.features.poa.PoaCoordinator
import me.didit.sdk.features.poa.ui.PoaStepView
import me.didit.sdk.features.questionnaire.ui.QuestionnaireStepView
import me.didit.sdk.features.signature.SignatureFailure
import me.didit.sdk.features.signature.ui.SignatureStepView
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.SessionStatus
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.flow.ErrorConfig
import me.didit.sdk.ui.flow.FeatureType
import me.didit.sdk.ui.flow.FlowState
import me.didit.sdk.ui.flow.NodePosition
import me.didit.sdk.ui.flow.VerificationCoordinator
import me.didit.sdk.ui.flow.rememberRetained
import me.didit.sdk.ui.screens.CheckingDetailsScreen
import me.didit.sdk.ui.screens.FeatureTransitionScreen
import me.didit.sdk.ui.screens.ResubmitInfoScreen
import me.didit.sdk.ui.screens.StartKYCScreen
import me.didit.sdk.ui.screens.VerificationDoneScreen
import me.didit.sdk.ui.screens.VerificationErrorScreen

/**
 * Renders the content shown for each [FlowState] of the verification flow.
 *
 * @property coordinator Flow coordinator driving transitions and step routing.
 * @property config SDK configuration controlling what's shown.
 * @property requestExit Callback that asks to leave the flow.
 * @property node Current feature position in the flow (for the transition screen).
 * @property isBackendProcessing Returns whether the current step is waiting on the backend.
 */
internal class VerificationFlowStepContent(
    private val coordinator: VerificationCoordinator,
    private val config: Configuration,
    private val requestExit: () -> Unit,
    private val node: NodePosition?,
    // Readers for the flow's observed state.
    private val features: () -> List<FlowFeature>,
    private val currentFeatureIndex: () -> Int,
    private val isBackendProcessing: () -> Boolean,
    private val sessionStatus: () -> SessionStatus,
    private val completionDisplayMode: () -> CompletionDisplayMode,
    private val errorConfig: () -> ErrorConfig?
) {
    /**
     * Called for each FlowState, typically from inside an AnimatedContent transition. The scope
     * parameter is accepted but not used in the shown branches. Each branch reads the observed
     * values at the moment it is composed, so recomposition picks up new features, index or
     * status.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, state: FlowState) {
        when (state) {
            is FlowState.Start -> {
                val listValue = features()
                val resumedAtValue = coordinator.resumedAt
                // The close action is passed only when config.showCloseButton is true; otherwise
                // the screen gets null.
                val requestExitOrNull: (() -> Unit)? = if (config.showCloseButton) requestExit else null
                // The bound reference is remembered with coordinator as the key, so the screen
                // receives the same callback instance across recompositions until the coordinator
                // changes.
                val onStartActionFn = remember(coordinator) { ::proceedFromStart }
                StartKYCScreen(
                    listValue,
                    resumedAtValue,
                    onStartActionFn,
                    requestExitOrNull
                )
            }

            is FlowState.ResubmitInfo -> {
                val listValue = features()
                val onContinueActionFn = remember(coordinator) { ::proceedFromResubmitInfo }
                ResubmitInfoScreen(
                    listValue,
                    onContinueActionFn,
                    if (config.showCloseButton) requestExit else null
                )
            }

            is FlowState.Transition -> {
                // When no node position was supplied, a placeholder of type UNKNOWN is built,
                // using the state's instanceNumber for both numeric fields.
                val nodeValue = node ?: NodePosition(FeatureType.UNKNOWN, state.instanceNumber, state.instanceNumber)
                // currentFeatureIndex is zero-based, so it is shifted for display; index 0 with
                // three features gives featureNumber 1 and featureCount 3.
                val featureNumber = currentFeatureIndex() + 1
                val featureCount = features().size
                val onCloseActionFn: (() -> Unit)? = if (config.showCloseButton) requestExit else null
                // The lambda captures this Transition state, so state is part of the remember key;
                // a new transition produces a new callback instead of reusing one that points at
                // an old step.
                val onContinueActionFn = remember(coordinator, state) { { proceedFromTransition(state) } }
                FeatureTransitionScreen(
                    nodeValue,
                    featureNumber,
                    featureCount,
                    onCloseActionFn,
                    onContinueActionFn
                )
            }

            is FlowState.Step -> renderStep(state)

            is FlowState.AwaitingDecision -> {
                val listValue = features()
                val closeActionFn: (() -> Unit)? = if (config.showCloseButton) requestExit else null
                CheckingDetailsScreen(
                    listValue,
                    closeActionFn
                )
            }

            is FlowState.Done -> {
                // With closeOnComplete set, no completion screen is drawn. The Unit key makes
                // finishWithSuccess run once when Done enters composition, not on every
                // recomposition.
                if (config.closeOnComplete) {
                    LaunchedEffect(Unit) { coordinator.finishWithSuccess() }
                } else {
                    val sessionStatusValue = sessionStatus()
                    val completionDisplayModeValue = completionDisplayMode()
                    val onDoneFn = remember(coordinator) { ::finishWithSuccess }
                    VerificationDoneScreen(
                        sessionStatusValue,
                        onDoneFn,
                        completionDisplayModeValue
                    )
                }
            }

            is FlowState.Error -> {
                // A null error config falls back to ErrorConfig.DEFAULT, so the error screen
                // always has something to show.
                val shown = errorConfig() ?: ErrorConfig.DEFAULT
                val onRetryFn = remember(coordinator) { ::retryFlow }
                val onCancelFn = remember(coordinator) { ::cancelFlow }
                VerificationErrorScreen(
                    shown,
                    onRetryFn,
                    onCancelFn
                )
            }
        }
    }

    /**
     * Picks the view for a Step state. Most branches wrap their content in key(state), so a new
     * Step instance discards remembered values such as the fallback flags and retained helpers and
     * starts them fresh. The NFC, Document AI, questionnaire, proof of address and business
     * branches have no such key.
     */
    @Composable
    @Suppress("LongMethod")
    private fun renderStep(state: FlowState.Step) {
        // Routing uses step.ordinal, so the branch numbers depend on the declaration order of
        // SessionCurrentStep; inserting or reordering entries there would send steps to the wrong
        // view.
        val step = state.step
        // Steps are routed by their position in SessionCurrentStep.
        when (step.ordinal) {
            // Face / liveness steps
            3, 4, 5, 6 -> key(state) {
                // FaceCoordinator::dispose is registered as the dispose hook, so the retained face
                // helper is released when it leaves retention.
                val retained = rememberRetained(onDispose = FaceCoordinator::dispose) { FaceCoordinator() }
                val faceCoordinator = retained.value
                // setUpFaceFlow must finish before onFaceStepAppeared. Completion reports
                // state.step to handleStepComplete, and cancellation calls coordinator.cancel.
                LaunchedEffect(state) {
                    setUpFaceFlow(retained, state, faceCoordinator, coordinator)
                    faceCoordinator.onFaceStepAppeared(
                        step = state.step,
                        userCallbackScreenDisplayUuid = coordinator.userCallbackScreenDisplayUuid,
                        onComplete = { coordinator.handleStepComplete(state.step) },
                        onCancelled = { coordinator.cancel() }
                    )
                }
                // This view takes the current index before the feature count, the reverse of the
                // document, email, phone and other views below.
                FaceStepViewKt.FaceStepView(
                    faceCoordinator,
                    currentFeatureIndex(),
                    features().size,
                    if (config.showCloseButton) requestExit else null,
                    isBackendProcessing(), currentComposer, 0, 0
                )
            }

            // Document capture steps
            0, 1 -> key(state) {
                // Unlike the face helper, the document helper is retained without a dispose hook.
                val retained = rememberRetained { DocumentCoordinator() }
                val documentCoordinator = retained.value
                LaunchedEffect(state) {
                    // The document helper is set up with both the state and the raw step, then
                    // told whether the step is repeatable.
                    setUpDocumentFlow(retained, state, documentCoordinator, step, coordinator)
                    documentCoordinator.onDocumentStepAppeared(
                        isRepeatable = step.isRepeatable,
                        userCallbackScreenDisplayUuid = coordinator.userCallbackScreenDisplayUuid
                    )
                }
                val onCancelFn = remember(coordinator) { ::cancelFlow }
                // The trailing lambda is empty, so that callback does nothing here.
                DocumentStepView(
                    documentCoordinator,
                    features().size,
                    currentFeatureIndex(),
                    if (config.showCloseButton) requestExit else null,
                    onCancelFn
                ) {}
            }

            // Email steps
            9, 10 -> key(state) {
                // requestExit is passed twice: once as the optional close action, which depends on
                // showCloseButton, and once unconditionally as the final argument.
                EmailStepView(
                    features().size,
                    currentFeatureIndex(),
                    if (config.showCloseButton) requestExit else null,
                    remember(coordinator) { ::handleStepComplete },
                    remember(coordinator) { ::handleStepResponse },
                    requestExit
                )
            }

            // Phone steps
            7, 8 -> key(state) {
                PhoneStepView(
                    features().size,
                    currentFeatureIndex(),
                    if (config.showCloseButton) requestExit else null,
                    remember(coordinator) { ::handleStepComplete },
                    remember(coordinator) { ::handleStepResponse },
                    requestExit
                )
            }

            // Bank step; falls back to the unsupported screen on request
            15 -> key(state) {
                // Local flag, reset by key(state) for each new Bank state. Once the view asks for
                // the fallback, it is replaced by the unsupported-step screen for that state.
                var requestFallback by remember { mutableStateOf(false) }
                if (requestFallback) {
                    UnsupportedStepScreen(coordinator)
                } else {
                    BankStepView(
                        features().size,
                        currentFeatureIndex(),
                        if (config.showCloseButton) requestExit else null,
                        remember(coordinator) { ::handleStepComplete },
                        remember(coordinator) { ::handleStepResponse },
                        { requestFallback = true },
                        remember(coordinator) { ::showCouldNotLoadError }
                    )
                }
            }

            // Location step; falls back to the unsupported screen on request
            14 -> key(state) {
                // Same fallback pattern as the bank step: the flag flips once and stays set until
                // the state changes.
                var requestFallback by remember { mutableStateOf(false) }
                if (requestFallback) {
                    UnsupportedStepScreen(coordinator)
                } else {
                    LocationStepView(
                        features().size,
                        currentFeatureIndex(),
                        if (config.showCloseButton) requestExit else null,
                        remember(coordinator) { ::handleStepComplete },
                        remember(coordinator) { ::handleStepResponse },
                        { requestFallback = true }
                    )
                }
            }

            // NFC step
            2 -> {
                // NFC rendering goes through the NfcStepRegistry singleton rather than a direct
                // view. It receives both the optional close action and an unconditional exit
                // action, along with the step-complete callback.
                NfcStepRegistry.INSTANCE.Render(
                    currentFeatureIndex(),
                    features().size,
                    if (config.showCloseButton) requestExit else null,
                    requestExit,
                    remember(coordinator) { ::handleStepComplete },
                    currentComposer, 0
                )
            }

            // Signature step; falls back to the unsupported screen on request
            16 -> key(state) {
                // Same fallback pattern as bank and location. Signature failures are mapped to
                // error configs by showSignatureError.
                var requestFallback by remember { mutableStateOf(false) }
                if (requestFallback) {
                    UnsupportedStepScreen(coordinator)
                } else {
                    SignatureStepView(
                        features().size,
                        currentFeatureIndex(),
                        if (config.showCloseButton) requestExit else null,
                        remember(coordinator) { ::handleStepResponse },
                        { requestFallback = true },
                        remember(coordinator) { ::showSignatureError }
                    )
                }
            }

            // Document AI step
            12 -> {
                // The context is read on every composition so the retained manager can be updated
                // below.
                val ctx = LocalContext.current
                // The manager is retained together with a coroutine context taken from the
                // composition's scope; the retained scope is later passed to the view.
                val retained = rememberRetained(rememberCoroutineScope().coroutineContext) {
                    DocumentAiUploadManager(ctx)
                }
                // setContext runs on every composition, so the retained manager is given the
                // context of the current composition rather than keeping only the one it was built
                // with.
                val docAiManager = retained.value.also { it.setContext(ctx) }
                LaunchedEffect(state) {
                    // Setup completes before onStepAppeared is reported with the coordinator's
                    // screen display id.
                    setUpDocumentAiFlow(docAiManager, coordinator)
                    docAiManager.onStepAppeared(coordinator.userCallbackScreenDisplayUuid)
                }
                DocumentAiStepView(
                    docAiManager,
                    features().size,
                    currentFeatureIndex(),
                    if (config.showCloseButton) requestExit else null,
                    retained.scope
                )
            }

            // Questionnaire step
            13 -> QuestionnaireStepView(
                DiditSdk.sessionStepData?.questionnaire?.questionnaireId ?: UUID.randomUUID().toString(),
                features().size,
                currentFeatureIndex(),
                if (config.showCloseButton) requestExit else null,
                remember(coordinator) { ::handleStepComplete },
                remember(coordinator) { ::handleStepResponse },
                requestExit
            )

            // Proof of address step
            11 -> {
                // The proof of address helper is retained without a dispose hook or key(state).
                // Its setup and appeared call repeat whenever the state changes.
                val retained = rememberRetained { PoaCoordinator() }
                val poaCoordinator = retained.value
                LaunchedEffect(state) {
                    setUpPoaFlow(retained, state, poaCoordinator, coordinator)
                    poaCoordinator.onStepAppeared(coordinator.userCallbackScreenDisplayUuid)
                }
                PoaStepView(
                    poaCoordinator,
                    features().size,
                    currentFeatureIndex(),
                    if (config.showCloseButton) requestExit else null,
                    {}
                )
            }

            // Business verification steps
            19, 20, 21, 22 -> {
                // The retention lambda receives a scope, and that scope is handed to the
                // KybCoordinator constructor, tying the helper's work to the retained context.
                val retained = rememberRetained(rememberCoroutineScope().coroutineContext) { scope ->
                    KybCoordinator(scope)
                }
                val kybCoordinator = retained.value

                // Only setUpKybFlow runs here; unlike the other helpers, no appeared hook is
                // called afterwards.
                LaunchedEffect(state) {
                    setUpKybFlow(retained, state, kybCoordinator, step, coordinator)
                }

                KybStepView(
                    kybCoordinator,
                    features().size,
                    currentFeatureIndex(),
                    if (config.showCloseButton) requestExit else null
                )
            }

            // Steps that end the flow show the completion screen
            17, 23, 24, 25 -> VerificationDoneScreen(
                sessionStatus(),
                remember(coordinator) { ::finishWithSuccess },
                completionDisplayMode()
            )

            // Ordinal 18 shows the unsupported-step screen. Any ordinal not listed in this when,
            // such as one past 25, throws NoWhenBranchMatchedException.
            18 -> UnsupportedStepScreen(coordinator)

            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Coordinator actions handed to the views; call sites wrap them in remember(coordinator).
    private fun proceedFromStart() {
        // Each wrapper below forwards to the coordinator, so function references to them can be
        // handed to views as plain callbacks.
        coordinator.proceedFromStart()
    }

    private fun proceedFromResubmitInfo() {
        coordinator.proceedFromResubmitInfo()
    }

    private fun proceedFromTransition(step: FlowState.Transition) {
        // Only the step carried by the Transition state is passed on, not the state itself.
        coordinator.proceedFromTransition(step.step)
    }

    private fun handleStepComplete(step: SessionCurrentStep) {
        // Face steps call the coordinator directly; email, phone, bank, location, NFC and
        // questionnaire steps come through here.
        coordinator.handleStepComplete(step)
    }

    private fun handleStepResponse(response: NextStepResponse) {
        // Used by views that report a server NextStepResponse instead of just marking the step
        // complete.
        coordinator.handleStepResponse(response)
    }

    private fun finishWithSuccess() {
        coordinator.finishWithSuccess()
    }

    private fun cancelFlow() {
        // Used as the cancel action for document capture and the error screen; face steps call
        // coordinator.cancel directly.
        coordinator.cancel()
    }

    private fun retryFlow() {
        // Retry action for the error screen.
        coordinator.retry()
    }

    private fun showCouldNotLoadError() {
        // Bank step load failures use this config.
        coordinator.showError(ErrorConfig.COULD_NOT_LOAD)
    }

    private fun showSignatureError(failure: SignatureFailure) {
        // The when covers every shown SignatureFailure value. Expiry becomes SESSION_EXPIRED,
        // connection problems become COULD_NOT_LOAD, and server failures fall back to DEFAULT.
        coordinator.showError(
            when (failure) {
                SignatureFailure.EXPIRED -> ErrorConfig.SESSION_EXPIRED
                SignatureFailure.CONNECTION -> ErrorConfig.COULD_NOT_LOAD
                SignatureFailure.SERVER -> ErrorConfig.DEFAULT
            }
        )
    }
}
