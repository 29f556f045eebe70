package me.didit.sdk.features.bank

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** Wire model of the bank start response; every field may be absent. */
internal data class BankStartRaw(
    @SerializedName("bank_verification_id") val verificationId: String? = null,
    @SerializedName("authorize_url") val authorizeUrl: String? = null,
    @SerializedName("launcher") val launcher: JsonElement? = null,
)
