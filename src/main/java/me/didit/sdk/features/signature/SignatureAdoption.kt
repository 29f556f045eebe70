package me.didit.sdk.features.signature

/** How the signer adopts a signature — how they sign — as strokes or a typed name. */
public sealed interface SignatureAdoption {

    /** Free-hand strokes for the signature and the initials; either may be absent. */
    public data class Drawn(
        val signature: SignatureDrawing?,
        val initials: SignatureDrawing?,
    ) : SignatureAdoption

    /** A typed name, set in [font]. */
    public data class Typed(val font: SignatureFont) : SignatureAdoption
}
