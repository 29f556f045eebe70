package me.didit.sdk.models.session

import me.didit.sdk.models.DocumentType

/** Document types enabled per country (alpha-3, upper case). */
data class DocumentsAllowed(
    val byCountry: Map<String, Set<DocumentType>>,
) {
    val countries: List<String> get() = byCountry.filterValues { it.isNotEmpty() }.keys.toList()

    fun isDocumentEnabled(type: DocumentType, country: String): Boolean =
        byCountry[country.uppercase()]?.contains(type) == true

    /**
     * The types enabled in [country], in [DocumentType] order; when [expected] is given only
     * those among them.
     */
    fun enabledDocuments(country: String, expected: List<DocumentType>? = null): List<DocumentType> {
        val enabled = byCountry[country.uppercase()] ?: return emptyList()
        return DocumentType.entries.filter { it in enabled && (expected == null || it in expected) }
    }

    companion object {
        fun from(raw: Map<String, CountryDocumentsRaw>?): DocumentsAllowed? {
            if (raw == null) return null
            return DocumentsAllowed(
                raw.entries.associate { (country, entry) ->
                    country.uppercase() to (entry.documents ?: emptyMap())
                        .filterValues { it }
                        .keys.mapNotNull { DocumentType.fromCode(it) ?: DocumentType.fromApiString(it) }
                        .toSet()
                }
            )
        }
    }
}
