package me.didit.sdk.features.bank

/** Why bank linking did not reach a result. */
internal enum class BankFailure {
    FAILED,
    CANCELLED,
    TIMEOUT,
    OUTAGE,
    UNSUPPORTED,
    UNABLE_TO_VERIFY,
    ACCOUNT_UNUSABLE,
    ATTEMPTS_EXHAUSTED,
    REVOKED,
    FALLBACK_REJECTED;

    /** Whether trying again can change the outcome. */
    val isRetryable: Boolean get() = this != UNSUPPORTED && this != ATTEMPTS_EXHAUSTED && this != REVOKED

    companion object {
        /**
         * The failure of a connection that did not connect: the reason code decides first, then the
         * connection status. A lookup run ([willRetry]) that simply failed could not verify the
         * account.
         */
        fun from(connectionStatus: String?, reasonCode: String?, willRetry: Boolean): BankFailure {
            when (reasonCode?.uppercase()) {
                "USER_CANCELLED", "CANCELLED" -> return CANCELLED
                "CONSENT_EXPIRED", "TIMEOUT", "EXPIRED" -> return TIMEOUT
                "INSTITUTION_DOWN", "PROVIDER_UNAVAILABLE", "OUTAGE" -> return OUTAGE
                "INSTITUTION_NOT_SUPPORTED", "UNSUPPORTED" -> return UNSUPPORTED
                "ACCOUNT_UNUSABLE", "ACCOUNT_NOT_ELIGIBLE" -> return ACCOUNT_UNUSABLE
                "MAX_ATTEMPTS_REACHED", "ATTEMPTS_EXHAUSTED" -> return ATTEMPTS_EXHAUSTED
                "CONSENT_REVOKED", "REVOKED" -> return REVOKED
                "FALLBACK_REJECTED", "MICRODEPOSIT_AMOUNTS_INCORRECT" -> return FALLBACK_REJECTED
                "NOT_VERIFIABLE" -> return UNABLE_TO_VERIFY
            }
            return when (connectionStatus) {
                "cancelled" -> CANCELLED
                "expired" -> TIMEOUT
                "revoked" -> REVOKED
                else -> if (willRetry) UNABLE_TO_VERIFY else FAILED
            }
        }

        /** The failure of a start request that the server refused with [code]. */
        fun fromStartError(code: String?): BankFailure = when (code) {
            "institution_unavailable", "provider_unavailable" -> OUTAGE
            "institution_not_supported", "unsupported_institution" -> UNSUPPORTED
            "max_attempts_reached", "attempts_exhausted" -> ATTEMPTS_EXHAUSTED
            else -> FAILED
        }
    }
}
