package me.didit.sdk.core.appcheck

import java.security.MessageDigest

/**
 * App Check request digests.
 *
 * Each digest is the SHA-256 of the version line, the domain, the session id,
 * the nonce and the domain's components, joined by newlines:
 *
 * ```
 * sha256Hex(
 *     "didit-app-check/1" "\n" domain "\n" session_id "\n" nonce "\n"
 *                         component_1 "\n" ... component_n
 * )
 * ```
 *
 * No Android or JSON-library dependency: the digest is SHA-256s and string
 * joins. Every digest is lowercase hex.
 */
internal object AppCheckDigest {

    /**
     * Part of every preimage, so changing it changes every digest produced here.
     */
    private const val VERSION_LINE = "didit-app-check/1"

    /**
     * OCR / text / face-match uploads.
     *
     * Absent back and face images bind as empty strings. [conditionHash] is
     * optional; when present, its UTF-8 SHA-256 is appended as a last component.
     */
    fun compute(
        sessionId: String,
        nonce: String,
        frontImageDigest: ByteArray,
        backImageDigest: ByteArray?,
        faceImageDigest: ByteArray?,
        faceRecordState: String,
        hasImage: Boolean,
        conditionHash: String? = null,
    ): String = digest(
        "ocr",
        sessionId,
        nonce,
        listOfNotNull(
            frontImageDigest.sha256Hex(),
            backImageDigest?.sha256Hex() ?: "",
            faceImageDigest?.sha256Hex() ?: "",
            faceRecordState,
            if (hasImage) "true" else "false",
        ) + listOfNotNull(conditionHash?.sha256Utf8()),
    )

    /** Liveness handoff. */
    fun computeLivenessHandoff(
        sessionId: String,
        nonce: String,
        canonicalBindingJson: String,
    ): String = digest(
        "liveness_handoff",
        sessionId,
        nonce,
        listOf(canonicalBindingJson.sha256Utf8()),
    )

    /**
     * Selfie completion.
     *
     * Every optional payload compresses to its `sha256_hex` when present, or the
     * empty string when absent.
     */
    fun computeSelfie(
        sessionId: String,
        nonce: String,
        captureSha256: ByteArray,
        referenceSha256: ByteArray?,
        livenessPayload: ByteArray?,
        decisionPayload: ByteArray?,
        bindingJson: String?,
    ): String {
        // Though named as a digest, the bytes are hashed again: the component is sha256Hex of the
        // given bytes.
        val captureDigest = captureSha256.sha256Hex()
        // Absent optional payloads bind as "", which keeps every later component at the same
        // position.
        val referenceDigest = referenceSha256?.sha256Hex() ?: ""
        val livenessDigest = livenessPayload?.sha256Hex() ?: ""
        val decisionDigest = decisionPayload?.sha256Hex() ?: ""
        // The binding JSON is hashed as UTF-8 text, not parsed, so any whitespace or key-order
        // change alters the digest.
        val bindingDigest = bindingJson?.sha256Utf8() ?: ""
        // Two components between the decision and binding digests are always bound as "".
        return digest(
            "selfie",
            sessionId,
            nonce,
            listOf(
                captureDigest,
                referenceDigest,
                livenessDigest,
                decisionDigest,
                "",
                "",
                bindingDigest,
            ),
        )
    }

    /** `sha256("<version>\n<domain>\n<session>\n<nonce>\n" + components.join("\n"))`, lowercase hex. */
    private fun digest(
        domain: String,
        sessionId: String,
        nonce: String,
        components: List<String>,
    ): String {
        val v = VERSION_LINE
        // Fixed order: version, domain, session id, nonce, then components. For liveness_handoff
        // this is five lines: "didit-app-check/1\nliveness_handoff\n<session>\n<nonce>\n<hex>".
        val preimage = buildList {
            add(v)
            add(domain)
            add(sessionId)
            add(nonce)
            addAll(components)
        }.joinToString("\n")
        return preimage.toByteArray(Charsets.UTF_8).sha256Hex()
    }

    /**
     * "%02x" pads each byte to two lowercase digits (0x0a -> "0a", -1 -> "ff"), so the result is
     * always 64 characters.
     */
    private fun ByteArray.sha256Hex(): String =
        MessageDigest.getInstance("SHA-256")
            .digest(this)
            .joinToString("") { "%02x".format(it) }

    /**
     * UTF-8 is explicit so the digest does not depend on the platform default charset.
     */
    private fun String.sha256Utf8(): String = toByteArray(Charsets.UTF_8).sha256Hex()
}
