@file:JvmName("FeatureStepsHeaderCall")

package me.didit.sdk.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/**
 * The header of a feature's step screens: the flow's top bar with back, step [currentStep] of
 * [totalSteps] and close. Kotlin callers' form of FeatureStepsHeaderKt.FeatureStepsHeader (Java).
 */
@Composable
fun FeatureStepsHeader(
    currentStep: Int,
    totalSteps: Int,
    onBack: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    FeatureStepsHeaderKt.FeatureStepsHeader(currentStep, totalSteps, onBack, onClose, modifier, currentComposer, 0, 0)
}
