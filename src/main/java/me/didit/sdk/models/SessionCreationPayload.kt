package me.didit.sdk.models

import com.google.gson.annotations.SerializedName
import me.didit.sdk.ContactDetails

/** Body of the session creation request. */
data class SessionCreationPayload(
    @SerializedName("vendor_data") val vendorData: String,
    @SerializedName("lang") val lang: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("device_data") val deviceData: Map<String, Any?>,
    /** The host's pre-fill data (email, phone); the session step hands it back to the contact steps. */
    @SerializedName("contact_details") val contactDetails: ContactDetails? = null,
)
