package me.didit.sdk.features.document.ui

import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import me.didit.sdk.R
import me.didit.sdk.features.document.CapturedDocument
import me.didit.sdk.features.document.camera.CameraManager
import me.didit.sdk.features.document.components.DocumentUploadStatusSheet
import me.didit.sdk.features.document.upload.DocumentUploadManager
import me.didit.sdk.models.Country
import me.didit.sdk.models.DocumentType
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.FlowButton
import me.didit.sdk.ui.components.FlowButtonKind
import me.didit.sdk.ui.components.ProblemScreenKt
import me.didit.sdk.ui.components.StepProgress
import me.didit.sdk.ui.theme.FlowType

/**
 * Camera capture of one side of the document: the back camera's preview with the side's
 * instruction and a shutter; the photo goes to [onCaptured] for the quality check. Upload
 * instead is offered when [canUpload]. The upload status of [uploadManager] (an upload started
 * for this side) shows over the camera and hands the server's answer on.
 */
@Composable
fun DocumentCaptureScreen(
    side: DocumentCaptureSide,
    country: Country?,
    selectedDocumentType: DocumentType?,
    uploadManager: DocumentUploadManager,
    canUpload: Boolean,
    onUploadInstead: () -> Unit,
    onBack: () -> Unit,
    onRateLimited: (NextStepResponse) -> Unit,
    onCaptured: (CapturedDocument) -> Unit,
    onSubmit: (SessionCurrentStep) -> Unit,
    onTryAgain: () -> Unit,
    canGoBack: Boolean,
    onClose: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val uploadStatus by uploadManager.uploadStatus.collectAsState()
    val cameraManager = remember { CameraManager(context) }
    var capturing by remember { mutableStateOf(false) }
    var cameraFailed by remember { mutableStateOf(CameraManager.isCameraUnavailable(context)) }
    DisposableEffect(cameraManager) {
        onDispose { cameraManager.cleanup() }
    }

    Box(modifier.fillMaxSize().background(Color.Black)) {
        if (!cameraFailed) {
            AndroidView(
                factory = { viewContext ->
                    PreviewView(viewContext).also { previewView ->
                        cameraManager.setupAndStartSession(lifecycleOwner, previewView) { cameraFailed = true }
                    }
                },
                modifier = Modifier.fillMaxSize(),
            )
        }
        Column(Modifier.fillMaxSize()) {
            // The step numbers come from the document step's StepProgress.
            val progress = ProblemScreenKt.getLocalStepProgress().current as StepProgress?
            FeatureStepsHeader(
                currentStep = progress?.current ?: 0,
                totalSteps = progress?.total ?: 0,
                onBack = if (canGoBack) onBack else null,
                onClose = onClose,
            )
            Text(
                stringResource(
                    if (side == DocumentCaptureSide.FRONT) {
                        R.string.didit_document_camera_front_instruction
                    } else {
                        R.string.didit_document_camera_back_instruction
                    },
                ),
                Modifier.fillMaxWidth().padding(24.dp),
                style = FlowType.lede,
                color = Color.White,
            )
        }
        Column(
            Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            FlowButton(
                text = stringResource(
                    if (side == DocumentCaptureSide.FRONT) {
                        R.string.didit_document_take_photo_front
                    } else {
                        R.string.didit_document_take_photo_back
                    },
                ),
                onClick = {
                    capturing = true
                    cameraManager.capturePhoto { bitmap, _ ->
                        capturing = false
                        if (bitmap != null) onCaptured(CapturedDocument(image = bitmap))
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !capturing && !cameraFailed,
                loading = capturing,
            )
            if (canUpload) {
                FlowButton(
                    text = stringResource(R.string.didit_doc_upload_instead),
                    onClick = onUploadInstead,
                    modifier = Modifier.fillMaxWidth(),
                    kind = FlowButtonKind.QUIET,
                )
            }
        }
        DocumentUploadStatusSheet(
            uploadStatus,
            { uploadManager.reset() },
            onTryAgain,
            onRateLimited,
            onSubmit,
        )
    }
}
