package me.didit.sdk.features.idmethods

/** The backend's `next_action` for a wallet verification. */
enum class WalletNextAction(val value: String) {
    COMPLETE("complete"),
    DECLINE("decline"),
    WAIT("wait"),
    RETRY("retry"),
    FALLBACK_TO_DOCUMENT("fallback_to_document");

    companion object {
        /** An absent or unknown action reads as [WAIT]: the verification is still in flight. */
        fun from(raw: String?): WalletNextAction = entries.firstOrNull { it.value == raw } ?: WAIT
    }
}
