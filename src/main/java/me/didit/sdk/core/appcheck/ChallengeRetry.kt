package me.didit.sdk.core.appcheck

import com.google.gson.JsonParser

/** Error code the server answers when an upload's app-check challenge is invalid or used up. */
internal const val CHALLENGE_INVALID_CODE = "app_check_challenge_invalid"

/** True for a 4xx answer whose body carries [CHALLENGE_INVALID_CODE]. */
fun isChallengeInvalidResponse(code: Int, body: String?): Boolean {
    if (code !in 400..499 || body == null) return false
    return runCatching { JsonParser.parseString(body).asJsonObject.get("code")?.asString }
        .getOrNull() == CHALLENGE_INVALID_CODE
}

/**
 * Sends once and, when [isInvalid] says the challenge was refused, once more: each send fetches
 * a fresh challenge.
 */
suspend fun <T> sendWithChallengeRetry(isInvalid: (T) -> Boolean, send: suspend () -> T): T {
    val first = send()
    return if (isInvalid(first)) send() else first
}
