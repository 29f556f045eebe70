package me.didit.sdk.features.kyb.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import me.didit.sdk.features.kyb.KybCoordinator
import me.didit.sdk.features.kyb.KybScreen

/**
 * Shows the KYB screen the coordinator currently reports. The screens number themselves
 * 1 + [stepIndex] of [totalSteps]; [onAction] is their close/back action.
 */
@Composable
fun KybStepView(
    coordinator: KybCoordinator,
    totalSteps: Int = 0,
    stepIndex: Int = 0,
    onAction: (() -> Unit)? = null,
) {
    val screen by coordinator.currentScreen.collectAsState()
    val step = 1 + stepIndex
    when (screen) {
        KybScreen.SEARCH -> CompanySearchScreen(coordinator, step, totalSteps, onAction)
        KybScreen.RESULTS -> SearchResultsScreen(coordinator, step, totalSteps, onAction)
        KybScreen.CONFIRMATION -> CompanyConfirmationScreen(coordinator, step, totalSteps, onAction)
        KybScreen.MANUAL_ENTRY -> ManualEntryScreen(coordinator, step, totalSteps, onAction)
        KybScreen.PROCESSING -> ProcessingScreen(coordinator, step, totalSteps, onAction)
        KybScreen.DOCUMENTS -> DocumentUploadScreen(coordinator, step, totalSteps, onAction)
        KybScreen.KEY_PEOPLE_CONFIRMATION -> KeyPeopleConfirmationScreen(coordinator, step, totalSteps, onAction)
        KybScreen.SENDING_LINKS, KybScreen.ASSOCIATED_PARTIES -> AssociatedPartiesScreen(coordinator, step, totalSteps, onAction)
    }
}
