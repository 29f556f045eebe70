/*
 * Renders the face-step intro inside a parent column, in this order: a step header, a sliding red
 * error banner, a scrollable intro area whose loop and tips depend on the selfie mode, and a
 * continue button with a footer. The MutableState holders are supplied by the caller. This
 * composable reads the toast flag and text, and it reads and writes isLoading. Pressing continue
 * sets isLoading, logs a passive event, then either starts active liveness with the permission
 * launcher and camera flags, or calls onContinue after a short delay on the given scope.
 */
package me.didit.sdk.features.face.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import me.didit.sdk.R
import me.didit.sdk.features.face.FaceCoordinator
import me.didit.sdk.features.face.FacePassiveEvents
import me.didit.sdk.ui.components.ButtonSeparator
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.PoweredByView
import me.didit.sdk.ui.components.PrimaryButton
import me.didit.sdk.ui.components.scrollFadingEdge
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.ThemeManager

/**
 * Intro layout — visual differences between modes are centralized here. The non-flash modes use
 * the shared [SelfieIntroVideo]; the flashing mode uses [FlashIntroLoop].
 */
@Composable
internal fun ColumnScope.FaceIntroScreenContent(
    currentFeatureIndex: Int,
    totalFeatures: Int,
    onClose: () -> Unit,
    showErrorToast: MutableState<Boolean>,
    toastText: MutableState<String>,
    mode: SelfieIntroMode,
    coordinator: FaceCoordinator,
    isLoading: MutableState<Boolean>,
    continueText: String,
    context: Context,
    noCamera: MutableState<Boolean>,
    permissionDenied: MutableState<Boolean>,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    scope: kotlinx.coroutines.CoroutineScope,
    onContinue: () -> Unit,
) {
    // Step indicator header — shown in ALL flows.
    FeatureStepsHeader(
        currentStep = currentFeatureIndex + 1,
        totalSteps = totalFeatures,
        onClose = onClose,
    )

    // The banner shows while showErrorToast is true. An offset of -it is minus the banner's full
    // width, so it slides in from one width off the left edge and leaves the same way, fading as
    // it moves.
    AnimatedVisibility(
        visible = showErrorToast.value,
        enter = slideInHorizontally(initialOffsetX = { -it }) + fadeIn(),
        exit = slideOutHorizontally(targetOffsetX = { -it }) + fadeOut(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = DiditDimensions.spacingLG)
                .padding(top = DiditDimensions.spacingSM)
                .background(
                    Color.Red.copy(alpha = 0.9f),
                    RoundedCornerShape(DiditDimensions.radiusMedium),
                )
                .padding(DiditDimensions.spacingMD),
            horizontalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            androidx.compose.material3.Icon(
                imageVector = Icons.Filled.Warning,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.White,
            )
            androidx.compose.material3.Text(
                text = toastText.value,
                color = Color.White,
                style = DiditTypography.body,
            )
        }
    }

    // Scrollable intro content, fitted to the height left between the header and the buttons.
    val introScroll = rememberScrollState()
    // weight(1f) gives this box all the column height left over by the header, banner and button
    // column. Its maxHeight is passed on below as the height the intro content must fit in.
    BoxWithConstraints(
        modifier = Modifier
            .weight(1f)
            .scrollFadingEdge(ThemeManager.background, introScroll),
    ) {
        // Arguments are positional, in this order: available height, the mode's boardLoopHeight,
        // the scrolling and padding modifier, the title slot, the loop slot, an optional spacer
        // slot, and the tips as the trailing lambda.
        FittedLoopColumn(
            constraints.maxHeight,
            mode.boardLoopHeight,
            Modifier
                .verticalScroll(introScroll)
                .padding(DiditDimensions.spacingLG),
            {
                // workflowHasDocument comes from the coordinator, so the title can differ when the
                // workflow also has a document step.
                TitleSection(mode = mode, workflowHasDocument = coordinator.workflowHasDocument)
            },
            {
                // SELFIE, AGE and MATCH use the same intro video, each with its own loop and
                // label. FLASHING uses FlashIntroLoop instead.
                when (mode) {
                    SelfieIntroMode.SELFIE -> SelfieIntroVideoKt.SelfieIntroVideo__jt2gSs(
                        SelfieLoop.SELFIE,
                        stringResource(R.string.didit_face_intro_video_label),
                        Modifier, 0f, currentComposer, 0, 12,
                    )
                    SelfieIntroMode.AGE -> SelfieIntroVideoKt.SelfieIntroVideo__jt2gSs(
                        SelfieLoop.AGE,
                        stringResource(R.string.didit_face_intro_video_label_age),
                        Modifier, 0f, currentComposer, 0, 12,
                    )
                    // For MATCH, a non-null app name goes into the label, for example a name
                    // "Acme" fills the match string's placeholder. A null name falls back to the
                    // generic match label.
                    SelfieIntroMode.MATCH -> {
                        val appName = introAppName()
                        val label = appName?.let {
                            stringResource(R.string.didit_face_intro_video_label_match, it)
                        } ?: stringResource(R.string.didit_face_intro_video_label_match_generic)
                        SelfieIntroVideoKt.SelfieIntroVideo__jt2gSs(SelfieLoop.MATCH, label, Modifier, 0f, currentComposer, 0, 12)
                    }
                    // The flashing loop receives !isLoading, so it gets true while idle and false
                    // once continue has been pressed.
                    SelfieIntroMode.FLASHING -> FlashIntroLoop(!isLoading.value)
                }
            },
            if (mode == SelfieIntroMode.FLASHING) {
                { Spacer(Modifier.height(DiditDimensions.spacingMD)) }
            } else {
                // Only FLASHING fills the spacer slot between loop and tips; every other mode
                // passes null.
                null
            },
        ) {
            TipsSection(mode)
        }
    }

    Column(
        modifier = Modifier.padding(DiditDimensions.spacingLG),
        verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingMD),
    ) {
        ButtonSeparator()

        // isLoading is both the guard and the first thing set. A second tap during the delay or
        // while liveness starts does nothing, and the button below is disabled on the same flag.
        val handleContinue = {
            if (!isLoading.value) {
                isLoading.value = true
                FacePassiveEvents.introContinueClicked(continueText)
                // The active liveness path gets the context, the launcher and the three state
                // holders, so it can ask for camera permission and update those flags itself.
                if (coordinator.isActiveLiveness) {
                    startActiveLiveness(
                        context = context,
                        coordinator = coordinator,
                        permissionLauncher = permissionLauncher,
                        isLoading = isLoading,
                        noCamera = noCamera,
                        permissionDenied = permissionDenied,
                    )
                } else {
                    // After 300 ms onContinue runs on the caller's scope. If that scope is
                    // cancelled first, onContinue is never called. isLoading is not reset on this
                    // path.
                    scope.launch {
                        kotlinx.coroutines.delay(300)
                        onContinue()
                    }
                }
            }
        }

        // The same flag drives both the disabled state and the loading indicator, so the two
        // always change together.
        PrimaryButton(
            text = continueText,
            onClick = handleContinue,
            enabled = !isLoading.value,
            loading = isLoading.value,
        )

        PoweredByView()
    }
}
