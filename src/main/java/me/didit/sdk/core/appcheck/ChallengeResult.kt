package me.didit.sdk.core.appcheck

/** Answer to a challenge request. */
sealed class ChallengeResult {
    data class Challenge(val value: String) : ChallengeResult()
    /** The server refuses more challenges for this session (429 app_check_challenge_limit). */
    object LimitReached : ChallengeResult()
    object Unavailable : ChallengeResult()
}
