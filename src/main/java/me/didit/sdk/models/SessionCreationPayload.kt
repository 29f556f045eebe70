package me.didit.sdk.models

import com.google.gson.annotations.SerializedName

/** Body of the session creation request. */
data class SessionCreationPayload(
    @SerializedName("vendor_data") val vendorData: String,
    @SerializedName("lang") val lang: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("device_data") val deviceData: Map<String, Any?>,
)
