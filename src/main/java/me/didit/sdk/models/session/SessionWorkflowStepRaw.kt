package me.didit.sdk.models.session

import com.google.gson.annotations.SerializedName

/** One entry of the session's `steps` list. */
data class SessionWorkflowStepRaw(
    @SerializedName("node_id") val nodeId: String? = null,
    @SerializedName("feature") val feature: String? = null,
    @SerializedName("status") val status: String? = null,
)
