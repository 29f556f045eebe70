/*
 * Holds a frame-rate range as a lower and upper bound.
 */
package me.didit.sdk.features.face.camera

data class FpsRange(
    val lower: Int,
    val upper: Int,
)
