package me.didit.sdk

/** The outcome handed to [DiditVerificationCallback]. */
sealed class VerificationResult {
    abstract val session: SessionData?

    data class Completed(override val session: SessionData) : VerificationResult()
    data class Cancelled(override val session: SessionData?) : VerificationResult()
    data class Failed(val cause: VerificationError, override val session: SessionData?) : VerificationResult()
}
