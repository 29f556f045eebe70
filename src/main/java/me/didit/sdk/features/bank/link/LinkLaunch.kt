/*
 * Holds a link launch type and URL, with the JSON key expires_at mapped to expiresAt.
 */
package me.didit.sdk.features.bank.link

import com.google.gson.annotations.SerializedName

data class LinkLaunch(
    val type: String?,
    val url: String?,
    @SerializedName("expires_at") val expiresAt: String?,
)
