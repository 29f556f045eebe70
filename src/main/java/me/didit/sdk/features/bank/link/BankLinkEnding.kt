/*
 * Maps a terminal link read, a status string plus a reason string, to one ending and then to the
 * SDK exit reason. Callers go through of, which checks the status before the reason; exitReason
 * then collapses the chosen ending. No state is kept between calls.
 */
package me.didit.sdk.features.bank.link

/**
 * How the session ended. Pure mapping from a terminal link read (status + `reason`); this
 * only decides the bucket and the SDK [BankLinkExitReason].
 */
internal enum class BankLinkEnding {
    EXPIRED, CANCELLED, CONSENT_DECLINED, BANK_UNAVAILABLE, BANK_CANCELLED,
    ONGOING_UNAVAILABLE, CORPORATE_APPROVAL, READ_LIMIT, LINK_USED, COMPLETED,
    DECLINED, RENEW_NOT_NEEDED, RENEW_EXPIRED, RENEW_MISMATCH, FAILED;

    /**
     * Only four exit reasons come out: every ending not listed below, such as COMPLETED,
     * READ_LIMIT or the renew endings, reports FAILED.
     */
    val exitReason: BankLinkExitReason
        get() = when (this) {
            EXPIRED -> BankLinkExitReason.EXPIRED
            CANCELLED, CONSENT_DECLINED, BANK_CANCELLED, DECLINED -> BankLinkExitReason.CANCELLED
            BANK_UNAVAILABLE -> BankLinkExitReason.BANK_UNAVAILABLE
            else -> BankLinkExitReason.FAILED
        }

    companion object {
        /** An expired or cancelled status wins; otherwise the `reason` picks the bucket. */
        fun of(status: String? = null, reason: String? = null): BankLinkEnding {
            // Status outranks reason, so an expired status yields EXPIRED even when reason is
            // bank_unavailable.
            when (LinkStatus.Companion.of(status)) {
                LinkStatus.EXPIRED -> return EXPIRED
                LinkStatus.CANCELLED -> return CANCELLED
                else -> Unit
            }
            // A null or unrecognised reason falls to FAILED; e.g. reason bank_cancelled, with a
            // status that is neither expired nor cancelled, gives BANK_CANCELLED, whose exitReason
            // is CANCELLED.
            return when (reason) {
                "link_expired" -> EXPIRED
                "link_cancelled" -> CANCELLED
                "consent_declined" -> CONSENT_DECLINED
                "bank_unavailable" -> BANK_UNAVAILABLE
                "bank_cancelled" -> BANK_CANCELLED
                "ongoing_access_not_available" -> ONGOING_UNAVAILABLE
                "corporate_approval_not_supported" -> CORPORATE_APPROVAL
                "read_limit" -> READ_LIMIT
                "link_already_redeemed" -> LINK_USED
                "link_ended" -> when (LinkStatus.Companion.of(status)) {
                    LinkStatus.EXPIRED -> EXPIRED
                    LinkStatus.CANCELLED -> CANCELLED
                    LinkStatus.FAILED -> FAILED
                    LinkStatus.COMPLETED -> COMPLETED
                    else -> FAILED
                }
                "renewal_not_needed" -> RENEW_NOT_NEEDED
                "renewal_window_expired" -> RENEW_EXPIRED
                "renewal_login_mismatch" -> RENEW_MISMATCH
                else -> FAILED
            }
        }
    }
}
