/*
 * Shows a waiting screen while the coordinator is asked, on a fixed timer, to move the company AML
 * step forward. A launched effect runs the polling loop apart from the layout, for as long as this
 * composable stays in composition. The layout stacks the step header, a large spinner, a title and
 * description, one check row, and a footer pinned to the bottom.
 */
package me.didit.sdk.features.kyb.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.delay
import me.didit.sdk.R
import me.didit.sdk.features.kyb.KybCoordinator
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.PoweredByView
import me.didit.sdk.ui.components.ScreenContainer
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager
import androidx.compose.material3.Text

/**
 * Loading state while the company AML check runs. The screen polls the coordinator
 * every three seconds.
 */
@Composable
fun ProcessingScreen(
    coordinator: KybCoordinator,
    currentStep: Int,
    totalSteps: Int,
    onClose: (() -> Unit)? = null,
) {
    // Keyed on Unit, the effect starts once when the screen enters composition and is not
    // restarted on recomposition. The endless loop ends only when leaving composition cancels the
    // coroutine at a delay.
    LaunchedEffect(Unit) {
        // The first poll is made about three seconds after the screen appears, not at once.
        delay(3_000)
        while (true) {
            coordinator.pollCompanyAmlAdvance()
            // The wait is counted from when each poll call returns, so any time the call spends
            // suspended adds to the gap between polls.
            delay(3_000)
        }
    }

    ScreenContainer(modifier = Modifier.fillMaxSize(), horizontalPadding = DiditDimensions.spacingXL) {
        FeatureStepsHeader(currentStep, totalSteps, onClose = onClose)
        Spacer(Modifier.height(DiditDimensions.spacingXXXL))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingLG),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(DiditDimensions.iconHuge),
                color = ThemeManager.panel,
                strokeWidth = DiditDimensions.spacingXXS,
            )
            Text(
                text = stringResource(R.string.didit_kyb_processing_title),
                style = FlowType.title,
                color = ThemeManager.primary,
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(R.string.didit_kyb_processing_description),
                style = FlowType.lede,
                color = ThemeManager.secondary,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(DiditDimensions.spacingXL))
            // Passing true makes the row show its small spinner beside the company check label.
            VerificationCheckItem(stringResource(R.string.didit_kyb_processing_check_company), true)
        }
        // The weighted spacer takes up all remaining height, which pushes the powered-by footer to
        // the bottom edge.
        Spacer(Modifier.weight(1f))
        PoweredByView(modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(DiditDimensions.spacingLG))
    }
}

/**
 * Draws one labelled row. The small spinner is drawn only when checked is true, and without it the
 * text sits alone at the start of the row.
 */
@Composable
private fun VerificationCheckItem(text: String, checked: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = DiditDimensions.spacingXS),
        horizontalArrangement = Arrangement.spacedBy(DiditDimensions.spacingMD),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (checked) {
            CircularProgressIndicator(
                modifier = Modifier.size(DiditDimensions.iconSmall),
                color = ThemeManager.panel,
                strokeWidth = DiditDimensions.spacingXXS,
            )
        }
        Text(text = text, style = FlowType.lede, color = ThemeManager.secondary)
    }
}
