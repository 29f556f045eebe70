/*
 * Declares the suspend calls that carry a signer through status checks, code delivery, field
 * saving, signing, consent, declining and the hand-off to the next step. Each call takes a Signer
 * holding the session token and an optional id. Most calls return a SignatureAnswer, while
 * document, fieldImage and proceed return a file, raw bytes and a NextStepResponse.
 */
package me.didit.sdk.features.signature

import me.didit.sdk.models.NextStepResponse

/**
 * The signer calls the signature screen needs, behind one seam. Failures are uniform [Result]s.
 */
internal interface SignatureTransport {
    suspend fun status(signer: Signer): Result<SignatureAnswer>
    suspend fun sendCode(signer: Signer, resend: Boolean, channel: String): Result<SignatureAnswer>
    suspend fun reopen(signer: Signer): Result<SignatureAnswer>
    /**
     * The fields are passed as a list of id-value pairs rather than a map, so their order is kept
     * and duplicate ids reach the implementation unmerged.
     */
    suspend fun saveFields(
        signer: Signer,
        documentId: String,
        expectedHash: String,
        fields: List<Pair<String, SignatureFieldValue>>,
    ): Result<SignatureAnswer>

    suspend fun sign(
        signer: Signer,
        firstName: String,
        lastName: String,
        signature: String,
    ): Result<SignatureAnswer>

    suspend fun signSimple(signer: Signer, fullName: String?, timeZone: String): Result<SignatureAnswer>
    suspend fun document(signer: Signer, documentId: String): Result<SignatureFile>
    suspend fun fieldImage(signer: Signer, fieldId: String): Result<ByteArray>
    suspend fun consent(signer: Signer, firstName: String, lastName: String, accepted: Boolean, notify: Boolean): Result<SignatureAnswer>
    suspend fun decline(signer: Signer, reason: String?): Result<SignatureAnswer>
    suspend fun proceed(signer: Signer): Result<NextStepResponse>

    data class Signer(val sessionToken: String, val id: String? = null)
}
