package me.didit.sdk.models.session

import com.google.gson.annotations.SerializedName

/** `documents_allowed` entry of one country: which document types are enabled there. */
data class CountryDocumentsRaw(
    @SerializedName("documents") val documents: Map<String, Boolean>? = null,
)
