package me.didit.sdk.features.bank.link

/** What kind of failure a [BankLinkException] is, read from its status and code. */
internal enum class LinkFailure {
    NETWORK,
    CONFLICT,
    NOT_FOUND,
    ENDED,
    SESSION_LOST,
    RATE_LIMITED,
    OTHER;

    companion object {
        fun of(error: BankLinkException): LinkFailure = when {
            error.code == "network" -> NETWORK
            error.isSessionLost -> SESSION_LOST
            error.isLinkEnded -> ENDED
            error.isNotFound -> NOT_FOUND
            error.status == 409 || error.code == "conflict" -> CONFLICT
            error.status == 429 || error.code == "rate_limited" -> RATE_LIMITED
            else -> OTHER
        }
    }
}

/** The kind of this failure. */
internal val BankLinkException.failure: LinkFailure get() = LinkFailure.of(this)
