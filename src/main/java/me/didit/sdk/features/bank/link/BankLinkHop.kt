package me.didit.sdk.features.bank.link

/** Resume state kept across the redirect: the [linkRef], the [session] and its [step],
 *  and [startedAt] so a stale hop can be dropped. */
internal data class BankLinkHop(
    val linkRef: String,
    val session: String,
    val step: String,
    val startedAt: Long,
    /** Whether the consent substep had been shown before this hop. */
    val consentShown: Boolean = false,
    /** The contract version carried across the hop; null when absent. */
    val contractVersion: Int? = null,
) {
    /** A hop older than 24h is treated as abandoned. */
    fun isStale(now: Long): Boolean = (now - startedAt) > MAX_AGE_MS

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms. A hop exactly this old is not yet stale, and startedAt
     * and now must both be epoch milliseconds.
     */
    companion object { const val MAX_AGE_MS: Long = 24 * 60 * 60 * 1000L }
}
