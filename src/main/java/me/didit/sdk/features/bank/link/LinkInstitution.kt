/*
 * Describes one institution as Gson parses it: snake_case JSON keys map to camelCase properties
 * through SerializedName, and every field may be null. The derived isSelectable merges the
 * explicit selectable flag with health.
 */
package me.didit.sdk.features.bank.link

import com.google.gson.annotations.SerializedName

/**
 * For example, selectable=false gives false even when health is "up", and selectable=null with
 * health=null gives true because null is not "down".
 */
data class LinkInstitution(
    val id: String?,
    val name: String?,
    val country: String?,
    @SerializedName("logo_url") val logoUrl: String?,
    val segments: List<String>?,
    @SerializedName("ongoing_access") val ongoingAccess: Boolean?,
    @SerializedName("corporate_accounts") val corporateAccounts: Boolean?,
    @SerializedName("requires_end_user_email") val requiresEndUserEmail: Boolean?,
    @SerializedName("bank_account_selection") val bankAccountSelection: Boolean?,
    @SerializedName("separate_history_consent") val separateHistoryConsent: Boolean?,
    val health: String?,
    val selectable: Boolean? = null,
    @SerializedName("unavailable_reason") val unavailableReason: String? = null,
    @SerializedName("one_time_only") val oneTimeOnly: Boolean? = null,
) {
    // Without an explicit flag, an institution is selectable unless its health is "down".
    val isSelectable: Boolean get() = selectable ?: (health != "down")
}
