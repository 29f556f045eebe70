/*
 * Chooses the start screen's action buttons by sandbox mode. Every start path calls the same start
 * lambda, and the picker button only sets showSandboxPicker to true for the caller to act on.
 */
package me.didit.sdk.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import me.didit.sdk.R
import me.didit.sdk.ui.components.FlowButton
import me.didit.sdk.ui.components.FlowButtonKind

/** Action buttons of the start screen; in sandbox mode the scenario picker comes first. */
@Composable
internal fun ColumnScope.StartKycScreenButtons(
    sandbox: Boolean,
    showSandboxPicker: MutableState<Boolean>,
    sandboxOpener: FocusRequester,
    start: () -> Unit,
    actionLabel: String,
) {
    if (sandbox) {
        // Attaching sandboxOpener lets the caller move focus onto this button.
        FlowButton(text = stringResource(id = R.string.didit_sandbox_picker_choose), onClick = { showSandboxPicker.value = true }, modifier = Modifier.focusRequester(sandboxOpener))
        FlowButton(text = stringResource(id = R.string.didit_sandbox_picker_start_without), onClick = start, kind = FlowButtonKind.QUIET)
    } else {
        // Outside sandbox mode the label comes from the caller rather than from a fixed string
        // resource.
        FlowButton(text = actionLabel, onClick = start)
    }
}
