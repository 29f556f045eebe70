package me.didit.sdk.models.session

import com.google.gson.annotations.SerializedName

/** `document_ai_documents` entry: a document the user has to upload, in its wire shape. */
data class DocumentAiDocumentRaw(
    @SerializedName("document_key") val documentKey: String,
    @SerializedName("name") val name: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("allowed_file_types") val allowedFileTypes: List<String>? = null,
    @SerializedName("fields") val fields: List<DocumentAiField>? = null,
)
