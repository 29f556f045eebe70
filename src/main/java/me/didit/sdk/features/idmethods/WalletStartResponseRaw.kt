package me.didit.sdk.features.idmethods

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import me.didit.sdk.models.session.WalletProviderRaw

// Raw wallet start response; `digital_credentials` is kept as a raw JsonObject.
internal data class WalletStartResponseRaw(
    @SerializedName("wallet_verification_id") val walletVerificationId: String? = null,
    @SerializedName("provider") val provider: WalletProviderRaw? = null,
    @SerializedName("authorize_url") val authorizeUrl: String? = null,
    @SerializedName("device") val device: String? = null,
    @SerializedName("interaction") val interaction: String? = null,
    @SerializedName("verification_code") val verificationCode: String? = null,
    @SerializedName("digital_credentials") val digitalCredentials: JsonObject? = null,
)
