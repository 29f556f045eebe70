package me.didit.sdk.features.idmethods

/** Where the wallet is used, sent as `device` on wallet start. */
enum class WalletDevice(val value: String) {
    SAME_DEVICE("same_device"),
}
