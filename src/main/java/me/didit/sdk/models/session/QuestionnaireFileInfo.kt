package me.didit.sdk.models.session

import android.net.Uri

/** A file picked for a file question; [password] opens a protected PDF. */
data class QuestionnaireFileInfo(
    val id: String,
    val fileUri: Uri,
    val fileName: String,
    val mimeType: String,
    val data: ByteArray,
    val password: String? = null,
) {
    override fun equals(other: Any?): Boolean = other is QuestionnaireFileInfo && other.id == id
    override fun hashCode(): Int = id.hashCode()
}
