package me.didit.sdk.features.kyb

import java.io.File
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.network.KybApi
import me.didit.sdk.models.kyb.KybDocumentUploadResponse

/**
 * Uploads [files] of [documentGroup] through [KybApi] with the session token and the SDK's language.
 */
internal suspend fun fetchKybUploadDocuments(
    coordinator: KybCoordinator,
    files: List<File>,
    documentGroup: String,
): Result<KybDocumentUploadResponse> {
    val token = coordinator.sessionToken
    // Read on every call, so a language change applies to the next upload.
    val language = DiditSdk.languageCode
    return KybApi.kybUploadDocuments(token, files, locale = language, documentGroup = documentGroup)
}
