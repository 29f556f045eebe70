package me.didit.sdk.features.sandbox

import com.google.gson.annotations.SerializedName

/** Answer of the arm-scenario request: the scenario now armed for the session. */
data class SandboxArmResponseRaw(
    @SerializedName("scenario") val scenario: String? = null,
    @SerializedName("armed") val armed: Boolean? = null,
)
