package me.didit.sdk.models.session

import com.google.gson.annotations.SerializedName

/** `phone_allowed_channels` entry of one country: its channels and the default one. */
data class PhoneCountryChannelsRaw(
    @SerializedName("channels") val channels: List<String>? = null,
    @SerializedName("default") val default: String? = null,
)
