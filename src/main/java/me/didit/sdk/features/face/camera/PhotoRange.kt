/*
 * Holds the minimum, maximum and step for one PhotoCapabilities dimension.
 */
package me.didit.sdk.features.face.camera

data class PhotoRange(
    val min: Int,
    val max: Int,
    val step: Int,
)
