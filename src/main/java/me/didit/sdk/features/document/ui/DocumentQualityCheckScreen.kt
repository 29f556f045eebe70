/*
 * Builds the review step shown after one document side is captured: it previews the photo with its
 * quality checks and lets the user either retake it or confirm it. Confirming logs a capture event
 * and starts an upload through the shared upload manager, whose observed status then disables the
 * actions and drives the status sheet. A local confirming flag blocks repeat submits until the
 * upload coroutine ends. Each outcome callback from the sheet resets the manager before passing
 * control to the caller, so the next screen starts from a clean status.
 */
package me.didit.sdk.features.document.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import me.didit.sdk.R
import me.didit.sdk.core.network.EventService
import me.didit.sdk.features.document.CapturedDocument
import me.didit.sdk.features.document.PhotoChecks
import me.didit.sdk.features.document.camera.ImageProcessor
import me.didit.sdk.features.document.components.DocumentUploadStatusSheet
import me.didit.sdk.features.document.upload.DocumentUploadManager
import me.didit.sdk.models.Country
import me.didit.sdk.models.DocumentType
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.SessionEventStep
import me.didit.sdk.models.session.ImageCaptureMethod
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.components.ProblemScreenKt
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.ProblemAction
import me.didit.sdk.ui.components.ProblemActionStyle
import androidx.compose.runtime.currentComposer
import unnamed.ComposableSlots
import me.didit.sdk.ui.theme.FlowColors

/**
 * Composes the review step for one captured side. The sheet's outcomes are routed to onFinished,
 * onNextStep and onStepChanged, and onRetry is used for retakes.
 */
@Composable
fun DocumentQualityCheckScreen(
    side: DocumentCaptureSide,
    capturedDocument: CapturedDocument,
    selectedCountry: Country?,
    selectedDocumentType: DocumentType?,
    uploadManager: DocumentUploadManager,
    currentStep: Int,
    totalSteps: Int,
    onClose: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit,
    onNextStep: (NextStepResponse) -> Unit,
    onStepChanged: (SessionCurrentStep) -> Unit,
    onFinished: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Recomposes whenever the manager publishes a new status; isLoading and isError from it gate
    // the actions below.
    val uploadStatus by uploadManager.uploadStatus.collectAsState()
    // True from a successful confirm until its upload coroutine finishes. It survives
    // recomposition but is not saved across configuration changes.
    var confirming by remember { mutableStateOf(false) }

    // Keyed on the capture, so the checks are computed once per captured document rather than on
    // every recomposition.
    val checks = remember(capturedDocument) {
        PhotoChecks.of(capturedDocument.image, capturedDocument.cornersVisible)
    }
    // Downscaled copy of the captured image for the on-screen preview.
    val photo = remember(capturedDocument) {
        // Falls back to the full image when no separate display image exists.
        ImageProcessor.resizeForDisplay(capturedDocument.displayImage ?: capturedDocument.image).asImageBitmap()
    }
    // Without a selected type, the ID card ratio is used for the preview frame.
    val aspectRatio = ImageProcessor.aspectRatio(selectedDocumentType ?: DocumentType.ID_CARD)

    fun confirmDocument() {
        // Ignores taps while a confirm is already in flight, so a double tap cannot start two
        // uploads or log two events.
        if (confirming) return
        // If no upload context can be resolved, the method returns before setting confirming or
        // logging anything. The screen stays interactive, with nothing uploaded.
        val uploadContext = uploadManager.resolveDocumentContext(
            selectedDocumentType,
            selectedCountry?.code,
            SessionEventStep.DOCUMENT_QUALITY_CHECK,
            eventKey = "DocumentQualityCheckScreen.confirmDocument",
        ) ?: return
        // Set before the event and the launch, so a tap that arrives during recomposition already
        // sees the guard.
        confirming = true
        // The capture event is sent once per confirm and before the upload starts. It is therefore
        // sent even if the upload later fails.
        EventService.documentCaptured(
            isFront = side == DocumentCaptureSide.FRONT,
            captureData = capturedDocument.captureData,
            fileHash = capturedDocument.fileHash,
            segmentCount = capturedDocument.videoSegments.size,
            from = SessionEventStep.DOCUMENT_QUALITY_CHECK,
            isReadable = true,
            extra = mapOf(
                "is_error" to false,
                "document_side" to side.name.lowercase(),
                "has_front_image" to (capturedDocument.frontCameraImage != null),
            ),
        )
        // Runs in the composition's scope; leaving the screen cancels the upload coroutine.
        scope.launch {
            try {
                uploadManager.uploadDocument(
                    capturedDocument.image,
                    uploadContext.documentType,
                    uploadContext.countryCode,
                    ImageCaptureMethod.CAMERA_SCAN,
                    side == DocumentCaptureSide.BACK,
                    capturedDocument.frontCameraImage,
                    capturedDocument.videoSegments,
                )
            } finally {
                // Cleared in finally, so a thrown or cancelled upload still re-enables confirming.
                // From then on, the manager's status decides whether actions show.
                confirming = false
            }
        }
    }

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The header's retry is hidden only while confirming or loading. If the status is an
        // error, busy is true and the body shows no actions, but the header retry stays available.
        PhotoCheckScreen(
            header = {
                FeatureStepsHeader(
                    currentStep,
                    totalSteps,
                    if (!confirming && !uploadStatus.isLoading) onRetry else null,
                    onClose,
                )
            },
            checks = checks,
            photo = photo,
            aspectRatio = aspectRatio,
            busy = confirming || uploadStatus.isLoading || uploadStatus.isError,
            onUsePhoto = { confirmDocument() },
            onRetake = onRetry,
        )
        // Takes the manager's status and the same photo bitmap. The data-review callback submits
        // corrections in a new coroutine without touching the confirming flag.
        DocumentUploadStatusSheet(
            uploadStatus,
            onRetry,
            {
                // Reset happens before the navigation callback, so a later screen using this
                // manager does not see the finished status.
                uploadManager.reset()
                onFinished()
            },
            {
                uploadManager.reset()
                onNextStep(it)
            },
            {
                uploadManager.reset()
                onStepChanged(it)
            },
            { corrections ->
                scope.launch { uploadManager.submitDataReview(corrections) }
            },
            photo,
        )
    }
}

/**
 * Shows the captured photo with its quality checks (corners visible · sharp ·
 * no glare). When a check fails, retaking leads as the primary action;
 * otherwise using the photo leads. No actions are shown while busy.
 */
@Composable
fun PhotoCheckScreen(
    header: @Composable () -> Unit,
    checks: PhotoChecks,
    photo: ImageBitmap,
    aspectRatio: Float,
    busy: Boolean,
    onUsePhoto: () -> Unit,
    onRetake: () -> Unit,
) {
    // The label and emphasis depend on hasProblem: with a problem, retake becomes the primary
    // action with the retake-photo label; otherwise it is a ghost action.
    val retakeAction = ProblemAction(
        text = stringResource(
            if (checks.hasProblem) R.string.didit_doc_retake_photo else R.string.didit_doc_retake,
        ),
        style = if (checks.hasProblem) ProblemActionStyle.PRIMARY else ProblemActionStyle.GHOST,
        onClick = onRetake,
    )
    // Mirrors the retake action's style, so exactly one of the two actions is primary.
    val useAction = ProblemAction(
        text = stringResource(R.string.didit_doc_use_photo),
        style = if (checks.hasProblem) ProblemActionStyle.GHOST else ProblemActionStyle.PRIMARY,
        onClick = onUsePhoto,
    )
    ProblemScreenKt.StepScreen(
        ComposableSlots.content(header),
        when {
            // Busy wins over every other case: no actions at all, regardless of the checks.
            busy -> emptyList()
            // The primary action is listed first. For example, with a problem the list is retake,
            // then use.
            checks.hasProblem -> listOf(retakeAction, useAction)
            else -> listOf(useAction, retakeAction)
        },
        null, null, ComposableSlots.column {
        ProblemScreenKt.StepHead(
            stringResource(
                if (checks.hasProblem) R.string.didit_doc_retake_title else R.string.didit_doc_check_photo_title,
            ),
            stringResource(
                when {
                    // The first matching branch picks the body text. A cut-off document outranks
                    // glare, which outranks blur: corners false plus glare gives the cut text. A
                    // null cornersVisible skips this branch.
                    checks.cornersVisible == false -> R.string.didit_doc_problem_cut_body
                    !checks.noGlare -> R.string.didit_doc_retake_body_glare
                    !checks.sharp -> R.string.didit_doc_retake_body_blur
                    else -> R.string.didit_doc_check_photo_body
                },
            ),
            currentComposer, 0,
        )
        // Fit scaling keeps the whole photo visible inside a frame sized by the document's aspect
        // ratio. Any letterbox area shows the surface color.
        Image(
            bitmap = photo,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(aspectRatio)
                .clip(RoundedCornerShape(12.dp))
                .background(FlowColors.current.surface3),
        )
        // The corners row appears only when cornersVisible is non-null. Each row receives the
        // check result together with its negation.
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // A false check reads as an explicit fail row (never silent).
            checks.cornersVisible?.let { visible ->
                ProblemScreenKt.CheckRow(stringResource(R.string.didit_doc_check_corners), visible, !visible, currentComposer, 0, 0)
            }
            ProblemScreenKt.CheckRow(stringResource(R.string.didit_doc_check_sharp), checks.sharp, !checks.sharp, currentComposer, 0, 0)
            ProblemScreenKt.CheckRow(stringResource(R.string.didit_doc_check_glare), checks.noGlare, !checks.noGlare, currentComposer, 0, 0)
        }
    }, currentComposer, 0, 0)
}
