/*
 * Draws a full-screen overlay for a document upload, driven only by the UploadStatusState passed
 * in. While the state is not Idle, the overlay fades in and blocks touches underneath. Inside it,
 * AnimatedContent picks a screen for each state. uploadScreenKey groups states by the screen they
 * show, so a transition animates only when the visible screen actually changes. Success, Advanced
 * and passport NeedBack report to the caller through LaunchedEffect while still showing the
 * reading screen, so the caller has to move the state forward.
 */
package me.didit.sdk.features.document.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import me.didit.sdk.features.document.review.DataReviewScreenKt
import me.didit.sdk.features.document.upload.UploadStatusState
import me.didit.sdk.models.DocumentType
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.components.blockTouchesBehind
import me.didit.sdk.ui.components.HowToLoopKt
import androidx.compose.runtime.currentComposer
import me.didit.sdk.ui.components.stepSwap
import me.didit.sdk.ui.theme.ThemeManager
import androidx.compose.ui.graphics.ImageBitmap as ComposeImage

/**
 * Shows the upload progress over a full-screen background that blocks touches behind it,
 * and animates between the different upload steps.
 */
@Composable
public fun DocumentUploadStatusSheet(
    state: UploadStatusState,
    onRetry: () -> Unit,
    onScanBack: () -> Unit,
    onComplete: (NextStepResponse) -> Unit,
    onAdvanced: (SessionCurrentStep) -> Unit = {},
    onConfirmDataReview: (Map<String, String>) -> Unit = {},
    photo: ComposeImage? = null,
    modifier: Modifier = Modifier,
) {
    // Idle is the only state that hides the overlay, so going back to Idle fades the whole sheet
    // out instead of swapping to an empty step.
    val isVisible = state != UploadStatusState.Idle
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ThemeManager.background, RectangleShape)
                .blockTouchesBehind(),
        ) {
            // The disabled-animations flag and the density are the keys of the remembered
            // transition spec below, so that lambda is rebuilt only when one of them changes.
            val animationsDisabled = HowToLoopKt.rememberAnimationsDisabled(currentComposer, 0)
            val density = LocalDensity.current.density
            val isPassport = LocalDocumentFlow.current.documentType == DocumentType.PASSPORT
            // For each swap, stepSwap gets a flag that is true when either side is Idle. For
            // example, Idle to Uploading passes true, while Uploading to DataReview passes false.
            val transitionSpec: AnimatedContentTransitionScope<UploadStatusState>.() -> ContentTransform =
                remember(animationsDisabled, density) {
                    {
                        stepSwap(
                            animationsDisabled,
                            initialState is UploadStatusState.Idle || targetState is UploadStatusState.Idle,
                            scale = density,
                        )
                    }
                }
            // This is remembered per isPassport because the key depends on it. Uploading,
            // Processing and Success all map to "reading", so moving between them keeps the same
            // screen without animating. NeedBack maps to "reading" for passports and to "back"
            // otherwise.
            val contentKey: (UploadStatusState) -> Any = remember(isPassport) {
                { screenState: UploadStatusState -> uploadScreenKey(screenState, isPassport) }
            }
            // Error and DocumentNotAllowedError both go to DocumentProblemView, which gets the
            // state itself together with onRetry.
            AnimatedContent(
                targetState = state,
                transitionSpec = transitionSpec,
                label = "document-upload-screen",
                contentKey = contentKey,
            ) { target ->
                when (target) {
                    is UploadStatusState.Idle -> Unit
                    is UploadStatusState.Uploading,
                    is UploadStatusState.Processing,
                    -> DocumentProgressScreensKt.ReadingDocumentScreen(photo, currentComposer, 0)

                    is UploadStatusState.Success -> {
                        // The effect is keyed on the response, so recomposing with the same
                        // response does not call onComplete again. A Success holding a different
                        // response fires it again.
                        LaunchedEffect(target.response) {
                            onComplete(target.response)
                        }
                        DocumentProgressScreensKt.ReadingDocumentScreen(photo, currentComposer, 0)
                    }

                    is UploadStatusState.Advanced -> {
                        // Same pattern as Success: onAdvanced runs again only when nextStep
                        // changes, and the reading screen stays up meanwhile.
                        LaunchedEffect(target.nextStep) {
                            onAdvanced(target.nextStep)
                        }
                        DocumentProgressScreensKt.ReadingDocumentScreen(photo, currentComposer, 0)
                    }

                    is UploadStatusState.NeedBack -> {
                        // The passport check reads LocalDocumentFlow again, the same source
                        // isPassport used. This keeps the choice here in line with the content
                        // key, where passport NeedBack counts as "reading".
                        val flow = LocalDocumentFlow.current
                        if (flow.documentType == DocumentType.PASSPORT) {
                            // Passports have no back side, so continue without asking for it.
                            LaunchedEffect(target) {
                                onScanBack()
                            }
                            DocumentProgressScreensKt.ReadingDocumentScreen(photo, currentComposer, 0)
                        } else {
                            // For non-passport documents, onScanBack is handed to the back screen
                            // instead of being called here. Nothing moves forward until that
                            // screen invokes it.
                            DocumentProgressScreensKt.NowTheBackScreen(photo, onScanBack, currentComposer, 0)
                        }
                    }

                    is UploadStatusState.DataReview -> DataReviewScreenKt.DataReviewScreen(
                        target.extracted,
                        target.errorMessage,
                        target.fieldErrors,
                        target.isSubmitting,
                        onConfirmDataReview,
                        currentComposer, 0,
                    )

                    is UploadStatusState.Error,
                    is UploadStatusState.DocumentNotAllowedError,
                    -> DocumentProblemViewKt.DocumentProblemView(target, onRetry, currentComposer, 0)
                }
            }
        }
    }
}

/**
 * Content key for the animated steps: states that show the same screen share a key,
 * so switching between them does not animate.
 */
internal fun uploadScreenKey(state: UploadStatusState, isPassport: Boolean): String = when (state) {
    is UploadStatusState.Idle -> "idle"
    is UploadStatusState.Uploading,
    is UploadStatusState.Processing,
    is UploadStatusState.Success,
    is UploadStatusState.Advanced,
    -> "reading"

    is UploadStatusState.NeedBack -> if (isPassport) "reading" else "back"
    is UploadStatusState.DataReview -> "review"
    is UploadStatusState.Error,
    is UploadStatusState.DocumentNotAllowedError,
    -> "problem"
}
