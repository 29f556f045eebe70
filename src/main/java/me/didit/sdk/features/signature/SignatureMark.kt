package me.didit.sdk.features.signature

/**
 * The signer's mark: a typed name in a chosen font, or a hand-drawn signature.
 */
sealed interface SignatureMark {
    /** A typed name rendered in [font]. */
    data class Typed(val text: String, val font: SignatureFont) : SignatureMark

    /** A hand-drawn signature. */
    data class Drawn(val drawing: SignatureDrawing) : SignatureMark
}
