package me.didit.sdk

/** The session a [VerificationResult] belongs to. */
data class SessionData(
    val sessionId: String,
    val status: VerificationStatus
)
