package me.didit.sdk.features.bank.link

/** Start answer holding the launch and the session state. */
data class LinkStartAnswer(
    val launch: LinkLaunch?,
    val state: LinkSessionState?,
)
