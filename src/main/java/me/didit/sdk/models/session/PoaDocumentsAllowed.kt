package me.didit.sdk.models.session

/** Proof-of-address document types allowed per country (alpha-3, upper case). */
data class PoaDocumentsAllowed(
    val byCountry: Map<String, Map<POADocumentType, CountryPoaDocumentsRaw.PoaDocumentSettingsRaw>>,
) {
    fun allowedCountryCodes(): List<String> = byCountry.filterValues { it.isNotEmpty() }.keys.toList()

    fun enabledDocuments(country: String): List<POADocumentType> {
        val enabled = byCountry[country.uppercase()] ?: return emptyList()
        return POADocumentType.entries.filter { it in enabled }
    }

    /** How old, in months, a document of [type] may be in [country]; null when unlimited. */
    fun ageMonths(type: POADocumentType, country: String): Int? =
        byCountry[country.uppercase()]?.get(type)?.maxAgeMonths

    /** The enabled subtypes of each enabled type in [country]. */
    fun subtypesConfig(country: String): Map<POADocumentType, List<String>> =
        (byCountry[country.uppercase()] ?: emptyMap()).mapValues { (_, settings) ->
            (settings.subtypes ?: emptyMap()).filterValues { it }.keys.toList()
        }

    companion object {
        fun from(raw: Map<String, CountryPoaDocumentsRaw>?): PoaDocumentsAllowed? {
            if (raw == null) return null
            return PoaDocumentsAllowed(
                raw.entries.associate { (country, entry) ->
                    country.uppercase() to (entry.documents ?: emptyMap()).entries
                        .filter { it.value.enabled != false }
                        .mapNotNull { (type, settings) -> POADocumentType.from(type)?.let { it to settings } }
                        .toMap()
                }
            )
        }
    }
}
