package me.didit.sdk.features.document.ui

import me.didit.sdk.features.document.upload.DocumentUploadManager

/**
 * Retries the document upload with the given password.
 */
internal suspend fun retryWithPassword(manager: DocumentUploadManager, password: String) {
    // Suspends until the manager's retry finishes, so call from a coroutine.
    manager.retryWithPassword(password)
}
