package me.didit.sdk.ui.components

/** Why the camera card replaces the preview: no camera, camera busy, or camera access denied. */
enum class CameraCard {
    NO_CAMERA,
    BUSY,
    ACCESS_NEEDED,
}
