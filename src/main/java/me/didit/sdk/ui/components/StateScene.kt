package me.didit.sdk.ui.components

/** The illustrated scene of a state screen (errors, expiry, bank outcomes). */
enum class StateScene {
    ERROR,
    EXPIRED,
    BANK_NAME_MISMATCH,
    BANK_NO_HOLDER,
    BANK_ACCOUNT_CLOSED,
    BANK_CANCELLED,
}
