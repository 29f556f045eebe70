/*
 * A Gson-serialized key-people submission: a required parties list, plus a locale and
 * listed-company declaration that both default to null.
 */
package me.didit.sdk.models.kyb

import com.google.gson.annotations.SerializedName

data class KybKeyPeopleSubmitPayload(
    @SerializedName("parties") val parties: List<KybKeyPersonInput>,
    @SerializedName("locale") val locale: String? = null,
    @SerializedName("listed_company_declaration") val listedCompanyDeclaration: KybListedCompanyDeclaration? = null,
)
