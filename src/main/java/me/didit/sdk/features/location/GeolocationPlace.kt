package me.didit.sdk.features.location

import com.google.gson.annotations.SerializedName

/** The place the server resolved from the submitted position. */
data class GeolocationPlace(
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("country") val country: String? = null,
)
