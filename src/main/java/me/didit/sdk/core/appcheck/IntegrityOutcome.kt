package me.didit.sdk.core.appcheck

/** Result of an integrity token request: a token or a reason code. */
sealed class IntegrityOutcome {
    data class Token(val value: String) : IntegrityOutcome()
    data class Failure(val code: String) : IntegrityOutcome()
}
