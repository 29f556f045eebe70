package me.didit.sdk.features.face.detection

/** Axis-aligned rectangle given by its top-left corner and size. */
data class GateRect(
    val left: Double,
    val top: Double,
    val width: Double,
    val height: Double,
)
