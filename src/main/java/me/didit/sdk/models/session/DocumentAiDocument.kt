package me.didit.sdk.models.session

/** A document the Document AI step asks for. */
data class DocumentAiDocument(
    val documentKey: String,
    val name: String,
    val title: String,
    val description: String?,
    val allowedFileTypes: List<String>,
    val fields: List<DocumentAiField>,
) {
    companion object {
        fun from(raw: List<DocumentAiDocumentRaw>): List<DocumentAiDocument> = raw.map {
            DocumentAiDocument(
                documentKey = it.documentKey,
                name = it.name ?: it.documentKey,
                title = it.title ?: it.name ?: it.documentKey,
                description = it.description,
                allowedFileTypes = it.allowedFileTypes ?: emptyList(),
                fields = it.fields ?: emptyList(),
            )
        }
    }
}
