package me.didit.sdk.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Children side by side with [horizontalSpacing], wrapping onto new lines [verticalSpacing] apart
 * when [wrap] (a single row otherwise); [centered] centres each line.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DiditFlowRow(
    horizontalSpacing: Dp,
    verticalSpacing: Dp,
    modifier: Modifier = Modifier,
    centered: Boolean = false,
    wrap: Boolean = true,
    content: @Composable () -> Unit,
) {
    val horizontal = if (centered) {
        Arrangement.spacedBy(horizontalSpacing, Alignment.CenterHorizontally)
    } else {
        Arrangement.spacedBy(horizontalSpacing)
    }
    if (wrap) {
        FlowRow(modifier, horizontalArrangement = horizontal, verticalArrangement = Arrangement.spacedBy(verticalSpacing)) {
            content()
        }
    } else {
        Row(modifier, horizontalArrangement = horizontal, verticalAlignment = Alignment.CenterVertically) { content() }
    }
}
