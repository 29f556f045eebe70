package me.didit.sdk.ui.screens

// Outcome of starting: in progress, out of tries until resetsAtMs, or failed.
sealed class StartAccess {
    data object Starting : StartAccess()
    data class TriesUsedUp(val resetsAtMs: Long) : StartAccess()
    /**
     * The failure is NETWORK when none is given.
     */
    data class CouldNotStart(val failure: StartFailure = StartFailure.NETWORK) : StartAccess()
}
