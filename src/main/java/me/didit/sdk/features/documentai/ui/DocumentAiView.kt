package me.didit.sdk.features.documentai.ui

import me.didit.sdk.features.documentai.DocumentAiFailure
import me.didit.sdk.models.session.DocumentAiDocument
import me.didit.sdk.ui.components.VfFile

/** What the Document AI step shows. */
sealed class DocumentAiView {
    /** The list of required documents; [active] is the next one to upload. */
    data class Documents(
        val documents: List<DocumentAiDocument>,
        @get:JvmName("getCompleted") val completedKeys: Set<String>,
    ) : DocumentAiView() {
        val active: DocumentAiDocument? get() = documents.firstOrNull { it.documentKey !in completedKeys }
    }

    /** Choosing how to add [document]. */
    data class Upload(
        @get:JvmName("getDocument") val documentKey: DocumentAiDocument?,
        @get:JvmName("getCanTakePhoto") val takePhotoOffered: Boolean,
    ) : DocumentAiView()

    /** A file is picked for [document] and can be sent. */
    data class Chosen(
        @get:JvmName("getDocument") val documentKey: DocumentAiDocument?,
        val file: VfFile,
        @get:JvmName("getError") val errorMessage: String?,
    ) : DocumentAiView()

    data class Sending(
        @get:JvmName("getDocument") val documentKey: DocumentAiDocument?,
        val file: VfFile,
    ) : DocumentAiView()

    /** The server refused the file. */
    data class Rejected(
        @get:JvmName("getRejection") val cause: DocumentAiFailure.Rejected,
    ) : DocumentAiView()

    /** Refused with no tries left. */
    data class NoTriesLeft(
        @get:JvmName("getDocument") val documentKey: DocumentAiDocument?,
    ) : DocumentAiView()

    /** The upload didn't reach the server. */
    data class NotReceived(val file: VfFile) : DocumentAiView()
}
