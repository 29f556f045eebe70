package me.didit.sdk.features.bank

import com.google.gson.annotations.SerializedName

/** A holder name close to the verified name, for the customer to confirm. */
internal data class BankCloseMatch(
    @SerializedName("holder_name") val holderName: String? = null,
    @SerializedName("reference_name") val referenceName: String? = null,
)
