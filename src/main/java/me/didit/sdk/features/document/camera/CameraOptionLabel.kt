/*
 * Pairs a camera id and front-facing flag with a display label, but holds no selector.
 */
package me.didit.sdk.features.document.camera

data class CameraOptionLabel(
    val id: String,
    val label: String,
    val isFront: Boolean,
)
