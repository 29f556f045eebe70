/*
 * Sends a sandbox sample's bytes through the normal upload path, marked as an uploaded image with
 * the sample's type and country.
 */
package me.didit.sdk.features.document.ui

import me.didit.sdk.features.document.upload.DocumentUploadManager
import me.didit.sdk.features.sandbox.SandboxSampleDocument
import me.didit.sdk.models.session.ImageCaptureMethod

/**
 * Uploads a sandbox sample document as an uploaded JPEG image.
 */
internal suspend fun uploadSampleDocument(
    manager: DocumentUploadManager,
    data: ByteArray,
    sample: SandboxSampleDocument,
    isBack: Boolean
) {
    // The MIME type is always JPEG, whatever the bytes hold, and the sample id is sent as
    // sandboxSample.
    manager.uploadDocument(
        fileData = data,
        mimeType = "image/jpeg",
        documentType = sample.documentType,
        countryCode = sample.country,
        captureMethod = ImageCaptureMethod.UPLOAD,
        isBack = isBack,
        sandboxSample = sample.id
    )
}
