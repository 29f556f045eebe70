package me.didit.sdk.features.sandbox

import com.google.gson.annotations.SerializedName

/** Body of the arm-scenario request. */
data class SandboxArmPayload(
    @SerializedName("scenario") val scenario: String,
)
