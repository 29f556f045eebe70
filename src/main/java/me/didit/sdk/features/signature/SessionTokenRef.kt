/*
 * Exposes the API client's session-token lookup as a plain callable, the coordinator's default
 * token source.
 */
package me.didit.sdk.features.signature

import me.didit.sdk.core.network.ApiClient

/** Bound reference to [ApiClient.getSessionToken]. */
internal class SessionTokenRef(private val receiver: ApiClient) {
    operator fun invoke() = receiver.getSessionToken()
}
