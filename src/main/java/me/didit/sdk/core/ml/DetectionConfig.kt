package me.didit.sdk.core.ml

/**
 * Auto-capture thresholds per document type: consecutive positioned and good-quality frames,
 * the stability window (frames) and its largest allowed movement (fraction of the frame), and
 * the time in seconds the document must stay stable.
 */
data class DetectionConfig(
    val requiredPositionCount: Int,
    val requiredQualityCount: Int,
    val stabilityWindowSize: Int,
    val stabilityThreshold: Float,
    val minimumStableTime: Double,
) {
    companion object {
        val ID_CARD = DetectionConfig(
            requiredPositionCount = 5,
            requiredQualityCount = 3,
            stabilityWindowSize = 5,
            stabilityThreshold = 0.04f,
            minimumStableTime = 0.8,
        )
        val PASSPORT = DetectionConfig(
            requiredPositionCount = 6,
            requiredQualityCount = 3,
            stabilityWindowSize = 6,
            stabilityThreshold = 0.05f,
            minimumStableTime = 1.0,
        )
    }
}
