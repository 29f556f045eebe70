package me.didit.sdk.models.session

import com.google.gson.annotations.SerializedName

/** `id_verification_methods` entry of one country, in its wire shape. */
data class CountryIdMethodsRaw(
    @SerializedName("document") val document: DocumentMethodRaw? = null,
    @SerializedName("id_lookup") val idLookup: IdLookupMethodRaw? = null,
    @SerializedName("wallet") val wallet: WalletMethodRaw? = null,
) {
    data class DocumentMethodRaw(
        @SerializedName("enabled") val enabled: Boolean? = null,
        @SerializedName("fallback_only") val fallbackOnly: Boolean? = null,
    )

    data class IdLookupMethodRaw(
        @SerializedName("enabled") val enabled: Boolean? = null,
        @SerializedName("fallback_to_document") val fallbackToDocument: Boolean? = null,
        @SerializedName("max_attempts") val maxAttempts: Int? = null,
        @SerializedName("needs_selfie") val needsSelfie: Boolean? = null,
        @SerializedName("consent") val consent: String? = null,
        @SerializedName("request_fields") val requestFields: List<LookupRequestField>? = null,
    )

    data class WalletMethodRaw(
        @SerializedName("enabled") val enabled: Boolean? = null,
        @SerializedName("fallback_to_document") val fallbackToDocument: Boolean? = null,
        @SerializedName("providers") val providers: List<WalletProviderRaw>? = null,
    )
}
