package me.didit.sdk.core.ml

/** The document box the detector found, in frame pixels, with its score. */
data class DocumentDetectionResult(
    val originX: Float,
    val originY: Float,
    val width: Float,
    val height: Float,
    val confidence: Float,
) {
    val aspectRatio: Float get() = if (height > 0f) width / height else 0f
}
