package me.didit.sdk.models.session

import com.google.gson.annotations.SerializedName

/** A field read from a Document AI document. */
data class DocumentAiField(
    @SerializedName("key") val key: String,
    @SerializedName("name") val name: String? = null,
)
