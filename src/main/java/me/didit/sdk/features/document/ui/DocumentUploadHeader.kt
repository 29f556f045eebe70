package me.didit.sdk.features.document.ui

import androidx.compose.runtime.Composable
import me.didit.sdk.ui.components.FeatureStepsHeader

/**
 * Header with step progress, an optional back action and a close action.
 */
internal class DocumentUploadHeader(
    private val canGoBack: Boolean,
    private val onBack: () -> Unit,
    private val currentStep: Int,
    private val totalSteps: Int,
    private val onClose: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // When canGoBack is false, null is passed instead of onBack, so the back action is never
        // handed to the header.
        FeatureStepsHeader(currentStep, totalSteps, if (canGoBack) onBack else null, onClose)
    }
}
