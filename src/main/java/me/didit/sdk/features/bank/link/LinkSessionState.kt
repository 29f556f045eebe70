/*
 * Holds a bank link session's state as read from JSON, keeping status and step as raw strings and
 * mapping them to typed values through getters.
 */
package me.didit.sdk.features.bank.link

import com.google.gson.annotations.SerializedName

/** Link session state. */
data class LinkSessionState(
    val status: String?,
    val step: String?,
    @SerializedName("link_id") val linkId: String?,
    val error: LinkOutcomeError?,
    val progress: LinkProgress?,
    val redirect: LinkRedirect?,
    @SerializedName("expires_at") val expiresAt: String?,
    val detail: LinkStepDetail?,
) {
    /**
     * Recomputed from the raw status string on every read, not stored.
     */
    val statusValue: LinkStatus get() = LinkStatus.Companion.of(status)
    /**
     * Also recomputed on each read, from the raw step string.
     */
    val stepValue: BankLinkStep get() = BankLinkStep.Companion.of(step)
}
