package me.didit.sdk.core.nfc

import com.google.gson.annotations.SerializedName

/**
 * Jpki step config.
 */
data class JpkiStep(
    /** Optional challenge for the signature certificate. Blank/null means omit. */
    @SerializedName("challenge") val challenge: String? = null,
    /** Certificates the server will verify. The SDK requests `signature` only when listed. */
    @SerializedName("certificate_types") val certificateTypes: List<String>? = null
) {
    /** Request the signature certificate only when the config orders it. */
    val requestsSignature: Boolean
        get() = certificateTypes?.contains(CERTIFICATE_SIGNATURE) == true

    /** Normalized challenge to embed, or null when absent/blank (never send an empty challenge). */
    val usableChallenge: String?
        get() = challenge?.takeIf { it.isNotBlank() }

    companion object {
        /**
         * Only this exact, case-sensitive protocol string makes [of] return a step. A null raw
         * config then becomes an empty step, which requests no signature and sends no challenge.
         */
        const val CHIP_PROTOCOL = "jpki"
        const val CERTIFICATE_SIGNATURE = "signature"

        /**
         * Returns the normalized Jpki step for [chipProtocol], ignoring [raw] for any other protocol.
         */
        fun of(chipProtocol: String, raw: JpkiStep?): JpkiStep? =
            if (chipProtocol == CHIP_PROTOCOL) (raw ?: JpkiStep()) else null
    }
}
