/*
 * Renders an alert-style block into a caller's column: an optional mark, then a centered title
 * with optional body text grouped 8dp apart, then caller-supplied extra content. Each instance
 * holds these pieces and is invoked as a composable with the enclosing ColumnScope, which it
 * passes on to extra.
 */
package me.didit.sdk.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

internal class FlowAlertScreenLambda(
    private val mark: (@Composable () -> Unit)?,
    private val extra: @Composable ColumnScope.() -> Unit,
    private val title: String,
    private val text: String?,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The mark is emitted before the inner Column, so it sits in the caller's column rather
        // than in the 8dp-spaced title group.
        mark?.invoke()
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(space = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                modifier = Modifier.semantics {
                    heading()
                    // As a heading and a polite live region, the title can be reached by heading
                    // navigation and is announced when it changes, without interrupting current
                    // speech.
                    liveRegion = LiveRegionMode.Polite
                },
                color = FlowColors.current.heading,
                textAlign = TextAlign.Center,
                style = FlowType.title,
            )
            // Null, empty or whitespace-only text skips the body line, so no empty Text adds
            // spacing to the group.
            if (!text.isNullOrBlank()) {
                Text(
                    text = text,
                    color = FlowColors.current.textSubtle,
                    textAlign = TextAlign.Center,
                    style = FlowType.lede,
                )
            }
        }
        // Extra content runs in the caller's ColumnScope after the group, so it can use that outer
        // column's modifiers such as weight or align.
        extra(columnScope)
    }
}
