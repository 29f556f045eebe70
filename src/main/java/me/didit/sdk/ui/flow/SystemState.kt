package me.didit.sdk.ui.flow

/** The kinds of system screen the flow can show instead of a step (see VerificationErrorScreen). */
enum class SystemState {
    OUR_ERROR,
    COULD_NOT_LOAD,
    OFFLINE,
    STEP_NOT_AVAILABLE,
    NOT_AVAILABLE,
    EXPIRED,
}
