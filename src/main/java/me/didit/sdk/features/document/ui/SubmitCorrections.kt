/*
 * Suspends while passing a corrections map unchanged to the upload manager's data-review
 * submission.
 */
package me.didit.sdk.features.document.ui

import me.didit.sdk.features.document.upload.DocumentUploadManager

private suspend fun submitCorrections(
    uploadManager: DocumentUploadManager,
    corrections: Map<String, Any>
) {
    uploadManager.submitDataReview(corrections)
}
