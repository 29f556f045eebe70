package me.didit.sdk.features.signature

/** Where a field sits on its page, as fractions (0..1) of the page width and height. */
data class SignatureFieldBox(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
)
