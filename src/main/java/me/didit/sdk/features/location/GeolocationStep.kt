package me.didit.sdk.features.location

import com.google.gson.annotations.SerializedName

/** Settings of the geolocation step, as the session's `geolocation` object carries them. */
data class GeolocationStep(
    /** Single-use challenge that each submit must carry. */
    @SerializedName("nonce") val nonce: String? = null,
    /** Only the IP address is checked: nothing is asked of the device. */
    @SerializedName("ip_only") val isIpOnly: Boolean = false,
    /** An approximate grant is not enough. */
    @SerializedName("requires_precise") val requiresPrecise: Boolean = false,
    /** How long to collect fixes. */
    @SerializedName("timeout_ms") val timeoutMs: Long = 20_000L,
    /** Accuracy the fix should reach, in metres. */
    @SerializedName("radius_m") val radiusM: Int = 100,
    /** Distances are shown in feet and miles. */
    @SerializedName("imperial_units") val isImperial: Boolean = false,
    @SerializedName("allow_skip") val allowSkip: Boolean = false,
    @SerializedName("support_uri") val supportUri: String? = null,
)
