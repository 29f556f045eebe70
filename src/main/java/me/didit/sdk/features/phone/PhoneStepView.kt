/*
 * Shows the phone verification step. A PhoneCoordinator is kept through rememberRetained, which is
 * given the composition's coroutine context and PhoneCoordinator::cleanup, and it is then handed
 * to PhoneVerificationView for rendering.
 */
package me.didit.sdk.features.phone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import me.didit.sdk.features.phone.ui.PhoneVerificationView
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.flow.rememberRetained

/** Phone step: keeps a retained [PhoneCoordinator] across recompositions and starts it once. */
@Composable
fun PhoneStepView(
    titleRes: Int,
    subtitleRes: Int,
    onBack: (() -> Unit)? = null,
    onComplete: (SessionCurrentStep) -> Unit,
    onResponse: ((NextStepResponse) -> Unit)? = null,
    onFieldClicked: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val retained = rememberRetained(scope.coroutineContext, PhoneCoordinator::cleanup) { PhoneCoordinator(it) }
    val coordinator = retained.value

    // Keyed on Unit, so this runs when the view enters composition, not on each recomposition. The
    // callbacks are set before start() so they are in place when it runs, and startOnce keeps a
    // retained coordinator from being started twice.
    LaunchedEffect(Unit) {
        coordinator.onComplete = onComplete
        coordinator.onResponse = onResponse
        retained.startOnce(Unit) { coordinator.start() }
    }

    PhoneVerificationView(
        coordinator,
        titleRes,
        subtitleRes,
        onBack,
        onFieldClicked,
    )
}
