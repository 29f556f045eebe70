package me.didit.sdk.core.network

import com.google.gson.annotations.SerializedName

import me.didit.sdk.features.contact.CodeFacts

/**
 * Response of a phone verification request.
 */
data class PhoneVerifyResponse(
    @SerializedName("code_size") val codeSize: Int? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("preferred_channel") val preferredChannel: String? = null,
    @SerializedName("next_step") val nextStep: String? = null,
    @SerializedName("valid") val valid: Boolean? = null,
    @SerializedName("status") val status: String? = null
) : CodeFacts() {
    // A code size is only reported once a code has been sent.
    val isCodeSent: Boolean
        get() = codeSize != null
}
