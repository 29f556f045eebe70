/*
 * Gson maps the wallet action's JSON reply here, and any omitted key stays null.
 */
package me.didit.sdk.features.idmethods

import com.google.gson.annotations.SerializedName

internal data class WalletActionResponseRaw(
    @SerializedName("completed") val completed: Boolean? = null,
    @SerializedName("verification_code") val verificationCode: String? = null,
)
