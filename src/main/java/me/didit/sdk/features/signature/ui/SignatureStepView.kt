package me.didit.sdk.features.signature.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.Dispatchers
import me.didit.sdk.features.signature.SignatureCoordinator
import me.didit.sdk.features.signature.SignatureFailure
import me.didit.sdk.features.signature.SignatureScreen
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.ui.flow.rememberRetained

/**
 * The SIGNATURE step: keeps one [SignatureCoordinator] for as long as the step is shown (stopped
 * when it leaves), routes its callbacks to the latest handlers and shows the screen of its state.
 */
@Composable
internal fun SignatureStepView(
    totalFeatures: Int,
    currentFeatureIndex: Int,
    onClose: (() -> Unit)?,
    onResponse: (NextStepResponse) -> Unit,
    onUnsupported: () -> Unit,
    onError: (SignatureFailure) -> Unit,
) {
    val retained = rememberRetained(Dispatchers.Main.immediate, SignatureCoordinatorStop) { scope ->
        SignatureCoordinator(scope = scope)
    }
    val coordinator = retained.value
    val currentOnResponse = rememberUpdatedState(onResponse)
    val currentOnUnsupported = rememberUpdatedState(onUnsupported)
    val currentOnError = rememberUpdatedState(onError)
    LaunchedEffect(coordinator) {
        bindSignatureCoordinator(coordinator, retained, currentOnResponse, currentOnUnsupported, currentOnError)
    }
    val state by coordinator.state.collectAsState()
    // The header's back arrow steps back within the signature screens.
    val back: () -> Unit = {
        when (state.screen) {
            SignatureScreen.REVIEW -> coordinator.backFromReview()
            SignatureScreen.SUMMARY -> coordinator.backFromSummary()
            SignatureScreen.CODE -> coordinator.backFromCode()
            else -> onClose?.invoke()
        }
    }
    val body = SignatureScreenBody(
        currentStep = currentFeatureIndex,
        totalSteps = totalFeatures,
        back = back,
        onClose = { onClose?.invoke() },
        receipt = state.receipt,
        state = state,
        actions = coordinator,
        document = state.document,
        clock = remember { SignatureScreenContentClock },
    )
    Column(Modifier.fillMaxSize()) { body(this) }
}
