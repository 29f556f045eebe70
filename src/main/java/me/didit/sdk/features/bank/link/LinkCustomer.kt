/*
 * Holds a customer name and a logo URL parsed from the "logo_url" key.
 */
package me.didit.sdk.features.bank.link

import com.google.gson.annotations.SerializedName

data class LinkCustomer(
    val name: String?,
    @SerializedName("logo_url") val logoUrl: String?,
)
