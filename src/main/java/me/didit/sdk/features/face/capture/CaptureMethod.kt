package me.didit.sdk.features.face.capture

/** How the uploaded selfie was taken; [wire] is its name in the diagnostics map. */
enum class CaptureMethod(val wire: String) {
    CANVAS("canvas"),
    IMAGE_CAPTURE("imageCapture"),
}
