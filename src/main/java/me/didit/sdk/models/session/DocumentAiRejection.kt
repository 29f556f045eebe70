package me.didit.sdk.models.session

import com.google.gson.annotations.SerializedName

/** Why the server refused a Document AI upload. */
data class DocumentAiRejection(
    @SerializedName("codes") val codes: List<String>? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("missing_fields") val missingFields: List<String>? = null,
    @SerializedName("tries_left") val triesLeft: Int? = null,
)
