package me.didit.sdk.features.document.components

import androidx.annotation.DrawableRes
import me.didit.sdk.R

/** The kind of a picked file, from its MIME type or name, with the icon that stands for it. */
enum class FileTypeCategory(@DrawableRes val iconResId: Int) {
    IMAGE(R.drawable.didit_ic_vf_upload),
    PDF(R.drawable.didit_ic_vf_file_text),
    DOCUMENT(R.drawable.didit_ic_vf_file_check);

    companion object {
        /** An image or PDF by MIME type, else by the file name's extension; anything else is a document. */
        fun from(mimeType: String?, fileName: String?): FileTypeCategory {
            val type = mimeType.orEmpty().lowercase()
            val extension = fileName.orEmpty().substringAfterLast('.', "").lowercase()
            return when {
                type.startsWith("image/") -> IMAGE
                type == "application/pdf" -> PDF
                extension in setOf("jpg", "jpeg", "png", "webp", "heic", "heif") -> IMAGE
                extension == "pdf" -> PDF
                else -> DOCUMENT
            }
        }
    }
}
