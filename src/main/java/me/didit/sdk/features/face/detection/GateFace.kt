package me.didit.sdk.features.face.detection

/** A detected face as the gate reads it: box in frame pixels, detector score and keypoints. */
data class GateFace(
    val originX: Double,
    val originY: Double,
    val width: Double,
    val height: Double,
    val score: Double,
    val keypoints: List<FaceKeypoint>,
) {
    companion object {
        fun of(detection: FaceDetectionResult): GateFace {
            val box = detection.boundingBox
            return GateFace(
                box.left.toDouble(),
                box.top.toDouble(),
                box.width().toDouble(),
                box.height().toDouble(),
                detection.confidence.toDouble(),
                detection.keypoints,
            )
        }
    }
}
