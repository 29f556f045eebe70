package me.didit.sdk.features.sandbox

/** Outcome of [SandboxRepository.armScenario]. */
sealed class SandboxArmResult {
    data class Armed(val scenario: String) : SandboxArmResult()

    data class Failed(val failure: SandboxArmFailure) : SandboxArmResult()
}
