/*
 * Shows a full-screen status overlay for a face upload, choosing its content from the current
 * FaceUploadState. The main composable fades the overlay in and out with a transition state and
 * reports when the fade-in has finished. It also fires the success and auto-advance callbacks and
 * works out which single bottom button, if any, to show. The private helpers draw the content for
 * each state. These are a spinner with a label and rotating messages, an error block with an icon
 * and tries-left chip, a circular icon badge, and the chip itself.
 */
package me.didit.sdk.features.face.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import me.didit.sdk.R
import me.didit.sdk.features.face.models.FaceUploadState
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.PoweredByView
import me.didit.sdk.ui.components.PrimaryButton
import me.didit.sdk.ui.components.ScreenContainer
import me.didit.sdk.ui.components.ThinkingText
import me.didit.sdk.ui.components.blockTouchesBehind
import me.didit.sdk.ui.components.uploadThinkingMessages
import me.didit.sdk.ui.theme.DiditColors
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.ThemeManager

/**
 * Full-screen overlay that displays the face-upload state and blocks
 * touches to the content behind it.
 *
 *  - [FaceUploadState.Uploading] → spinner + uploading label.
 *  - [FaceUploadState.Processing] / [FaceUploadState.ConsentRequired] /
 *    [FaceUploadState.Success] → spinner + processing label. On success
 *    [onContinue] receives the response.
 *  - [FaceUploadState.CheckingArrival] → arrival check message, with a
 *    retry button once the check is no longer running.
 *  - [FaceUploadState.Error] → message + retry button; the button calls
 *    [onDismiss] instead when no retry is left. When no retry is left and
 *    a next step exists, a spinner is shown and the step is handed to
 *    [onAdvanced] after a short delay.
 *
 * The sheet fades in while [state] is not [FaceUploadState.Idle] and fades
 * out when it returns to Idle.
 */
@JvmName("FaceUploadStatusSheet")
@Composable
internal fun FaceUploadStatusSheet(
    state: FaceUploadState,
    onRetry: () -> Unit,
    onContinue: (NextStepResponse) -> Unit,
    onAdvanced: (SessionCurrentStep) -> Unit = {},
    onDismiss: () -> Unit,
    isCameraProblem: Boolean = false,
    currentStep: Int? = null,
    totalSteps: Int = 0,
    onShown: () -> Unit = {},
) {
    // Any state other than Idle shows the sheet, so going back to Idle is the only way to start
    // the fade-out.
    val visible = state != FaceUploadState.Idle
    // Starting at false means the first composition animates in even when the state is already
    // non-Idle. `remember` keeps one instance, so recompositions do not restart the transition.
    val visibleState = remember { MutableTransitionState(false) }
    // This is reassigned on every recomposition. Writing the same value again changes nothing, so
    // the transition only moves when visibility actually flips.
    visibleState.targetState = visible
    // Fire the shown callback once the fade-in has finished and the sheet
    // is fully visible.
    val currentOnShown by rememberUpdatedState(onShown)
    // `isIdle` is false while a fade is running, and `currentState` is true only after the enter
    // transition has completed. Both are true only once the sheet is fully faded in, which is
    // about STATUS_SHEET_FADE_MS after leaving Idle.
    val isShown = visibleState.isIdle && visibleState.currentState
    // The effect restarts each time `isShown` flips, so onShown runs once per completed fade-in.
    // Idle → Uploading → Idle → Uploading fires it twice. `rememberUpdatedState` lets the newest
    // lambda be called without restarting the effect.
    LaunchedEffect(isShown) {
        if (isShown) currentOnShown()
    }

    // The content stays composed during the fade-out. By then the state is already Idle, so the
    // centre renders nothing and no button is shown while it fades.
    AnimatedVisibility(
        visibleState = visibleState,
        enter = fadeIn(tween(STATUS_SHEET_FADE_MS)),
        exit = fadeOut(),
    ) {
        // Keyed on the response, onContinue runs once per distinct response. Recompositions that
        // carry the same Success do not call it again, while the processing spinner keeps showing.
        if (state is FaceUploadState.Success) {
            LaunchedEffect(state.response) { onContinue(state.response) }
        }
        // Full-screen container that blocks touches to whatever lies behind it.
        ScreenContainer(modifier = Modifier.blockTouchesBehind()) {
            // The header here and PoweredByView at the bottom both depend on the same non-null
            // currentStep.
            if (currentStep != null) {
                FeatureStepsHeader(currentStep = currentStep, totalSteps = totalSteps)
            }
            // Status content centered in the remaining space. Width capped to
            // [statusContentMaxWidth] so content stays narrow on wide screens.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // With fillMaxWidth before widthIn, the column fills the screen width up to 420
                // dp. Vertical scrolling keeps long error text inside the weighted box, so it does
                // not push the bottom button off screen.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .widthIn(max = statusContentMaxWidth)
                        .verticalScroll(rememberScrollState())
                        .padding(
                            horizontal = DiditDimensions.spacingXXL,
                            vertical = DiditDimensions.spacingLG,
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // ConsentRequired is matched by equality rather than `is`, so it is a single
                    // object. Idle draws nothing because it is only seen during the fade-out.
                    when (state) {
                        is FaceUploadState.Idle -> Unit
                        is FaceUploadState.Uploading -> LoadingContent(
                            stringResource(R.string.didit_face_upload_uploading),
                            isThinking = true,
                        )
                        is FaceUploadState.Processing,
                        FaceUploadState.ConsentRequired,
                        is FaceUploadState.Success -> LoadingContent(stringResource(R.string.didit_face_upload_processing), isThinking = false)
                        is FaceUploadState.CheckingArrival -> Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingLG),
                        ) {
                            // The spinner only shows while the arrival check runs. Once isChecking
                            // turns false it disappears, and the bottom retry button appears in
                            // its place.
                            if (state.isChecking) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(56.dp),
                                    color = ThemeManager.onBackground,
                                    strokeWidth = 3.dp,
                                    trackColor = ThemeManager.onBackground.copy(alpha = 0.06f),
                                )
                            }
                            Text(
                                text = stringResource(R.string.didit_face_checking_arrival_title),
                                style = DiditTypography.title,
                                color = ThemeManager.onBackground,
                                textAlign = TextAlign.Center,
                            )
                            Text(
                                text = stringResource(R.string.didit_face_checking_arrival_description),
                                style = DiditTypography.body,
                                color = ThemeManager.secondary,
                                textAlign = TextAlign.Center,
                            )
                        }
                        is FaceUploadState.Error ->
                            if (!state.canRetry && state.nextStep != null) {
                                // This condition matches the null case in the onClick selection
                                // below, so no button competes with the automatic advance.
                                AdvancedContent(state.nextStep, onAdvanced)
                            } else {
                                // This covers every retryable error, and also any terminal error
                                // that has no next step.
                                ErrorContent(
                                    title = state.title,
                                    message = state.message,
                                    canRetry = state.canRetry,
                                    attemptsRemaining = state.attemptsRemaining,
                                    isCameraProblem = isCameraProblem,
                                )
                            }
                    }
                }
            }
            // This column sits outside the weighted box, so the button and the powered-by line
            // stay pinned to the bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = DiditDimensions.spacingXXL,
                        vertical = DiditDimensions.spacingLG,
                    ),
                verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingLG),
            ) {
                // A null handler means no button is drawn. A terminal error with a next step never
                // gets a button. A retryable error retries, and any other error dismisses, using the
                // same retry label.
                val onClick: (() -> Unit)? = when (state) {
                    is FaceUploadState.CheckingArrival ->
                        if (!state.isChecking) onRetry else null
                    is FaceUploadState.Error ->
                        if (!state.canRetry && state.nextStep != null) null // AdvancedContent handles the interaction
                        else if (state.canRetry) onRetry
                        else onDismiss
                    else -> null
                }
                // Retry and dismiss share the retry label, so the text alone does not show which
                // callback will run.
                if (onClick != null) {
                    PrimaryButton(
                        text = stringResource(R.string.didit_face_upload_retry),
                        onClick = onClick,
                    )
                }
                if (currentStep != null) {
                    PoweredByView(modifier = Modifier.fillMaxWidth())
                }
            }
        }
    }
}

/**
 * Shown for a terminal error that has a next step: keeps the processing
 * spinner visible and hands [nextStep] to [onAdvanced] after a short delay.
 */
@Composable
private fun AdvancedContent(
    nextStep: SessionCurrentStep,
    onAdvanced: (SessionCurrentStep) -> Unit,
) {
    // Auto-advance after 500 ms.
    LaunchedEffect(nextStep) {
        // If the sheet leaves this branch within 500 ms, composition cancels the coroutine and
        // onAdvanced never runs. A different nextStep restarts the timer from zero.
        delay(500L)
        onAdvanced(nextStep)
    }
    // The processing spinner and label are reused here, so an automatic advance looks the same as
    // normal processing.
    LoadingContent(stringResource(R.string.didit_face_upload_processing), isThinking = false)
}

/**
 * Stacks the icon, an optional title, the message and an optional tries-left chip, with each block
 * spaced by spacingLG.
 */
@Composable
private fun ErrorContent(
    title: String?,
    message: String,
    canRetry: Boolean,
    attemptsRemaining: Int?,
    isCameraProblem: Boolean,
) {
    // Camera problems show the themed face mark; other errors an
    // error-tinted circle with a warning icon.
    Column(
        modifier = Modifier.padding(vertical = DiditDimensions.spacingLG),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingLG),
    ) {
        // Camera problems get a larger 56 dp badge using the theme's camera-problem colour pair;
        // every other error uses a 48 dp error-tinted circle.
        if (isCameraProblem) {
            Mark(
                colors = ThemeManager.cameraProblemColors,
                iconRes = R.drawable.didit_ic_scan_face,
                boxSize = 56.dp,
                iconSize = 26.dp,
            )
        } else {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(DiditColors.error.copy(alpha = 0.2f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.Warning,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = DiditColors.error,
                )
            }
        }
        // A null title is skipped entirely. A camera problem uses the title style, and other
        // errors use the larger headline style.
        if (title != null) {
            Text(
                text = title,
                style = if (isCameraProblem) DiditTypography.title else DiditTypography.headline,
                color = ThemeManager.onBackground,
                textAlign = TextAlign.Center,
            )
        }
        // Only an empty string falls back to the generic error text; a whitespace-only message is
        // shown as it is.
        Text(
            text = message.ifEmpty { stringResource(R.string.didit_face_upload_error) },
            style = DiditTypography.body,
            color = ThemeManager.secondary,
            textAlign = TextAlign.Center,
        )
        // The chip needs both a retryable error and a known count. For example, canRetry true with
        // 2 left shows the chip for 2, while a null count shows no chip.
        if (canRetry && attemptsRemaining != null) {
            TriesLeftChip(attemptsRemaining)
        }
    }
}

/**
 * Shows a fixed headline under a spinner, followed by thinking messages built from the face
 * message array. Uploading passes isThinking true, and the processing states pass false.
 */
@Composable
private fun LoadingContent(text: String, isThinking: Boolean) {
    // The message array is read from resources on every composition and handed to
    // uploadThinkingMessages together with the isThinking flag.
    val msgs = uploadThinkingMessages(stringArrayResource(R.array.didit_upload_thinking_face).toList(), isThinking)
    Column(
        modifier = Modifier.padding(vertical = DiditDimensions.spacingXL),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingLG),
    ) {
        // With no progress value given, the indicator is indeterminate and spins continuously.
        CircularProgressIndicator(
            modifier = Modifier.size(48.dp),
            color = ThemeManager.onBackground,
            strokeWidth = 4.dp,
            trackColor = ThemeManager.onBackground.copy(alpha = 0.2f),
        )
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM),
        ) {
            Text(
                text = text,
                style = DiditTypography.headline,
                color = ThemeManager.onBackground,
                textAlign = TextAlign.Center,
            )
            // This renders whatever list uploadThinkingMessages returned for the current flag.
            ThinkingText(messages = msgs)
        }
    }
}

/**
 * Circular badge: [iconRes] tinted with the first colour of [colors],
 * drawn on a circle filled with the second.
 */
@Composable
private fun Mark(
    colors: Pair<Color, Color>,
    iconRes: Int,
    boxSize: Dp,
    iconSize: Dp,
) {
    // The pair's first value tints the icon and its second fills the circle, so callers must
    // supply them in that order.
    val (iconColor, backgroundColor) = colors
    Box(
        modifier = Modifier
            .size(boxSize)
            .background(backgroundColor, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = iconColor,
        )
    }
}

/**
 * RoundedCornerShape(50) means 50 percent corners, which rounds the bordered row into a pill.
 */
@Composable
private fun TriesLeftChip(attemptsRemaining: Int) {
    Row(
        modifier = Modifier
            .border(1.dp, ThemeManager.line, RoundedCornerShape(50))
            .padding(horizontal = DiditDimensions.spacingMD, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM),
    ) {
        Icon(
            imageVector = Icons.Filled.Warning,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = ThemeManager.primary,
        )
        // The count is passed twice: once to pick the plural form and once as the format argument.
        // A count of 1 selects the "one" form and inserts 1.
        Text(
            text = pluralStringResource(R.plurals.didit_tries_left, attemptsRemaining, attemptsRemaining),
            style = DiditTypography.caption,
            color = ThemeManager.primary,
        )
    }
}

/**
 * This sets only the enter fade; the exit uses fadeOut's default duration. It is also the delay
 * before onShown fires.
 */
const val STATUS_SHEET_FADE_MS: Int = 300

// Maximum width of the status content column.
private val statusContentMaxWidth = 420.dp
