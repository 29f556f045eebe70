package me.didit.sdk.features.face.detection

/** Head pose angles in degrees. */
data class FacePose(
    val yaw: Double,
    val pitch: Double,
    val roll: Double,
)
