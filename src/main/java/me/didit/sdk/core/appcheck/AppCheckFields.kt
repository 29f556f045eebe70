package me.didit.sdk.core.appcheck

/**
 * The attestation an upload carries: the server challenge it answered, the app id, and either a
 * Play Integrity [token] or a reason code ([error]); [challengeLimitReached] when the server
 * refused to issue more challenges.
 */
data class AppCheckFields(
    val challenge: String?,
    val appId: String,
    val token: String?,
    val error: String?,
    val challengeLimitReached: Boolean = false,
) {
    /** The fields as form parts (name, value), absent values left out. */
    fun asFormParts(): List<Pair<String, String>> = listOfNotNull(
        challenge?.let { "app_check_challenge" to it },
        "app_check_app_id" to appId,
        token?.let { "app_check_token" to it },
        error?.let { "app_check_error" to it },
        if (challengeLimitReached) "app_check_challenge_limit_reached" to "true" else null,
    )
}
