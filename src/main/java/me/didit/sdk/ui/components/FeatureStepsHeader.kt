package me.didit.sdk.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The header of a feature's step screens: the flow's top bar with back, step [currentStep] of
 * [totalSteps] and close. (FeatureStepsHeaderKt.java, the compiled form of this file, stays out
 * of the build as its second copy.)
 */
@Composable
fun FeatureStepsHeader(
    currentStep: Int,
    totalSteps: Int,
    onBack: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    FlowTopBar(onBack, onClose, currentStep, totalSteps, modifier)
}
