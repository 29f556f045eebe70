package me.didit.sdk.features.kyb.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.didit.sdk.R
import me.didit.sdk.features.kyb.KybCoordinator
import me.didit.sdk.features.kyb.applyCompanySelection
import me.didit.sdk.features.kyb.components.CompanyCard
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.FlowButton
import me.didit.sdk.ui.components.FlowButtonKind
import me.didit.sdk.ui.components.PoweredByView
import me.didit.sdk.ui.components.ScreenContainer
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/** Registry statuses of a search that is still running; its results are polled until it ends. */
private val SEARCH_RUNNING = setOf("pending", "processing", "in_progress")

/**
 * The companies the registry search found: picking one loads its registry check and goes on to the
 * confirmation; "enter it yourself" opens the manual form with what was searched; back returns to
 * the search.
 */
@Composable
fun SearchResultsScreen(
    coordinator: KybCoordinator,
    currentStep: Int,
    totalSteps: Int,
    onClose: (() -> Unit)? = null,
) {
    val scope = rememberCoroutineScope()
    val response by coordinator.searchResponse.collectAsState()
    val isLoading by coordinator.isLoading.collectAsState()
    val error by coordinator.errorMessage.collectAsState()
    val country by coordinator.searchCountry.collectAsState()
    val running = response?.status?.lowercase() in SEARCH_RUNNING

    // A search the registry answers later is polled every two seconds until it has ended.
    LaunchedEffect(running) {
        while (running) {
            delay(2_000)
            coordinator.pollSearchStatus()
        }
    }

    ScreenContainer(Modifier.fillMaxSize(), horizontalPadding = DiditDimensions.spacingXL) {
        FeatureStepsHeader(currentStep, totalSteps, onBack = { coordinator.goBackToSearch() }, onClose = onClose)
        Column(
            Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM),
        ) {
            Text(stringResource(R.string.didit_kyb_results_title), color = FlowColors.current.heading, style = FlowType.title)
            val companies = response?.selectableCompanies.orEmpty()
            Text(
                when {
                    running -> stringResource(R.string.didit_kyb_search_searching)
                    companies.isEmpty() -> stringResource(R.string.didit_kyb_results_empty)
                    else -> stringResource(R.string.didit_kyb_results_subtitle)
                },
                color = FlowColors.current.textSubtle,
                style = FlowType.body,
            )
            companies.forEach { company ->
                CompanyCard(company, !isLoading, { scope.launch { applyCompanySelection(company, coordinator) } }, country)
            }
            error?.let { Text(it, color = FlowColors.current.dangerText, style = FlowType.small) }
            Spacer(Modifier.height(DiditDimensions.spacingSM))
            FlowButton(
                text = stringResource(R.string.didit_kyb_search_manual_entry),
                onClick = {
                    coordinator.enterCompanyManually(
                        country.orEmpty(),
                        coordinator.searchCompanyName.value,
                        coordinator.searchRegistrationNumber.value,
                    )
                },
                kind = FlowButtonKind.SECONDARY,
                enabled = !isLoading,
            )
        }
        PoweredByView()
    }
}
