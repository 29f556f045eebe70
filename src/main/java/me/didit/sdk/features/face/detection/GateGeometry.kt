package me.didit.sdk.features.face.detection

/**
 * The preview-view / frame / oval geometry the camera gate evaluates in.
 */
data class GateGeometry(
    val frameWidth: Double,
    val frameHeight: Double,
    val viewWidth: Double,
    val viewHeight: Double,
    val oval: GateRect?,
)
