/*
 * Groups institution items with their countries, the query, an optional total and the
 * "next_cursor" value.
 */
package me.didit.sdk.features.bank.link

import com.google.gson.annotations.SerializedName

data class LinkInstitutionList(
    val items: List<LinkInstitution>?,
    val countries: List<String>?,
    val query: String?,
    val total: Int? = null,
    @SerializedName("next_cursor") val nextCursor: String? = null,
)
