/*
 * Maps a session status and a display mode to a ResultKind, then renders that kind's title, text,
 * mark and button on an alert screen. The screen logs a step-viewed event for the result. It shows
 * the session reference only when the kind asks for one and the step data holds a non-blank
 * reference.
 */
package me.didit.sdk.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.network.EventService
import me.didit.sdk.models.SessionStatus
import me.didit.sdk.models.session.CompletionDisplayMode
import me.didit.sdk.ui.components.FlowAlertScreen
import me.didit.sdk.ui.components.FlowButton
import me.didit.sdk.ui.components.FlowButtonKind
import me.didit.sdk.ui.components.FlowMark
import me.didit.sdk.ui.components.ReferenceChip
import me.didit.sdk.ui.flow.flowAppName
import me.didit.sdk.ui.theme.ThemeManager

@Composable
fun VerificationDoneScreen(
    status: SessionStatus,
    onDone: () -> Unit,
    mode: CompletionDisplayMode = CompletionDisplayMode.DECISION,
    modifier: Modifier = Modifier,
) {
    val result = resultOf(status, mode)
    val appName = flowAppName
    LaunchedEffect(result) {
        // Keyed on result, so the event is sent once per distinct result while the screen is
        // shown; ID_EXPIRED is logged as result_id_expired.
        EventService.stepViewed("result_${result.name.lowercase()}")
    }
    val reference = if (result.showsReference) resultReference() else null
    // When a reference is expected but missing, the alternate text is used, and appName fills the
    // string's format argument.
    FlowAlertScreen(title = stringResource(result.title), description = stringResource(if (result.showsReference && reference == null) result.textNoReference else result.text, appName), modifier = modifier, mark = {
        FlowMark(tone = result.tone, icon = result.icon)
    }, extra = {
        if (reference != null) ReferenceChip(reference = reference)
    }, primaryAction = {
        FlowButton(text = ThemeManager.appName.takeUnless { it.isNullOrBlank() }?.let {
            // The label names ThemeManager.appName when it is non-blank and otherwise falls back
            // to a generic continue label.
            stringResource(id = R.string.didit_flow_result_back, it)
        } ?: stringResource(id = R.string.didit_done_continue), onClick = onDone, kind = if (result.primaryAction) FlowButtonKind.PRIMARY else FlowButtonKind.SECONDARY)
    })
}

fun resultOf(status: SessionStatus, mode: CompletionDisplayMode): ResultKind {
    val base = when (status) {
        SessionStatus.APPROVED -> ResultKind.APPROVED
        SessionStatus.DECLINED -> ResultKind.DECLINED
        SessionStatus.EXPIRED, SessionStatus.ABANDONED -> ResultKind.EXPIRED
        SessionStatus.KYC_EXPIRED -> ResultKind.ID_EXPIRED
        SessionStatus.IN_REVIEW,
        SessionStatus.PRE_REVIEW,
        SessionStatus.IN_PROGRESS,
        SessionStatus.NOT_STARTED,
        SessionStatus.RESUBMITTED,
        SessionStatus.AWAITING_USER -> ResultKind.IN_REVIEW
    }
    // SUBMITTED mode hides the outcome, so DECLINED becomes SUBMITTED while ABANDONED still maps
    // to EXPIRED.
    return if (mode == CompletionDisplayMode.SUBMITTED &&
        (base == ResultKind.APPROVED || base == ResultKind.DECLINED || base == ResultKind.IN_REVIEW)
    ) {
        ResultKind.SUBMITTED
    } else {
        base
    }
}

fun resultReference(): String? =
    DiditSdk.sessionStepData
        ?.sessionReference
        ?.takeIf { it.isNotBlank() }

/**
 * Unlike resultReference, a blank reference is returned as is; sessionId is used only when the
 * reference is null.
 */
internal fun sessionReference(): String =
    DiditSdk.sessionStepData?.let { it.sessionReference ?: it.sessionId } ?: ""
