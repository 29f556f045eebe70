/*
 * Converts a raw institution entry that Gson read from snake_case JSON into the public
 * BankInstitution, or into null when the entry cannot be used. All raw fields are nullable, so
 * missing keys still parse, and toInstitution decides which ones are required.
 */
package me.didit.sdk.features.bank

import com.google.gson.annotations.SerializedName
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** A raw institution element. */
internal data class BankInstitutionRaw(
    @SerializedName("institution_id") val institutionId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("logo_url") val logoUrl: String? = null,
    @SerializedName("identity_capable") val identityCapable: Boolean? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("search_in_provider") val searchInProvider: Boolean? = null,
    @SerializedName("collects_credentials") val collectsCredentials: Boolean? = null,
) {
    fun toInstitution(): BankInstitution? {
        val institutionId = institutionId?.takeIf { it.isNotEmpty() } ?: return null
        val name = name ?: return null
        // Only an explicit false drops the entry. A missing identity_capable keeps it.
        if (identityCapable == false) return null
        // A logo URL that OkHttp cannot parse becomes null, and status matches only the exact
        // string down. Null flags become false.
        return BankInstitution(
            id = institutionId,
            name = name,
            country = country.orEmpty().uppercase(),
            logoUrl = logoUrl?.takeUnless { it.toHttpUrlOrNull() == null },
            isDown = status == "down",
            searchesInProvider = searchInProvider == true,
            collectsCredentials = collectsCredentials == true,
        )
    }
}
