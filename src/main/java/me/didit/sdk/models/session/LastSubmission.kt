package me.didit.sdk.models.session

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The server's record of the last upload of the current step: its [outcome] ("accepted",
 * "rejected", "failed", "processing"), the HTTP status it got and the response body.
 */
data class LastSubmission(
    @SerializedName("id") val id: String? = null,
    @SerializedName("outcome") val outcome: String? = null,
    @SerializedName("status_code") val statusCode: Int? = null,
    @SerializedName("response") val response: JsonElement? = null,
)
