package me.didit.sdk.features.idmethods

/** Why a wallet attempt ended without a verification. */
enum class WalletFailure {
    /** The wallet could not be started. */
    NOT_STARTED,
    CANCELLED,
    FAILED;

    companion object {
        fun of(outcome: WalletOutcome): WalletFailure =
            if (outcome == WalletOutcome.CANCELLED) CANCELLED else FAILED
    }
}
