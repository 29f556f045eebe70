package me.didit.sdk.features.signature

/** Hand-drawn strokes; x is normalized to the pad's width / [aspect], y to its height. */
data class SignatureDrawing(
    val strokes: List<List<SignaturePoint>>,
    /** Width over height of the pad the strokes were drawn on. */
    val aspect: Float,
)
