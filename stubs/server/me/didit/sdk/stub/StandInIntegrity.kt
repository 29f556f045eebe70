// Stand-in for Play Integrity (Google's device-attestation service, which a test device doesn't
// have): a token source that makes its token from the request hash it is given, and the reading of
// that token back that the stand-in server does in place of Google's token decoding.
package me.didit.sdk.stub

import me.didit.sdk.core.appcheck.IntegrityOutcome
import me.didit.sdk.core.appcheck.IntegrityTokenSource

class StandInIntegrity : IntegrityTokenSource {
    override suspend fun requestToken(requestHash: String): IntegrityOutcome =
        IntegrityOutcome.Token(PREFIX + requestHash)

    override fun warmUp() = Unit

    companion object {
        private const val PREFIX = "standin-integrity."

        /** The request hash a token was made for, or null when it isn't one of this source's tokens. */
        fun requestHashOf(token: String): String? = token.takeIf { it.startsWith(PREFIX) }?.removePrefix(PREFIX)
    }
}
