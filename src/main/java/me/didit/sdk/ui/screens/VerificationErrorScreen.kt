/*
 * Shows the error screen for a failed verification step and builds every part of it from an
 * ErrorConfig and its SystemState kind. A title or description set on the config replaces the
 * default text that the kind picks. A step-viewed event is logged each time the kind changes. The
 * extension properties below map each kind to its title string, its description string and its
 * icon. The retry button appears only when the config is retryable. The exit button appears only
 * when onExit is non-null.
 */
package me.didit.sdk.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import me.didit.sdk.R
import me.didit.sdk.core.network.EventService
import me.didit.sdk.ui.components.FlowAlertScreen
import me.didit.sdk.ui.components.FlowButton
import me.didit.sdk.ui.components.FlowButtonKind
import me.didit.sdk.ui.components.FlowMark
import me.didit.sdk.ui.components.FlowMarkTone
import me.didit.sdk.ui.components.ReferenceChip
import me.didit.sdk.ui.components.StateScene
import me.didit.sdk.ui.flow.ErrorConfig
import me.didit.sdk.ui.flow.SystemState
import me.didit.sdk.ui.flow.flowAppName

@Composable
public fun VerificationErrorScreen(
    errorConfig: ErrorConfig,
    onRetry: () -> Unit,
    onExit: (() -> Unit)?,
    modifier: Modifier = Modifier,
    scene: StateScene? = null,
    exitText: String = stringResource(R.string.didit_common_close),
    isRetrying: Boolean = false,
) {
    val kind = errorConfig.kind
    val flowAppName = flowAppName
    // The effect is keyed on kind, so it runs on first composition and again only when the kind
    // changes, not on every recomposition. For example, OUR_ERROR logs "system_our_error".
    LaunchedEffect(kind) {
        EventService.stepViewed("system_${kind.name.lowercase()}")
    }
    // The expired scene always shows the clock icon, whatever the kind maps to.
    FlowAlertScreen(
        title = errorConfig.title ?: stringResource(kind.titleRes),
        description = errorConfig.description ?: stringResource(kind.textRes, flowAppName),
        modifier = modifier,
        mark = {
            val iconRes =
                if (scene == StateScene.EXPIRED) R.drawable.didit_ic_flow_clock
                else kind.icon
            FlowMark(
                tone = FlowMarkTone.NEUTRAL,
                icon = iconRes
            )
        },
        extra = {
            if (kind == SystemState.OUR_ERROR && errorConfig.title == null) {
                // The reference chip shows only for OUR_ERROR while the default title is used. Any
                // custom title on the config hides it.
                ReferenceChip(sessionReference())
            }
        },
        primaryAction = {
            if (errorConfig.isRetryable) {
                FlowButton(
                    text = stringResource(R.string.didit_common_try_again),
                    onClick = onRetry,
                    loading = isRetrying,
                )
            }
            onExit?.let {
                // When a retry button is present, exit is shown QUIET so retry stays the prominent
                // action. Otherwise exit is shown SECONDARY.
                FlowButton(
                    text = exitText,
                    onClick = it,
                    kind = if (errorConfig.isRetryable) FlowButtonKind.QUIET else FlowButtonKind.SECONDARY
                )
            }
        }
    )
}

/**
 * This when expression has no else branch. A new SystemState constant will not compile until it is
 * mapped here, in textRes and in icon.
 */
val SystemState.titleRes: Int
    get() = when (this) {
        SystemState.OUR_ERROR -> R.string.didit_flow_error_ours_title
        SystemState.COULD_NOT_LOAD -> R.string.didit_flow_error_load_title
        SystemState.OFFLINE -> R.string.didit_error_offline_title
        SystemState.STEP_NOT_AVAILABLE -> R.string.didit_flow_unsupported_title
        SystemState.NOT_AVAILABLE -> R.string.didit_flow_unavailable_title
        SystemState.EXPIRED -> R.string.didit_flow_result_expired_title
    }

/**
 * The screen formats these strings with flowAppName as their argument.
 */
val SystemState.textRes: Int
    get() = when (this) {
        SystemState.OUR_ERROR -> R.string.didit_flow_error_ours_text
        SystemState.COULD_NOT_LOAD -> R.string.didit_flow_error_load_text
        SystemState.OFFLINE -> R.string.didit_error_offline_description
        SystemState.STEP_NOT_AVAILABLE -> R.string.didit_flow_unsupported_text
        SystemState.NOT_AVAILABLE -> R.string.didit_flow_unavailable_text
        SystemState.EXPIRED -> R.string.didit_flow_result_expired_text
    }

/**
 * EXPIRED maps to the same clock drawable that the screen forces for the expired scene.
 */
val SystemState.icon: Int
    get() {
        return when (this) {
            SystemState.OUR_ERROR -> R.drawable.didit_ic_flow_alert
            SystemState.COULD_NOT_LOAD -> R.drawable.didit_ic_flow_rotate_cw
            SystemState.OFFLINE -> R.drawable.didit_ic_flow_radio
            SystemState.STEP_NOT_AVAILABLE -> R.drawable.didit_ic_flow_layers
            SystemState.NOT_AVAILABLE -> R.drawable.didit_ic_flow_info
            SystemState.EXPIRED -> R.drawable.didit_ic_flow_clock
        }
    }
