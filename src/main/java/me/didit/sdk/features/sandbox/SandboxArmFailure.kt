package me.didit.sdk.features.sandbox

/**
 * Why arming a scenario failed. [alreadyStarted]: the verification has started, so no scenario
 * can be armed any more; [reason] is the server's text, when it gave one.
 */
data class SandboxArmFailure(
    val alreadyStarted: Boolean,
    val reason: String?,
) {
    /** Arming again can only help while the verification has not started. */
    val canRetry: Boolean get() = !alreadyStarted
}
