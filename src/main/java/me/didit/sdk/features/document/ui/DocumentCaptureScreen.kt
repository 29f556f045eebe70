package me.didit.sdk.features.document.ui

import android.graphics.Bitmap
import android.graphics.RectF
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import me.didit.sdk.R
import me.didit.sdk.core.network.CameraErrorCodes
import me.didit.sdk.core.network.EventService
import me.didit.sdk.core.ml.DocumentDetectionManager
import me.didit.sdk.core.ml.VideoSegmentProfile
import me.didit.sdk.core.ml.VideoSegmentRecorder
import me.didit.sdk.features.document.CapturedDocument
import me.didit.sdk.features.document.camera.CameraManager
import me.didit.sdk.features.document.camera.CameraPreview
import me.didit.sdk.features.document.camera.CameraStallRecovery
import me.didit.sdk.features.document.camera.ImageProcessor
import me.didit.sdk.features.document.components.DocumentUploadStatusSheet
import me.didit.sdk.features.document.upload.DocumentUploadManager
import me.didit.sdk.models.Country
import me.didit.sdk.models.DocumentType
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.SessionEventComponent
import me.didit.sdk.models.SessionEventStep
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.FlowButton
import me.didit.sdk.ui.components.FlowButtonKind
import me.didit.sdk.ui.components.ProblemScreenKt
import me.didit.sdk.ui.components.StepProgress
import me.didit.sdk.ui.theme.FlowType

/**
 * Camera capture of one side of the document: the back camera's preview with the side's
 * instruction; the frames are recorded and go to the document detector, whose auto-capture
 * uploads the photo at once. When the detector can't run (or hasn't captured yet), a shutter
 * shows after its delay; that photo goes to [onCaptured] for the quality check. Upload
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
    val scope = rememberCoroutineScope()
    val uploadStatus by uploadManager.uploadStatus.collectAsState()
    val cameraManager = remember { CameraManager(context) }
    val detectionManager = remember { DocumentDetectionManager() }
    val videoRecorder = remember { VideoSegmentRecorder(profile = VideoSegmentProfile.DOCUMENT) }
    val isCapturing = remember { mutableStateOf(false) }
    val capturedImage = remember { mutableStateOf<Bitmap?>(null) }
    val showManualButton = remember { mutableStateOf(false) }
    val frontCameraImage = remember { mutableStateOf<Bitmap?>(null) }
    var cameraFailed by remember { mutableStateOf(CameraManager.isCameraUnavailable(context)) }
    val firstFrameReceived = cameraManager.isFirstFrameReceived.collectAsState()
    var previewRestarts by remember { mutableIntStateOf(0) }
    val captureStep = if (side == DocumentCaptureSide.FRONT) SessionEventStep.DOCUMENT_CAPTURE_FRONT else SessionEventStep.DOCUMENT_CAPTURE_BACK
    fun stallEvent(code: String, attempts: Int) =
        EventService.cameraErrorLog(code, captureStep, SessionEventComponent.DOCUMENT_CAMERA, mapOf("attempts" to attempts))
    DisposableEffect(cameraManager) { CameraCleanupDisposable(cameraManager) }
    DisposableEffect(detectionManager) { VideoAndDetectionDisposable(videoRecorder, detectionManager) }

    // The photo of this side, with the segments recorded up to it: an auto-capture (the detector
    // checked framing and quality) is uploaded at once, a manual one goes to the quality check.
    fun takePhoto(auto: Boolean) {
        if (isCapturing.value) return
        isCapturing.value = true
        if (!auto) detectionManager.handleManualCapture()
        cameraManager.capturePhoto { bitmap, _ ->
            isCapturing.value = false
            if (bitmap == null) return@capturePhoto
            capturedImage.value = bitmap
            val files = videoRecorder.stop()
            val segments = files.map { it.readBytes() }.also { videoRecorder.discardSegments(files) }
            if (!auto) return@capturePhoto onCaptured(CapturedDocument(image = bitmap, videoSegments = segments))
            val uploadContext = uploadManager.resolveDocumentContext(
                selectedDocumentType, country?.code, captureStep,
                eventKey = "DocumentCaptureScreen.autoCapture",
            ) ?: return@capturePhoto
            scope.launch { uploadCapturedDocument(uploadManager, bitmap, uploadContext, side, segments, frontCameraImage) }
        }
    }
    LaunchedEffect(detectionManager) {
        detectionManager.isPassport = selectedDocumentType == DocumentType.PASSPORT
        detectionManager.isBackSide = side == DocumentCaptureSide.BACK
        detectionManager.onAutoCapture = { takePhoto(auto = true) }
        cameraManager.frameHandler = { bitmap, timestampMs, width, height, rotation ->
            videoRecorder.processFrame(bitmap)
            if (capturedImage.value == null) detectionManager.processFrame(bitmap, timestampMs, width, height, rotation)
        }
        cameraManager.isFrameProcessingEnabled = true
        videoRecorder.start()
        // A detector that can't load leaves auto-capture off: the shutter below is the way then.
        detectionManager.initialize(context)
        showManualButtonAfterDelay(detectionManager, isCapturing, capturedImage, showManualButton)
    }

    Box(
        modifier.fillMaxSize().background(Color.Black).onSizeChanged { size ->
            // The detector frames the document in the middle, 90% of the width, at its type's ratio.
            detectionManager.viewWidth = size.width.toFloat()
            detectionManager.viewHeight = size.height.toFloat()
            val guideWidth = size.width * 0.9f
            val guideHeight = guideWidth / ImageProcessor.aspectRatio(selectedDocumentType ?: DocumentType.ID_CARD)
            detectionManager.guideFrame = RectF(
                (size.width - guideWidth) / 2, (size.height - guideHeight) / 2,
                (size.width + guideWidth) / 2, (size.height + guideHeight) / 2,
            )
        },
    ) {
        if (!cameraFailed) {
            CameraPreview(cameraManager, Modifier.fillMaxSize(), restartKey = previewRestarts, onError = { cameraFailed = true })
        }
        // A preview with no first frame in time is torn down and started again, a few times at most.
        CameraStallRecovery(
            isArmed = !cameraFailed,
            isFirstFrameReceived = firstFrameReceived,
            key1 = cameraManager,
            key2 = side,
            logTag = "DocumentCaptureScreen",
            onTearDownPreview = { cameraManager.stopSession() },
            onRestartPreview = { previewRestarts++ },
            onStallUnrecovered = { stallEvent(CameraErrorCodes.CAMERA_TIMEOUT, it) },
            onRecoveredAfterStall = { stallEvent(CameraErrorCodes.CAMERA_RECOVERED_AFTER_STALL, it) },
        )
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
            if (showManualButton.value) {
                FlowButton(
                    text = stringResource(
                        if (side == DocumentCaptureSide.FRONT) {
                            R.string.didit_document_take_photo_front
                        } else {
                            R.string.didit_document_take_photo_back
                        },
                    ),
                    onClick = { takePhoto(auto = false) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isCapturing.value && !cameraFailed,
                    loading = isCapturing.value,
                )
            }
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
            {
                uploadManager.reset()
                capturedImage.value = null
                videoRecorder.start()
            },
            onTryAgain,
            onRateLimited,
            onSubmit,
            { corrections -> scope.launch { uploadManager.submitDataReview(corrections) } },
        )
    }
}
