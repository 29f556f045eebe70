/*
 * Shows a processing alert with a spinner while the final checks run. Below it, the screen lists
 * one done line for each distinct step word taken from the given features, followed by a single
 * running check. It records a "processing" step view once when it is shown.
 */
package me.didit.sdk.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.core.network.EventService
import me.didit.sdk.ui.components.FlowAlertScreen
import me.didit.sdk.ui.components.FlowCheck
import me.didit.sdk.ui.components.FlowCheckState
import me.didit.sdk.ui.flow.FeatureType
import me.didit.sdk.ui.flow.FeatureCopyKt

/** Processing screen: lists the steps already received while the final checks run. */
@Composable
internal fun CheckingDetailsScreen(
    features: List<FeatureType>,
    onBack: (() -> Unit)?,
) {
    // Keyed on Unit, the event is sent once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { EventService.stepViewed("processing") }
    // Features without a step word are dropped, and distinct runs before the text lookup, so two
    // features sharing one word give only one line.
    val done = features.mapNotNull { FeatureCopyKt.getStepWord(it) }
        .distinct()
        .map { stringResource(R.string.didit_flow_processing_received, stringResource(it)) }
    FlowAlertScreen(
        title = stringResource(R.string.didit_flow_processing_title),
        description = stringResource(R.string.didit_flow_processing_text),
        mark = { CircularProgressIndicator() },
        onClose = onBack,
        extra = {
            Column(
                modifier = Modifier.widthIn(max = 260.dp).fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                // Centre the checks inside the column.
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Done lines keep the order of the features.
                done.forEach { FlowCheck(it, FlowCheckState.DONE) }
                // One running check always comes last.
                FlowCheck(stringResource(R.string.didit_flow_processing_title), FlowCheckState.RUNNING)
            }
        },
    )
}
