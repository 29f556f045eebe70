@file:JvmName("KybStepViewCall")

package me.didit.sdk.features.kyb.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import me.didit.sdk.features.kyb.KybCoordinator
import unnamed.NoArgCallback

/**
 * Kotlin entry of the compiled composable [KybStepViewKt.KybStepView] (Java), which takes the
 * composer itself: the flow's step content calls KybStepView(coordinator, totalSteps, stepIndex,
 * onAction) as a Kotlin composable.
 */
@Composable
fun KybStepView(
    coordinator: KybCoordinator,
    totalSteps: Int,
    stepIndex: Int,
    onAction: (() -> Unit)?,
) {
    val action = remember(onAction) {
        onAction?.let { close ->
            object : NoArgCallback {
                override fun invoke(): Any {
                    close()
                    return Unit
                }
            }
        }
    }
    KybStepViewKt.KybStepView(coordinator, totalSteps, stepIndex, action, currentComposer, 0, 0)
}
