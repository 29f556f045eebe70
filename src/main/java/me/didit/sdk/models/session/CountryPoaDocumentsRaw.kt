package me.didit.sdk.models.session

import com.google.gson.annotations.SerializedName

/** `poa_documents_allowed` entry of one country: per document type, its settings. */
data class CountryPoaDocumentsRaw(
    @SerializedName("documents") val documents: Map<String, PoaDocumentSettingsRaw>? = null,
) {
    data class PoaDocumentSettingsRaw(
        @SerializedName("enabled") val enabled: Boolean? = null,
        @SerializedName("max_age_months") val maxAgeMonths: Int? = null,
        @SerializedName("subtypes") val subtypes: Map<String, Boolean>? = null,
    )
}
