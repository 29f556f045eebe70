package me.didit.sdk.features.idmethods

/** The typed `outcome` of a wallet verification. */
enum class WalletOutcome(val value: String) {
    VERIFIED("verified"),
    PENDING("pending"),
    CANCELLED("cancelled"),
    FAILED("failed");

    companion object {
        /** An absent outcome is [PENDING]; an unknown one is [FAILED]. */
        fun from(raw: String?): WalletOutcome =
            if (raw == null) PENDING else entries.firstOrNull { it.value == raw } ?: FAILED
    }
}
