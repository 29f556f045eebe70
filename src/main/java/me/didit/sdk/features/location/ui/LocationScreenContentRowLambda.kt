/*
 * Lays out one numbered instruction row: a number badge, then a semi-bold string resource in the
 * heading colour.
 */
package me.didit.sdk.features.location.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import me.didit.sdk.ui.components.VfNumber
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/** One numbered step row: the step number followed by the step's text. */
@Composable
internal fun LocationStepRow(
    index: Int,
    step: Int,
) {
    // The row fills the width and is at least 52 dp tall even for short text. The badge and text
    // are centred vertically with 14 dp between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // index is zero-based, so the first step (index 0) shows 1.
        VfNumber(number = index + 1)
        // step is a string resource id resolved here, so callers pass ids, not text.
        Text(
            stringResource(step),
            style = FlowType.rowTitle.copy(fontWeight = FontWeight.SemiBold),
            color = FlowColors.current.heading
        )
    }
}
