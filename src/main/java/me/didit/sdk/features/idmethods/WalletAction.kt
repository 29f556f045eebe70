package me.didit.sdk.features.idmethods

/** The `action` of `POST /v1/kyc/id-verification/wallet/action/`. */
enum class WalletAction(val value: String) {
    START("start"),
    POLL("poll"),
    SUBMIT("submit"),
    CANCEL("cancel"),
}
