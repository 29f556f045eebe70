/*
 * Sends one captured side of a document to the upload manager as a camera scan, with type and
 * country from the upload context and the recorded video segments.
 */
package me.didit.sdk.features.document.ui

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import me.didit.sdk.features.document.upload.DocumentUploadContext
import me.didit.sdk.features.document.upload.DocumentUploadManager
import me.didit.sdk.models.session.ImageCaptureMethod

internal suspend fun uploadCapturedDocument(
    uploadManager: DocumentUploadManager,
    bitmap: Bitmap,
    uploadContext: DocumentUploadContext,
    side: DocumentCaptureSide,
    capturedVideoSegments: List<ByteArray>,
    frontCameraImage: MutableState<Bitmap?>
) {
    uploadManager.uploadDocument(
        bitmap = bitmap,
        documentType = uploadContext.documentType,
        countryCode = uploadContext.countryCode,
        captureMethod = ImageCaptureMethod.CAMERA_SCAN,
        isBack = side == DocumentCaptureSide.BACK,
        frontImageBitmap = frontCameraImage.value,
        videoSegments = capturedVideoSegments
    )
}
