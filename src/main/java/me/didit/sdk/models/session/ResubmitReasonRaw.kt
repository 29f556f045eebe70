package me.didit.sdk.models.session

import com.google.gson.annotations.SerializedName

/** `resubmit_reasons` entry: the feature that has to be redone and why. */
data class ResubmitReasonRaw(
    @SerializedName("feature") val feature: String? = null,
    @SerializedName("reason") val reason: String? = null,
)
