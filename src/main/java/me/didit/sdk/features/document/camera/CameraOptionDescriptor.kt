/*
 * Identifies a camera by id and front-facing flag only, with no label or selector.
 */
package me.didit.sdk.features.document.camera

data class CameraOptionDescriptor(
    val id: String,
    val isFront: Boolean,
)
