package me.didit.sdk.features.face.camera

/** Supported image width and height ranges for photo capture. */
data class PhotoCapabilities(
    val imageWidth: PhotoRange,
    val imageHeight: PhotoRange,
)
