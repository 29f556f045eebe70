package me.didit.sdk.features.sandbox

/**
 * A staged sandbox scenario: arming [slug] makes the session end in [status] ("Approved",
 * "In Review" or "Declined"). [group] is its picker group key; [features] the session features it
 * applies to (empty: any session).
 */
data class SandboxScenario(
    val slug: String,
    val title: String,
    val status: String,
    val group: String?,
    val features: List<String>,
)
