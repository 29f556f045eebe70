package me.didit.sdk.features.bank

import com.google.gson.annotations.SerializedName

/** Wire model of the institutions response. */
internal data class BankInstitutionsRaw(
    @SerializedName("institutions") val institutions: List<BankInstitutionRaw>? = null,
    @SerializedName("popular") val popular: List<BankInstitutionRaw>? = null,
)
