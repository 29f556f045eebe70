/*
 * Builds the Compose screens for the UAE Pass step: a waiting screen shown while the external app
 * opens, and a failure screen whose title, body and buttons depend on the error kind. Both hand
 * their content to the shared ProblemScreen, along with the caller's top bar. The waiting screen
 * reveals a re-open link only after a five-second timer. The company name in its note, and in the
 * unverified message, comes from a helper with a string fallback.
 */
package me.didit.sdk.features.idmethods.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.delay
import me.didit.sdk.R
import me.didit.sdk.features.idmethods.UaePass
import me.didit.sdk.ui.components.ProblemAction
import me.didit.sdk.ui.components.ProblemActionStyle
import me.didit.sdk.ui.components.ProblemScreenKt
import unnamed.ComposableSlots

/**
 * UAE Pass screens.
 */

/**
 * Inline link to re-launch the UAE Pass app when it did not open.
 */
@Composable
internal fun UaePassOpenAgainLink(onOpenAgain: () -> Unit) =
    SmallLink(
        prefix = stringResource(R.string.didit_idm_uae_pass_not_opened),
        emphasis = stringResource(R.string.didit_idm_uae_pass_open_again),
        onClick = onOpenAgain,
    )

/**
 * Shows a spinner and passes no actions; the footer column holds the optional re-open link above
 * an info note.
 */
@Composable
internal fun UaePassOpeningView(
    topBar: @Composable () -> Unit,
    onOpenAgain: (() -> Unit)?,
) {
    // The link stays hidden for the first five seconds on this screen.
    var canOpenAgain by remember { mutableStateOf(false) }
    // Keyed on Unit, so it runs once per entry into composition; leaving and re-entering resets
    // both the flag and the timer.
    LaunchedEffect(Unit) {
        delay(5_000)
        canOpenAgain = true
    }
    ProblemScreenKt.ProblemScreen(
        stringResource(R.string.didit_idm_uae_pass_opening_title),
        stringResource(R.string.didit_idm_uae_pass_opening_body),
        emptyList(),
        ComposableSlots.content(topBar),
        ComposableSlots.content { CircularProgressIndicator() },
        null, null, null,
        ComposableSlots.column {
            // The link needs both the elapsed timer and a non-null callback, so a null onOpenAgain
            // keeps it hidden for good.
            if (canOpenAgain) onOpenAgain?.let { UaePassOpenAgainLink(it) }
            ProblemScreenKt.StepNote(
                stringResource(
                    R.string.didit_idm_uae_pass_opening_note,
                    uaePassCompany(),
                ),
                R.drawable.didit_ic_vf_info, null, false, currentComposer, 0, 0xc,
            )
        },
        currentComposer, 0, 0xe0,
    )
}

@Composable
internal fun UaePassFailedView(
    kind: UaePass.ErrorKind,
    topBar: @Composable () -> Unit,
    onRetry: () -> Unit,
    onOtherMethod: (() -> Unit)?,
) {
    val retry = ProblemAction(
        text = stringResource(R.string.didit_vf_try_again),
        style = ProblemActionStyle.PRIMARY,
        onClick = onRetry,
    )
    // Without an alternative-method callback, no second button exists, and list building below
    // simply drops it.
    val other = onOtherMethod?.let {
        ProblemAction(
            text = stringResource(R.string.didit_id_methods_use_another_method),
            style = ProblemActionStyle.GHOST,
            onClick = it,
        )
    }
    val title = when (kind) {
        UaePass.ErrorKind.CANCELLED ->
            stringResource(R.string.didit_idm_uae_pass_error_cancelled)
        UaePass.ErrorKind.FAILED ->
            stringResource(R.string.didit_idm_uae_pass_error_failed)
        // Unverified passes a null title and carries its message in the body instead.
        UaePass.ErrorKind.UNVERIFIED -> null
    }
    val body = when (kind) {
        UaePass.ErrorKind.CANCELLED ->
            stringResource(R.string.didit_idm_retry_or_other_body)
        // Failed passes a null body, so only its title explains the error.
        UaePass.ErrorKind.FAILED -> null
        UaePass.ErrorKind.UNVERIFIED ->
            stringResource(R.string.didit_idm_uae_pass_error_unverified, uaePassCompany())
    }
    // For example, UNVERIFIED with onOtherMethod gives one primary "use another method" button;
    // UNVERIFIED without it falls back to a lone retry, and CANCELLED without it also gives just
    // retry.
    val actions = when {
        // Two actions for cancelled/failed; the unverified screen gives the
        // primary action to the alternative method instead.
        kind == UaePass.ErrorKind.UNVERIFIED && other != null ->
            listOf(other.copy(style = ProblemActionStyle.PRIMARY))
        else -> listOfNotNull(retry, other)
    }
    ProblemScreenKt.ProblemScreen(
        title,
        body,
        actions,
        ComposableSlots.content(topBar),
        ComposableSlots.content { Icon(Icons.Filled.Warning, contentDescription = null) },
        null, null, null, null, currentComposer, 0, 0x1e0,
    )
}

/**
 * Prefers the company name from ProblemScreenKt and uses the generic business string when that
 * returns null.
 */
@Composable
private fun uaePassCompany(): String =
    ProblemScreenKt.companyName() ?: stringResource(R.string.didit_idm_uae_pass_business_fallback)
