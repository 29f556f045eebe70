package me.didit.sdk.features.location

import com.google.gson.annotations.SerializedName

/** An area the step accepts; [kind] is e.g. "country", [country] its alpha-2 code. */
data class GeolocationArea(
    @SerializedName("kind") val kind: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("display_name") val displayName: String? = null,
)
