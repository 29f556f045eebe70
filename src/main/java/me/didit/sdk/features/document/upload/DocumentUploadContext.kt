package me.didit.sdk.features.document.upload

import me.didit.sdk.models.DocumentType

/** The document type and country an OCR upload is sent for. */
data class DocumentUploadContext(
    val documentType: DocumentType,
    val countryCode: String,
) {
    /** [context] when both are known, else null and the [missingFields] that are absent. */
    data class Resolution(
        val context: DocumentUploadContext?,
        val missingFields: List<String>,
    )

    companion object {
        /** Explicit values win; the session's fill in where they are absent (blank counts as absent). */
        fun resolve(
            explicitType: DocumentType?,
            explicitCountry: String?,
            sessionDocType: DocumentType?,
            sessionCountry: String?,
        ): Resolution {
            val type = explicitType ?: sessionDocType
            val country = explicitCountry?.takeIf { it.isNotBlank() } ?: sessionCountry?.takeIf { it.isNotBlank() }
            val missing = buildList {
                if (type == null) add("document_type")
                if (country == null) add("country")
            }
            val context = if (type != null && country != null) DocumentUploadContext(type, country) else null
            return Resolution(context, missing)
        }
    }
}
