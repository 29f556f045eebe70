package me.didit.sdk.models.session

import com.google.gson.annotations.SerializedName

/** One entry of `kept_steps`: a step kept from an earlier attempt. */
data class SessionKeptStepRaw(
    @SerializedName("node_id") val nodeId: String? = null,
    @SerializedName("feature") val feature: String? = null,
)
