package me.didit.sdk

/** Status of a session as reported to the host app. */
enum class VerificationStatus {
    APPROVED,
    DECLINED,
    PENDING
}
