package me.didit.sdk.features.bank.link

/**
 * A typed error the SDK can route. Besides server errors there are two client-side
 * conditions with [status] 0 ([code] `"network"` / `"unknown"`). Bank-link-only
 * conditions (`session_invalid`, `link_ended`) are identifiable via [code]/[status]/[field]/
 * [linkStatus] without new fields.
 */
public data class BankLinkException(
    val status: Int,
    val code: String,
    val requestId: String? = null,
    val retryAfter: Int? = null,
    val nextAction: String? = null,
    val field: String? = null,
    val serverMessage: String? = null,
    val linkStatus: String? = null,
) : Exception(code) {

    /**
     * Matches the code only; status and field are ignored. isSessionLost likewise ignores status.
     */
    public val isAppNotAllowed: Boolean get() = code == "link_origin_not_allowed"

    /** The pagination `cursor` was rejected as invalid, detected by its `field` or the
     *  `invalid_cursor` code. */
    public val isBadCursor: Boolean get() = this.field == "cursor" || code == "invalid_cursor"

    /** The link is dead (`410` / `link_ended` / `link_expired` / `link_cancelled`). */
    public val isLinkEnded: Boolean
        get() = status == 410 || code == "link_ended" || code == "link_expired" || code == "link_cancelled"

    /** The session was not found. */
    public val isNotFound: Boolean get() = status == 404 || code == "not_found"

    /** The session is invalid or expired. */
    public val isSessionLost: Boolean get() = code == "session_invalid" || code == "session_expired"

    /**
     * Status 0 keeps these out of the 404 and 410 checks. As a data class, equality with these
     * compares every field, not just the code.
     */
    public companion object {
        /** A network failure, with no HTTP status. */
        public val NETWORK: BankLinkException = BankLinkException(status = 0, code = "network")

        /** A response that could not be interpreted, with no HTTP status. */
        public val MALFORMED: BankLinkException = BankLinkException(status = 0, code = "unknown")
    }
}
