/*
 * Passes the corrections map unchanged to the upload manager's data review submission.
 */
package me.didit.sdk.features.document.ui

import me.didit.sdk.features.document.upload.DocumentUploadManager

/**
 * Submit data review corrections.
 */
internal suspend fun submitCorrections(manager: DocumentUploadManager, corrections: Map<String, Any>) {
    manager.submitDataReview(corrections)
}
