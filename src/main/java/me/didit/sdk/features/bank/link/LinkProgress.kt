/*
 * Wraps a link's initial_status value, read into initialStatus, which may be null.
 */
package me.didit.sdk.features.bank.link

import com.google.gson.annotations.SerializedName

data class LinkProgress(
    @SerializedName("initial_status") val initialStatus: String?,
)
