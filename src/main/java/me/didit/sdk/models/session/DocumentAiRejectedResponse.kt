package me.didit.sdk.models.session

import com.google.gson.annotations.SerializedName

/** A 4xx body of a Document AI upload that carries a typed rejection. */
data class DocumentAiRejectedResponse(
    @SerializedName("rejection") val rejection: DocumentAiRejection? = null,
)
