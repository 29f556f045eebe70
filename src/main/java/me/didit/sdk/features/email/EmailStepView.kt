/*
 * Shows the email step: a coordinator made by rememberRetained from this composition's coroutine
 * context, with EmailCoordinator::cleanup passed as its cleanup, receives the completion and
 * response callbacks and is started through retained.startOnce, while EmailVerificationView draws
 * the screen from it.
 */
package me.didit.sdk.features.email

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import me.didit.sdk.features.email.ui.EmailVerificationView
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.flow.rememberRetained

/** Email step entry point. */
@Composable
fun EmailStepView(
    stepTitle: Int,
    stepDescription: Int,
    onBack: (() -> Unit)? = null,
    onComplete: (SessionCurrentStep) -> Unit,
    onResponse: ((NextStepResponse) -> Unit)? = null,
    onExit: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val retained = rememberRetained(
        scope.coroutineContext,
        EmailCoordinator::cleanup,
    ) { coroutineScope -> EmailCoordinator(coroutineScope) }
    val coordinator = retained.value

    // Keyed on Unit, this effect runs only on first composition, so callbacks passed in a later
    // recomposition are not copied into the coordinator.
    LaunchedEffect(Unit) {
        coordinator.onComplete = onComplete
        coordinator.onResponse = onResponse
        retained.startOnce(Unit) { coordinator.start() }
    }

    EmailVerificationView(
        coordinator,
        stepTitle,
        stepDescription,
        onBack,
        onExit,
    )
}
