/*
 * Points to an institution by a non-null id, with optional name, country and logo URL.
 */
package me.didit.sdk.features.bank.link

import com.google.gson.annotations.SerializedName

data class LinkInstitutionRef(
    val id: String,
    val name: String?,
    val country: String?,
    @SerializedName("logo_url") val logoUrl: String?,
)
