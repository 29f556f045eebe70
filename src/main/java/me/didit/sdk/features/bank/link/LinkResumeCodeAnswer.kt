package me.didit.sdk.features.bank.link

import com.google.gson.annotations.SerializedName

/** Answer holding a resume code with its expiry and return URL. */
data class LinkResumeCodeAnswer(
    @SerializedName("resume_code") val resumeCode: String?,
    @SerializedName("expires_at") val expiresAt: String?,
    @SerializedName("return_url") val returnUrl: String?,
)
