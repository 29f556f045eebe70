package me.didit.sdk.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import me.didit.sdk.DiditSdk
import me.didit.sdk.DiditSdkState
import me.didit.sdk.R
import me.didit.sdk.core.network.EventService
import me.didit.sdk.ui.components.FlowAlertScreen
import me.didit.sdk.ui.components.FlowButton
import me.didit.sdk.ui.components.FlowButtonKind
import me.didit.sdk.ui.components.FlowLanguageHost
import me.didit.sdk.ui.flow.SystemState
import me.didit.sdk.ui.theme.DiditThemeKt
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/**
 * One hour in milliseconds, the unit for rounding the time until tries reset.
 */
private const val HOUR_MS = 3_600_000L

/**
 * Hosts the session's start-up before it is ready: shows [StartAccessScreen]
 * while starting, and swaps to [content] once the session is ready. If the
 * session was already ready when the host placed the gate, [content] shows
 * immediately.
 *
 * The modal owns its back behaviour: system back calls [onLeave].
 */
@Composable
fun StartAccessGate(
    // Called on system back and by the close buttons.
    onLeave: () -> Unit,
    // Called when the session goes idle before it ever became ready.
    onEnded: () -> Unit,
    content: @Composable () -> Unit,
) {
    val state by DiditSdk.state.collectAsState()
    val usedUp by DiditSdk.triesUsedUpUntil.collectAsState()
    val failure by DiditSdk.startFailure.collectAsState()
    // A view opened into an already-ready session enters content immediately;
    // otherwise cross once started.
    val ready = remember { mutableStateOf(DiditSdk.state.value == DiditSdkState.Ready) }
    // Once ready is set it never goes back to false, so later state changes do not take content
    // away.
    LaunchedEffect(state) {
        if (state == DiditSdkState.Ready) ready.value = true
        // An idle session that never became ready has ended; close rather than strand the user.
        if (state == DiditSdkState.Idle && !ready.value) onEnded()
    }

    // Returning here skips the BackHandler below, so after start-up the content handles back
    // itself.
    if (ready.value) {
        content()
        return
    }

    val access = when {
        // A tries limit wins over an error state. The `!!` is needed because a delegated property
        // cannot be smart-cast.
        usedUp != null -> StartAccess.TriesUsedUp(usedUp!!)
        state is DiditSdkState.Error -> StartAccess.CouldNotStart(failure ?: StartFailure.NETWORK)
        else -> StartAccess.Starting
    }
    // The start screen brings its own theme and language host.
    BackHandler(onBack = onLeave) // modal: system back closes
    DiditThemeKt.DiditTheme(rememberComposableLambda(-1148891093, true) @Composable {
        FlowLanguageHost {
            StartAccessScreen(
                access = access,
                nowMs = System.currentTimeMillis(),
                onRetry = remember(DiditSdk) { DiditSdk::retryStart },
                // "× rimosso" -> niente gesto di chiusura.
                onClose = if (DiditSdk.configuration?.showCloseButton == false) null else onLeave,
                onLeave = onLeave,
            )
        }
    }, currentComposer, 0)
}

/** The Didit wrapper around the start-up / limit-reached screens. */
@Composable
internal fun StartAccessScreen(
    access: StartAccess,
    nowMs: Long,
    onRetry: () -> Unit,
    onClose: (() -> Unit)?,
    onLeave: () -> Unit,
) {
    // Keyed on the access class, so the step is logged once per kind of screen, not again when
    // only the reset time changes.
    LaunchedEffect(access::class) {
        EventService.stepViewed("start_${access::class.java.simpleName.lowercase()}")
    }

    when (access) {
        StartAccess.Starting -> FlowAlertScreen(
            title = stringResource(R.string.didit_flow_starting_title),
            description = stringResource(R.string.didit_flow_starting_text),
            primaryAction = { },
            onClose = onClose,
        )

        is StartAccess.CouldNotStart -> when (access.failure) {
            // Unlike the starting screen, close stays offered here whatever the close-button
            // setting.
            StartFailure.NETWORK -> FlowAlertScreen(
                title = stringResource(R.string.didit_flow_start_failed_title),
                description = stringResource(R.string.didit_flow_start_failed_text),
                primaryAction = { },
                onClose = onLeave,
                closeAction = {
                    FlowButton(
                        text = stringResource(R.string.didit_common_try_again),
                        onClick = onRetry,
                    )
                },
            )
            // Our own failure: name it and offer a retry.
            StartFailure.SERVER -> {
                val state = SystemState.OUR_ERROR
                FlowAlertScreen(
                    title = stringResource(state.titleRes),
                    description = stringResource(state.textRes),
                    primaryAction = { },
                    onClose = onLeave,
                    closeAction = {
                        FlowButton(
                            text = stringResource(R.string.didit_common_try_again),
                            onClick = onRetry,
                        )
                    },
                )
            }
            // The session was refused: only a close button is offered.
            StartFailure.REFUSED -> FlowAlertScreen(
                title = stringResource(SystemState.NOT_AVAILABLE.titleRes),
                description = stringResource(R.string.didit_flow_unavailable_text, hostAppName()),
                primaryAction = { },
                closeAction = {
                    FlowButton(
                        text = stringResource(R.string.didit_common_close),
                        kind = FlowButtonKind.SECONDARY,
                        onClick = onLeave,
                    )
                },
            )
        }

        is StartAccess.TriesUsedUp -> {
            val company = hostAppName()
            // Stays at least 1 hour if the reset time has passed but the limit is still shown.
            val (units, unit) = triesResetIn(access.resetsAtMs - nowMs)
            // The count both picks the plural form and fills the number in the text.
            FlowAlertScreen(
                title = pluralStringResource(unit, units, units),
                description = stringResource(R.string.didit_flow_blocked_text, company),
                primaryAction = { },
                primaryActionExtra = {
                    Text(
                        text = stringResource(R.string.didit_flow_blocked_mistake, company),
                        style = FlowType.small,
                        color = FlowColors.current.textSubtle,
                        textAlign = TextAlign.Center,
                    )
                },
                closeAction = {
                    FlowButton(
                        text = stringResource(R.string.didit_common_close),
                        kind = FlowButtonKind.SECONDARY,
                        onClick = onLeave,
                    )
                },
            )
        }
    }
}

@Composable
private fun hostAppName(): String {
    val context = LocalContext.current
    // The host app's display label fills the blocked and unavailable texts.
    return context.applicationInfo.loadLabel(context.packageManager).toString()
}

/** Time until `resetsAtMs`: whole hours (rounded up, min 1), or days (rounded up) once 24h+ away. */
internal fun triesResetIn(msUntilReset: Long): Pair<Int, Int> {
    // Ceiling division, at least 1: 90 minutes gives 2 hours, and 0 or a time already past gives
    // 1, so the screen never shows zero or negative hours.
    val hours = ((msUntilReset + HOUR_MS - 1) / HOUR_MS).coerceAtLeast(1)
    // From exactly 24 hours on, the count switches to days, again rounded up: 24h gives 1 day, 30h
    // gives 2 days.
    return if (hours >= 24) {
        (((hours + 24 - 1) / 24).toInt()) to R.plurals.didit_flow_blocked_days
    } else {
        // Hours here are always 1 to 23.
        hours.toInt() to R.plurals.didit_flow_blocked_hours
    }
}
